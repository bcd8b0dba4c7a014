/*
 * Robolectric tests for the splash screen. Each test points FirebaseRemoteConfig.FILE_PROPERTY at
 * a properties file of remote values, or at none, and then checks what the screen stores in
 * Preferences and which dialog or screen follows. The cases are a good file, an APP_VERSION that
 * differs and shows an update dialog, a reminder that shows only once, a failed fetch, no network,
 * and a retry after the network drops during start. config writes a temporary file and sets the
 * property, and clearConfig removes the property after each test.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.util.Preferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WitSplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearConfig() {
        // Runs after every test, so a file set by one test is not read in the next.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    private void config(String... lines) throws IOException {
        // Writes each line to a new temporary properties file and points the property at that
        // file.
        File file = File.createTempFile("remote", ".properties");
        try (FileWriter writer = new FileWriter(file)) {
            for (String line : lines)
                writer.write(line + "\n");
        }
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    private WitSplashActivity start() {
        return Robolectric.buildActivity(WitSplashActivity.class).setup().get();
    }

    private void assertOpensHome(WitSplashActivity splash) {
        // Advances the main looper by one second of virtual time so delayed work can run, then
        // requires MainNewActivity to be the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
    }

    private void assertDefaultsStored() {
        // The values stored when the remote ones are not used; several tests expect exactly these.
        assertEquals("API_TOKEN_PLACEHOLDER", Preferences.getTocken(context));
        assertEquals("http://server.example/api/", Preferences.getVideoeWebService(context));
    }

    @Test
    public void valuesFileStoresTokenAndServerThenOpensHome() {
        // The checked-in values file's token and server are stored as read, and home opens after
        // the looper advances.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, "stubs/remote_config.properties");
        WitSplashActivity splash = start();
        assertEquals("demo-token-4f2a", Preferences.getTocken(context));
        assertEquals("http://127.0.0.1:8765/", Preferences.getVideoeWebService(context));
        assertOpensHome(splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherVersionShowsUpdateDialog() throws IOException {
        // A key and server are given but APP_VERSION differs. The stored values must still be the
        // defaults, not k and this server.
        config("KEY=k", "SERVER_URL=http://127.0.0.1:1/", "APP_VERSION=9.9");
        WitSplashActivity splash = start();
        assertDefaultsStored();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btnYes starts a view intent whose data ends with "id=" and the package name. btnNo on
        // the same dialog then opens home.
        dialog.findViewById(R.id.btnYes).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + context.getPackageName()));
        dialog.findViewById(R.id.btnNo).performClick();
        assertEquals(MainNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderShowsOnce() throws IOException {
        // APP_VERSION 1.0 is expected to bring no update dialog. IS_REMINDER shows one dialog with
        // the given title and with btnNo hidden.
        config("KEY=k", "SERVER_URL=http://127.0.0.1:1/", "APP_VERSION=1.0", "IS_REMINDER=true",
                "REMINDER_TITLE=Hello", "REMINDER_MSG=Read me");
        WitSplashActivity splash = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((TextView) dialog.findViewById(R.id.txtLikeApp)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNo).getVisibility());
        dialog.findViewById(R.id.btnYes).performClick();
        assertOpensHome(splash);

        // A second start shows no dialog: the number of dialogs shown during the whole test is
        // still one.
        assertOpensHome(start());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedFetchStoresDefaultsAndOpensHome() {
        // No values file is set, so the fetch fails. Defaults are stored, and home opens without
        // advancing the looper.
        WitSplashActivity splash = start();
        assertDefaultsStored();
        assertEquals(MainNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineStoresDefaultsAndOpensHome() {
        // The values file is set, but with a null active network the screen stores the defaults
        // and finishes.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, "stubs/remote_config.properties");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        WitSplashActivity splash = start();
        assertDefaultsStored();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void retryRunsTheFetchAgain() {
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, "stubs/remote_config.properties");
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The connection drops after onCreate's check, before the fetch's answer is handled.
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shadowOf(cm).setActiveNetworkInfo(null);
            }
        });
        // setup() runs the posted drop before the fetch's answer is handled. The retry button must
        // show, and unlike the offline case no token is stored.
        WitSplashActivity splash = start();
        View retry = splash.findViewById(R.id.btn_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNull(Preferences.getTocken(context));

        // Restoring the saved network and pressing retry fetches again and stores the file's token
        // before home opens.
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("demo-token-4f2a", Preferences.getTocken(context));
        assertOpensHome(splash);
    }
}
