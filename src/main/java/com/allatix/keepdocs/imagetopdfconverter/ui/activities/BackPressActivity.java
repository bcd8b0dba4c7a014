/*
 * Shows a leave-the-app screen with two buttons: Yes closes it, No closes it and opens
 * MainNewActivity. While it is shown, one Facebook native ad loads into a horizontal strip, and a
 * server request for ad types fills a tab strip with one FragmentAds page per type. The TypeID and
 * TypeName arrays are shared by the request callback and the pager adapter. They stay null until a
 * successful response fills them, which is why the adapter is only built inside that callback.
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
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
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
import retrofit2.Response;

public class BackPressActivity extends AppCompatActivity {

    /**
     * Holds the entries from the latest successful response; it is cleared before refilling so a
     * second response replaces the list rather than adding to it.
     */
    private List<AdType.AdTypeData> adTypeData = new ArrayList<>();

    private TabLayout tabs;
    private ViewPager viewPager;
    private ProgressBar pbHeaderProgress;
    LinearLayout hscrollContainer;
    RelativeLayout nativefb;

    /**
     * TypeID and TypeName are parallel arrays: index i gives the id passed to page i's fragment
     * and the title of tab i.
     */
    private String[] TypeID;
    private String[] TypeName;

    /**
     * Setting the offscreen limit to the number of types keeps every page alive once created; with
     * 3 types and a limit of 3, all pages stay retained from any position.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(TypeID.length);
    }

    /**
     * Reads TypeID and TypeName at call time, so it must not be created before the arrays are
     * assigned.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return TypeID.length;
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when the manager has no fragment yet for
            // position i, so each type gets one FragmentAds built with its id.
            return new FragmentAds(TypeID[i]);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return TypeName[i];
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_press);

        viewPager = findViewById(R.id.pager);
        pbHeaderProgress = findViewById(R.id.pbHeaderProgress);
        TextView textView=findViewById(R.id.adsByAppodesk);

        tabs = findViewById(R.id.tabs);
        Button btnYes = findViewById(R.id.btnYes);
        Button btnNo = findViewById(R.id.btnNo);
        nativefb = findViewById(R.id.nativefb);
        hscrollContainer = findViewById(R.id.hscrollContainer);
        // LinkMovementMethod makes links inside the HTML string clickable, and the click listener
        // also opens the privacy page in a browser.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(getResources().getString(R.string.adby)));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://studio.example/privacy-policy.html"));
                startActivity(intent);
            }
        });


        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Requests a single native ad for the placement id stored in resources.
        final NativeAdsManager nativeAdsManager = new NativeAdsManager(getApplicationContext(),
                getApplicationContext().getString(R.string.ad_native_fb), 1);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Both containers keep their layout visibility until an ad is actually loaded;
                // onAdError leaves them untouched.
                if(nativeAdsManager.isLoaded())
                {
                    nativefb.setVisibility(View.VISIBLE);
                NativeAdScrollView nativeAdScrollView = new NativeAdScrollView(getApplicationContext(),
                        nativeAdsManager, NativeAdView.Type.HEIGHT_100);
                hscrollContainer.addView(nativeAdScrollView);
                hscrollContainer.setVisibility(View.VISIBLE);}
            }
            @Override
            public void onAdError(AdError adError) {
            }
        });
        nativeAdsManager.loadAds();


        // Without a connection no request is made, so no tabs are shown and no message appears.
        if (Confige.isConnected(getApplicationContext())) {
            pbHeaderProgress.setVisibility(View.VISIBLE);
            ApiInterface api = ApiClient.getClient(getApplicationContext())
                    .create(ApiInterface.class);
            // The stored token and this app's package name identify the caller to the ad-type
            // endpoint.
            Call<AdType> statusCall = api.GetAdsType(Preferences.getTocken(getApplicationContext()), BackPressActivity.this.getPackageName());
            statusCall.enqueue(new retrofit2.Callback<AdType>() {
                @Override
                public void onResponse(Call<AdType> call, Response<AdType> response) {
                    // The response is accepted only when the body and its data are present and
                    // success equals 1; otherwise a toast is shown and the progress bar is left as
                    // it is.
                    if (response.body() != null && response.body().getData() != null && response.body().getSuccess() == 1) {
                        if (adTypeData != null) {
                            adTypeData.clear();
                        }
                        // The arrays are sized from the server's count field, while the loop below
                        // fills them from the data list.
                        TypeID = new String[response.body().getCount()];
                        TypeName = new String[response.body().getCount()];
                        adTypeData.addAll(response.body().getData());

                        for (int i = 0; i < adTypeData.size(); i++) {

                            TypeID[i] = adTypeData.get(i).getTypeID();
                            TypeName[i] = adTypeData.get(i).getTypeName();
                        }

                        // The adapter is attached before tabs.setupWithViewPager so that the tabs
                        // take their titles from getPageTitle.
                        setupViewPager(viewPager);
                        tabs.setupWithViewPager(viewPager);
                        pbHeaderProgress.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Something wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<AdType> call, Throwable t) {
                    pbHeaderProgress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Something wrong please try again later", Toast.LENGTH_LONG).show();
                }
            });
        }
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes only closes this screen.
                finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overridePendingTransition must follow startActivity to apply the bottom-sheet
                // slide to this switch.
                finish();
                Intent editIntent = new Intent(getApplicationContext(), MainNewActivity.class);
                startActivity(editIntent);
                overridePendingTransition(R.anim.design_bottom_sheet_slide_in, R.anim.design_bottom_sheet_slide_out);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the user has to pick one of the buttons.
    }
}
