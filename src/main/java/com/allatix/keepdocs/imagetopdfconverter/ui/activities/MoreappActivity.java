/*
 * Shows a "More Apps" screen with a banner ad, a horizontally scrolling native ad and a tabbed
 * pager whose tabs come from a server list of ad types. onCreate inflates the layout and starts
 * both ad requests. When online, it also sends an asynchronous Retrofit request carrying the
 * stored token and this app's package name. The callback fills the parallel TypeID and TypeName
 * arrays and only then installs the pager adapter, which reads those arrays for page count,
 * fragments and tab titles. Each page is a FragmentAds for one type ID. Back and the up arrow both
 * finish the activity, and onDestroy releases the banner.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.ui.fragment.FragmentAds;
import com.allatix.keepdocs.imagetopdfconverter.ui.model.AdType;
import com.allatix.keepdocs.imagetopdfconverter.util.ApiClient;
import com.allatix.keepdocs.imagetopdfconverter.util.ApiInterface;
import com.allatix.keepdocs.imagetopdfconverter.util.Confige;
import com.allatix.keepdocs.imagetopdfconverter.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreappActivity extends AppCompatActivity {

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;
    /**
     * Holds the type list from the latest successful response. It is cleared and refilled on each
     * success.
     */
    private List<AdType.AdTypeData> adTypeData = new ArrayList<>();

    private ProgressBar pbHeaderProgress;
    private TabLayout tabs;
    RelativeLayout nativefb;
    LinearLayout hscrollContainer;
    private AdView adView;

    /**
     * Parallel arrays in which index i of each describes the same tab. Both stay null until a
     * successful response, so the adapter must not be attached before then.
     */
    private String[] TypeID,TypeName;

    /**
     * Sets the offscreen limit to the tab count so pages are never recreated while swiping. For
     * example, with 5 types the limit is 5, which covers the 4 other pages, so every FragmentAds
     * stays alive.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setOffscreenPageLimit(TypeID.length);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("More Apps");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        viewPager = findViewById(R.id.pager);
        pbHeaderProgress = findViewById(R.id.pbHeaderProgress);
        TextView adsByAppodeskView = findViewById(R.id.adsByAppodesk);
        tabs = findViewById(R.id.tabs);

        // The banner uses the unit id from resources at 90dp height. Its container is shown now
        // and hidden again only if the load fails, so a failed ad leaves no empty gap.
        adView = new AdView(this, getString(R.string.ad_banner_fb), AdSize.BANNER_HEIGHT_90);
        final LinearLayout adContainer = findViewById(R.id.adview2);
        adContainer.setVisibility(View.VISIBLE);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad
        adView.loadAd();

        // LinkMovementMethod makes links inside the HTML text tappable. The click listener below
        // also opens the privacy-policy page in a browser when the view itself is tapped.
        adsByAppodeskView.setMovementMethod(LinkMovementMethod.getInstance());
        adsByAppodeskView.setText(Html.fromHtml(getResources().getString(R.string.adby)));
        adsByAppodeskView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/2018/08/privacy-policy.html"));
                        startActivity(intent);
                    }
                });

        nativefb = findViewById(R.id.nativefb);

        hscrollContainer = findViewById(R.id.hscrollContainer);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The last argument asks the manager for a single native ad. The manager is built with the
        // application context rather than the activity.
        final NativeAdsManager nativeAdsManager = new NativeAdsManager(
                getApplicationContext(),
                getApplicationContext().getString(R.string.ad_native_fb),
                1);

        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The scroll view is built and the containers shown only once ads have actually
                // loaded. On error both containers keep their layout visibility.
                if (nativeAdsManager.isLoaded()) {
                    nativefb.setVisibility(View.VISIBLE);
                    NativeAdScrollView nativeAdScrollView =
                            new NativeAdScrollView(
                                    getApplicationContext(),
                                    nativeAdsManager,
                                    NativeAdView.Type.HEIGHT_100);
                    hscrollContainer.addView(nativeAdScrollView);
                    hscrollContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                // Ad error callback
            }
        });

        // Request the native ads.
        nativeAdsManager.loadAds();

        // When offline, no type list is requested, the pager never gets an adapter and the tabs
        // stay empty.
        if (Confige.isConnected(getApplicationContext())) {
            pbHeaderProgress.setVisibility(View.VISIBLE);
            ApiInterface apiService =
                    ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);

            // Retrofit runs enqueue off the main thread but delivers callbacks on it, so the views
            // below can be touched directly.
            Call<AdType> call = apiService.GetAdsType(Preferences.getTocken(getApplicationContext()), getPackageName());

            call.enqueue(new Callback<AdType>() {
                @Override
                public void onResponse(Call<AdType> call, Response<AdType> response) {
                    // Success requires a body (none after an HTTP error status), a non-null data
                    // list and success == 1. Otherwise a "No Data" toast is shown.
                    if (response.body() != null && response.body().getData() != null && response.body().getSuccess() == 1) {


                        if (adTypeData != null) {
                            adTypeData.clear();
                        }



                        // The arrays are sized by the reported count while the loop walks the data
                        // list, so the two are expected to agree. For example, count 3 with three
                        // items fills indices 0 to 2.
                        int count= response.body().getCount();
                        TypeID = new String[count];
                        TypeName = new String[count];
                        adTypeData.addAll(response.body().getData());
                        for(int i=0;i<adTypeData.size();i++) {
                            TypeID[i] = adTypeData.get(i).getTypeID();
                            TypeName[i] = adTypeData.get(i).getTypeName();
                        }

                        // The adapter is attached only after both arrays are filled, because
                        // getCount reads TypeID.length. setupWithViewPager then builds one tab per
                        // page from getPageTitle.
                        setupViewPager(viewPager);
                        tabs.setupWithViewPager(viewPager);

                        pbHeaderProgress.setVisibility(View.GONE);

                    } else {
                        // Covers an HTTP error, a missing data list or a success flag other than
                        // 1. The spinner is hidden and the pager keeps whatever it showed before.
                        pbHeaderProgress.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_LONG).show();

                    }

                }

                @Override
                public void onFailure(Call<AdType> call, Throwable t) {
                    // Called on network or conversion failure; the spinner is hidden and a retry
                    // message is shown.
                    pbHeaderProgress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Something wrong please try again later", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it also just finishes.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Reads the outer arrays on each call, so its count and titles always match the latest
     * successful response.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {


        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public int getCount() {
            return TypeID.length;
        }

        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps fragments it has created in the fragment manager, so
            // getItem runs only for a position that has no fragment yet.
            return new FragmentAds(TypeID[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TypeName[position];
        }
    }
}
