package com.allatix.keepdocs.imagetopdfconverter.util;

import com.allatix.keepdocs.imagetopdfconverter.ui.model.Ad;
import com.allatix.keepdocs.imagetopdfconverter.ui.model.AdType;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The ad server's two requests: the ad types of an app, and the ads of one type.
 */
public interface ApiInterface {
    /**
     * Paths resolve against the base URL. Every query value is a string, limit too, e.g. "10".
     * Retrofit leaves a null value out of the query altogether.
     */
    @GET("GetAdsType")
    Call<AdType> GetAdsType(@Query("token") String token, @Query("package") String packageName);

    @GET("getAds")
    Call<Ad> getAds(@Query("token") String token, @Query("TypeID") String typeID,
                    @Query("package") String packageName, @Query("limit") String limit);
}
