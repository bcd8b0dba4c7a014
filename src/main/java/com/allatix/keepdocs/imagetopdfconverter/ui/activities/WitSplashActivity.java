/*
 * Runs the launch screen: it hides the navigation bar, reads the installed version name, then
 * either fetches Firebase Remote Config or, when offline, stores fallback values and opens
 * MainNewActivity at once. When a fetch succeeds, the remote APP_VERSION is compared with the
 * installed version. A different version stores the fallback token and web-service URL and shows
 * an update dialog. A matching version stores the remote token and URL and syncs the reminder
 * flags, then either shows a reminder dialog or opens the main screen after a one-second delay. A
 * failed fetch takes the same fallback path as offline, and the retry button starts the fetch
 * again.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.util.Confige;
import com.allatix.keepdocs.imagetopdfconverter.util.Preferences;

public class WitSplashActivity extends Activity implements Runnable {

    /**
     * Status line under the animation; setMessageToTextview and noNetworkConnection are the only
     * writers.
     */
    private TextView wittxtSplashProgress;
    /**
     * Shown only by noNetworkConnection and hidden again by networkAvailable, so it is visible
     * only while the screen is stuck without a connection.
     */
    private Button btnRetry;
    /**
     * Parameter names looked up in Remote Config after a fetch: IS_REMINDER is read as a boolean,
     * and KEY, SERVER_URL, REMINDER_TITLE, REMINDER_MSG and APP_VERSION are read as strings.
     */
    private static final String IS_REMINDER = "IS_REMINDER";
    private static final String KEY = "KEY";
    private static final String SERVER_URL = "SERVER_URL";
    private static final String REMINDER_MSG = "REMINDER_MSG";
    private static final String REMINDER_TITLE = "REMINDER_TITLE";
    private static final String APP_VERSION = "APP_VERSION";
    private static final String APP_URL = "APP_URL";
    /**
     * Assigned in getRemoteData before the fetch starts and read again inside its completion
     * callback.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private String latestVersion = "1";
    /**
     * Installed version name, set in onCreate before any fetch. The fetch callback declares a
     * local with the same name, so there the field is reached as
     * WitSplashActivity.this.appVersion.
     */
    private String appVersion;

    private LottieAnimationView animation_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase must be initialised before FirebaseRemoteConfig.getInstance is called in
        // getRemoteData.
        FirebaseApp.initializeApp(this);
        // The fullscreen window flag is set before setContentView so the layout is measured
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_witsplash);
        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        PackageInfo pinfo = null;
        try {
            // Flags of 0 request only the basic package info, which is enough for versionName.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion = pinfo.versionName;
        // On KitKat and later the navigation bar is hidden. The listener sets the hide flag again
        // whenever a visibility change arrives without SYSTEM_UI_FLAG_FULLSCREEN in its bits, so
        // the bar goes away again after the system shows it.
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView
                                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                            }
                        }
                    });
        }
        // The views are looked up before any status message or visibility change, because every
        // helper below writes to them.
        animation_view = findViewById(R.id.animation_view);
        wittxtSplashProgress = findViewById(R.id.wittxt_splash_progress);
        btnRetry = findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new RetryClickListener());
        // Connected: start the Remote Config fetch and show the animation. Offline: store the
        // fallback token and URL, open the main screen and finish, so Back does not return to the
        // splash.
        if (Confige.isConnected(getApplicationContext())) {
            getRemoteData();
            networkAvailable();
        } else {
            Preferences.setTocken(getApplicationContext(),
                    "API_TOKEN_PLACEHOLDER");
            Preferences.setVideoeWebService(getApplicationContext(),
                    "http://server.example/api/");
            startActivity(new Intent(getApplicationContext(), MainNewActivity.class));
            finish();
        }
    }


    /**
     * Shows the loading animation and hides retry; the status text is left as it was.
     */
    private void networkAvailable() {
        animation_view.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
    }

    /**
     * Swaps the animation for the given message and the retry button.
     */
    private void noNetworkConnection(String message) {
        animation_view.setVisibility(View.GONE);
        wittxtSplashProgress.setText(message);
        btnRetry.setVisibility(View.VISIBLE);
    }


    /**
     * Called from setLinks after the remote values are stored; it checks the connection again to
     * choose between the connecting state and the no-connection state.
     */
    private void getData() {
        if (Confige.isConnected(getApplicationContext())) {
            setMessageToTextview("connecting to server..");
            networkAvailable();
        } else {
            noNetworkConnection("No internet connection! Please connect your device with internet and retry.");
        }
    }

    /**
     * The Handler is created on the main thread, so OpenMainRunnable runs there after 1000 ms and
     * the "Starting application.." text stays visible for that second.
     */
    private void navigateToMain() {
        setMessageToTextview("Starting application..");
        new Handler().postDelayed(new OpenMainRunnable(), 1000);
    }

    /**
     * Developer mode is switched off before each fetch, which also undoes the switch made in the
     * update branch. With it off, the check below keeps cacheExpiration at 15 * 60 = 900 seconds,
     * so values fetched less than 900 seconds ago are served from cache instead of the network.
     */
    private void getRemoteData() {
        setMessageToTextview("fetching data from remote server..");
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        long cacheExpiration = 15 * 60;
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The fetch is asynchronous; everything from here on runs in the completion callback,
        // after onCreate or the retry click has returned.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                String tocken, serverUrl, reminderTitle, reminderMsg, appVersion;
                if (task.isSuccessful()) {
                    // Fetched values become visible to getString and getBoolean only after
                    // activation, so this must come before the reads below.
                    mFirebaseRemoteConfig.activateFetched();
                    tocken = mFirebaseRemoteConfig.getString(KEY);
                    serverUrl = mFirebaseRemoteConfig.getString(SERVER_URL);
                    reminderTitle = mFirebaseRemoteConfig.getString(REMINDER_TITLE);
                    reminderMsg = mFirebaseRemoteConfig.getString(REMINDER_MSG);
                    appVersion = mFirebaseRemoteConfig.getString(APP_VERSION);
                    // The connection is checked again because the network may have dropped while
                    // the fetch was running.
                    if (Confige.isConnected(getApplicationContext())) {
                        networkAvailable();
                        if (appVersion != null) {
                            // Installed version differs from the remote one: use defaults and offer an update
                            if (!WitSplashActivity.this.appVersion.equalsIgnoreCase(appVersion)) {
                                // Turns developer mode on after a version mismatch; getRemoteData
                                // sets it back to false at the start of the next fetch.
                                mFirebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                                        .setDeveloperModeEnabled(true)
                                        .build());
                                Preferences.setTocken(getApplicationContext(),
                                        "API_TOKEN_PLACEHOLDER");
                                Preferences.setVideoeWebService(getApplicationContext(),
                                        "http://server.example/api/");
                                // The fallback values were stored just above, so either dialog
                                // button leaves Preferences in the same state as the offline path.
                                showDialogs();
                            } else {

                                // Stores the remote token and URL, then getData refreshes the
                                // status line and the animation.
                                setLinks(tocken, serverUrl);
                                // The local flag mirrors the remote IS_REMINDER, and turning it
                                // off resets the shown counter. For example: IS_REMINDER true with
                                // the counter at 0 sets it to 1 and shows the dialog. The next
                                // launch with the counter at 1 goes straight to main. IS_REMINDER
                                // false resets the counter to 0, so the reminder shows once more
                                // when the flag is turned back on.
                                Preferences
                                        .setisReminder(getApplicationContext(),
                                                mFirebaseRemoteConfig.getBoolean(IS_REMINDER));
                                if (!mFirebaseRemoteConfig.getBoolean(IS_REMINDER)) {
                                    Preferences
                                            .setShowreminder(getApplicationContext(), 0);
                                }
                                if (mFirebaseRemoteConfig.getBoolean(IS_REMINDER)
                                        && Preferences.getisReminder(getApplicationContext())
                                        && Preferences.getShowreminder(getApplicationContext()) == 0) {
                                    Preferences
                                            .setShowreminder(getApplicationContext(), 1);
                                    showNotification(reminderTitle, reminderMsg);

                                } else {
                                    navigateToMain();
                                }
                            }
                        }
                    } else {
                        noNetworkConnection("Connectivity issue with server please try again after some time");
                    }
                } else {
                    // A failed fetch takes the same path as being offline: fallback token and URL,
                    // then straight to the main screen without a delay.
                    Preferences.setTocken(getApplicationContext(),
                            "API_TOKEN_PLACEHOLDER");
                    Preferences.setVideoeWebService(getApplicationContext(),
                            "http://server.example/api/");
                    startActivity(new Intent(getApplicationContext(), MainNewActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Writes the remote values over whatever the offline or fallback path stored earlier.
     */
    private void setLinks(String tocken, String serverUrl) {
        setMessageToTextview("setting up remote server data..");
        Preferences.setTocken(getApplicationContext(),
                tocken);
        Preferences.setVideoeWebService(getApplicationContext(),
                serverUrl);
        getData();
    }

    /**
     * Posted by navigateToMain. Finishing after the start removes the splash from the back stack.
     */
    class OpenMainRunnable implements Runnable {

        @Override
        public void run() {
            startActivity(new Intent(getApplicationContext(), MainNewActivity.class));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The dialog is not cancelable, so only its two buttons leave it. Yes opens this package's
     * store page through ACTION_VIEW and leaves the dialog showing; No starts MainNewActivity.
     */
    private void showDialogs() {
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.layout_update_dialog);
        dialog.setCancelable(false);

        Button btnNo = dialog.findViewById(R.id.btnNo);
        Button btnYes = dialog.findViewById(R.id.btnYes);

        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        // Plays the update.json animation asset, looping.
        animationView.setAnimation("update.json");
        animationView.loop(true);
        animationView.playAnimation();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" +
                        getPackageName()));
                startActivity(intent);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WitSplashActivity.this, MainNewActivity.class));
            }
        });

        // The width is copied into a new LayoutParams and applied after show(), so the full-width
        // setting replaces the dialog window's default width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Reuses the update dialog layout with the remote title and message. The No button is hidden
     * and Yes is relabelled OK; it dismisses the dialog and then follows the normal delayed path
     * to the main screen.
     */
    private void showNotification(String reminderTitle, String reminderMsg) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_update_dialog);
        dialog.setCancelable(false);

        TextView txtLikeApp = dialog.findViewById(R.id.txtLikeApp);
        TextView txtLikeContent = dialog.findViewById(R.id.txtLikeContent);
        txtLikeApp.setText(reminderTitle);
        txtLikeContent.setText(reminderMsg);

        Button btnNo = dialog.findViewById(R.id.btnNo);
        Button btnYes = dialog.findViewById(R.id.btnYes);

        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        animationView.setAnimation("notification.json");
        animationView.loop(true);
        animationView.playAnimation();

        btnNo.setVisibility(View.GONE);
        btnYes.setText("OK");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                navigateToMain();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Repeats the connected/offline decision from onCreate, except that offline shows the message
     * and the retry button again instead of opening the main screen.
     */
    class RetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (Confige.isConnected(getApplicationContext())) {
                getRemoteData();
                networkAvailable();
            } else {
                noNetworkConnection("No internet connection! Please connect your device with internet and retry.");
            }
        }
    }

    private void setMessageToTextview(String message) {
        wittxtSplashProgress.setText(message);
    }

    @Override
    public void run() {

    }
}
