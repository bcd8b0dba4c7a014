/*
 * Fetches a list of ads for one category from a server and shows them in a RecyclerView; tapping
 * an ad opens InterstitialActivity with that ad's details, sometimes after a Facebook
 * interstitial. onCreate must run first, since it caches the activity and reads catagoryID from
 * the arguments, both of which onCreateView uses. onCreateView builds the list, starts
 * application-level ad requests and a rewarded video load, then enqueues the Retrofit ads call.
 * onResponse fills the shared adData list and sets an adapter whose click listener reads that same
 * list by position to build the Intent.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.allatix.keepdocs.imagetopdfconverter.LightScannerApplication;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.ui.activities.InterstitialActivity;
import com.allatix.keepdocs.imagetopdfconverter.ui.adapters.AdsAdepter;
import com.allatix.keepdocs.imagetopdfconverter.ui.model.Ad;
import com.allatix.keepdocs.imagetopdfconverter.util.ApiClient;
import com.allatix.keepdocs.imagetopdfconverter.util.ApiInterface;
import com.allatix.keepdocs.imagetopdfconverter.util.Confige;
import com.allatix.keepdocs.imagetopdfconverter.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAds extends Fragment {
    /**
     * Cached in onCreate; used for the package name in the ads request and as the Toast context on
     * failure.
     */
    private Activity activity;
    private static final int RESULT_SETTINGS = 1;
    private RecyclerView recyclerView;
    private ProgressBar pbHeaderProgress;
    /**
     * Filled in onResponse, anew each time the view is created. It starts empty, so taps before
     * the response cannot happen.
     */
    private List<Ad.AdData> adData = new ArrayList<>();
    private final int INTERSTITIAL_DELAY = 100;
    /**
     * Read from the arguments in onCreate and sent as the category in the ads request; it is null
     * if the bundle lacks the key.
     */
    private String catagoryID;

    /**
     * Set in onCreateView from the hosting activity's application; the click handlers use it to
     * check, show and re-request the Facebook interstitial.
     */
    private LightScannerApplication admobcatApp;


    /**
     * A fresh instance is fetched and loaded on each onCreateView.
     */
    private RewardedVideoAd mwitRewardedVideoAd;

    /**
     * The system recreates the fragment through this constructor and restores its arguments.
     */
    public FragmentAds() {
    }

    /**
     * The category is kept in the arguments, so it outlives a recreation, for the ads request.
     */
    @SuppressLint("ValidFragment")
    public FragmentAds(String catagoryID) {
        Bundle arguments = new Bundle();
        arguments.putString("catagoryID", catagoryID);
        setArguments(arguments);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // getArguments() is null if the no-argument constructor was used without setArguments, and
        // then this line throws; the one-argument constructor always supplies the bundle.
        catagoryID = getArguments().getString("catagoryID");

    }
    private void loadRewardedVideoAd() {
        // The ad unit id comes from string resources, and the request registers the given device
        // id as a test device.
        mwitRewardedVideoAd.loadAd(getResources().getString(
                R.string.admob_publisher_witreward_id),
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ads, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = view.findViewById(R.id.recycler_view);
        pbHeaderProgress = view.findViewById(R.id.pbHeaderProgress);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The bar stays visible until either onResponse or onFailure hides it.
        pbHeaderProgress.setVisibility(View.VISIBLE);

        // The cast requires the activity's application to be LightScannerApplication; these three
        // requests run on every view creation, before any tap can happen.
        admobcatApp = (LightScannerApplication) getActivity().getApplication();
        admobcatApp.createWallAd();
        admobcatApp.requestNewInterstitial();
        admobcatApp.requestNewFbInterstitial();

        mwitRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        loadRewardedVideoAd();
        // Every callback of this listener is empty, so the fragment reacts to no rewarded-video
        // event.
        mwitRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });


        // The Retrofit service is built anew on each view creation from the client for this
        // context.
        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // catagoryID comes from the arguments. The package name comes from the activity cached
        // in onCreate.
        Call<Ad> call = apiService.getAds(Preferences.getTocken(getActivity()), catagoryID, activity.getPackageName(), "10");
        // On Android, Retrofit's enqueue runs the request off the main thread and delivers
        // onResponse or onFailure on the main thread, which is why the callbacks touch views
        // directly.
        call.enqueue(new Callback<Ad>() {
            @Override
            public void onResponse(Call<Ad> call, Response<Ad> response) {

                // A null body, as with an error status, leaves adData as it was (empty until some
                // response has filled it), and the adapter is still set below, so an empty list
                // can be shown.
                if (response.body() != null) {
                    // Clearing before addAll makes a later response, on a recreated view of the
                    // same fragment, replace the items rather than append to them.
                    adData.clear();
                    adData.addAll(response.body().getData());
                }
                // The adapter receives this same list object, so the listener's
                // adData.get(position) reads the item that the tapped row displays.
                recyclerView.setAdapter(new AdsAdepter(getActivity(), adData, new AdsAdepter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int position) {
                        // Worked example: while online, positions 0, 2 and 4 take the delayed path
                        // below; position 3, or any position while offline, builds the Intent at
                        // once.
                        Log.d("testericon", "icon=" + adData.get(position).getAdIcon());

                        // Every other item shows a Facebook interstitial first when online
                        if (Confige.isConnected(getContext()) && position % 2 == 0) {

                            // Waits INTERSTITIAL_DELAY (100 ms) and then checks whether the
                            // Facebook interstitial is loaded. If it is not loaded by then, the
                            // tap goes straight to the detail screen.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This runs on the main thread, because the Handler was
                                    // created there during the click and binds to that thread's
                                    // looper.
                                    if (admobcatApp.isFbAdLoaded()) {

                                        admobcatApp.showFbInterstitial();
                                        // The listener is attached right after showing; a
                                        // dismissal and an error both lead to the same detail
                                        // screen, and each first requests a new Facebook
                                        // interstitial for later taps.
                                        admobcatApp.interstitialAd.setAdListener(new InterstitialAdListener() {
                                            @Override
                                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                                            }

                                            @Override
                                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                                admobcatApp.requestNewFbInterstitial();
                                                // The extra keys here are the ones
                                                // InterstitialActivity reads; all four Intent blocks
                                                // in this method use the same keys and values, so a
                                                // change to one must be made in all of them.
                                                Intent i = new Intent(getActivity(), InterstitialActivity.class);
                                                // parseInt throws NumberFormatException unless getID
                                                // holds a decimal integer string, so the screen is
                                                // not started for such an item.
                                                i.putExtra("AdID", Integer.parseInt(adData.get(position).getID()));
                                                i.putExtra("AdLink", adData.get(position).getAdLink());
                                                i.putExtra("AdTitle", adData.get(position).getAdTitle());
                                                i.putExtra("AdDisc", adData.get(position).getAdDesc());
                                                i.putExtra("AdBanner", adData.get(position).getAdBanner());
                                                i.putExtra("AdLogo", adData.get(position).getAdIcon());
                                                i.putExtra("AdDownloadCount", adData.get(position).getAdDownload());
                                                i.putExtra("AdRate", adData.get(position).getAdStar());
                                                i.putExtra("AdBigBanner", adData.get(position).getAdBigBanner());
                                                startActivity(i);
                                            }

                                            @Override
                                            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                                // Same launch as on dismissal, so a failed show
                                                // still opens the detail screen.
                                                admobcatApp.requestNewFbInterstitial();
                                                Intent i = new Intent(getActivity(), InterstitialActivity.class);
                                                i.putExtra("AdID", Integer.parseInt(adData.get(position).getID()));
                                                i.putExtra("AdLink", adData.get(position).getAdLink());
                                                i.putExtra("AdTitle", adData.get(position).getAdTitle());
                                                i.putExtra("AdDisc", adData.get(position).getAdDesc());
                                                i.putExtra("AdBanner", adData.get(position).getAdBanner());
                                                i.putExtra("AdLogo", adData.get(position).getAdIcon());
                                                i.putExtra("AdDownloadCount", adData.get(position).getAdDownload());
                                                i.putExtra("AdRate", adData.get(position).getAdStar());
                                                i.putExtra("AdBigBanner", adData.get(position).getAdBigBanner());
                                                startActivity(i);
                                            }

                                            @Override
                                            public void onAdLoaded(com.facebook.ads.Ad ad) {

                                            }

                                            @Override
                                            public void onAdClicked(com.facebook.ads.Ad ad) {

                                            }

                                            @Override
                                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                                            }
                                        });

                                    } else {
                                        // The ad is not loaded after the delay, so the
                                        // interstitial is skipped rather than waited for.
                                        Intent i = new Intent(getActivity(), InterstitialActivity.class);
                                        i.putExtra("AdID", Integer.parseInt(adData.get(position).getID()));
                                        i.putExtra("AdLink", adData.get(position).getAdLink());
                                        i.putExtra("AdTitle", adData.get(position).getAdTitle());
                                        i.putExtra("AdDisc", adData.get(position).getAdDesc());
                                        i.putExtra("AdBanner", adData.get(position).getAdBanner());
                                        i.putExtra("AdLogo", adData.get(position).getAdIcon());
                                        i.putExtra("AdDownloadCount", adData.get(position).getAdDownload());
                                        i.putExtra("AdRate", adData.get(position).getAdStar());
                                        i.putExtra("AdBigBanner", adData.get(position).getAdBigBanner());
                                        startActivity(i);
                                    }
                                }
                            }, INTERSTITIAL_DELAY);

                        } else {
                            // Odd positions, and every tap while offline, go straight to the
                            // detail screen.
                            Intent i = new Intent(getActivity(), InterstitialActivity.class);
                            i.putExtra("AdID", Integer.parseInt(adData.get(position).getID()));
                            i.putExtra("AdLink", adData.get(position).getAdLink());
                            i.putExtra("AdTitle", adData.get(position).getAdTitle());
                            i.putExtra("AdDisc", adData.get(position).getAdDesc());
                            i.putExtra("AdBanner", adData.get(position).getAdBanner());
                            i.putExtra("AdLogo", adData.get(position).getAdIcon());
                            i.putExtra("AdDownloadCount", adData.get(position).getAdDownload());
                            i.putExtra("AdRate", adData.get(position).getAdStar());
                            i.putExtra("AdBigBanner", adData.get(position).getAdBigBanner());
                            startActivity(i);
                        }

                    }
                }));
                // Hidden only after the adapter is set, whether or not the body was null.
                pbHeaderProgress.setVisibility(View.GONE);
            }

            // On failure no adapter is set; the progress bar is hidden and a message shown.
            @Override
            public void onFailure(Call<Ad> call, Throwable t) {
                pbHeaderProgress.setVisibility(View.GONE);
                // Uses the activity cached in onCreate as the Toast context.
                Toast.makeText(activity, "Something wrong please try again later", Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }
}
