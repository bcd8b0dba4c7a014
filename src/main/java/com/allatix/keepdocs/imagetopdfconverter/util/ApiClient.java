package com.allatix.keepdocs.imagetopdfconverter.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the ad server's URL that the splash stored with Preferences.setVideoeWebService.
 * Replies are handed back on the main thread.
 */
public class ApiClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Retrofit getClient(Context context) {
        return new Retrofit.Builder()
                .baseUrl(Preferences.getVideoeWebService(context))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Callbacks are posted to the main looper so they can touch views
                        // directly.
                        MAIN.post(command);
                    }
                })
                .build();
    }
}
