/*
 * Drives the app from its launch intent until the home activity is reached, with a local ad server
 * and the remote config file in place. Each step builds the next activity from the intent the
 * previous one started, waits up to 10 seconds for it, then records that screen's visible texts
 * and a PNG of its window.
 */
package com.allatix.keepdocs.imagetopdfconverter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allatix.keepdocs.imagetopdfconverter.ui.activities.MainNewActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the ad-server stand-in on the port of stubs/remote_config.properties, the remote
 * config pointed at that file, then the launcher activity, followed until the home screen shows.
 * Each screen is printed with its visible texts and saved as target/screens/N-Name.png.
 * Run with: mvn -q test -Dtest=StartApp (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Relative to the working directory; read both for the server's port and key and as the remote
     * config file.
     */
    private static final String VALUES = "stubs/remote_config.properties";
    /**
     * Counts printed screens, so file names are numbered in the order the screens appear.
     */
    private int screens = 0;

    @Test
    public void start() throws Exception {
        Properties values = new Properties();
        try (FileInputStream in = new FileInputStream(VALUES)) {
            values.load(in);
        }
        AdServer server = new AdServer(URI.create(values.getProperty("SERVER_URL")).getPort(),
                new File("stubs/ads.json"), values.getProperty("KEY"));
        // Set before any activity is built, so the app reads its config from that file.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, VALUES);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = show(intent);
            // Every screen other than home must start another within 10 seconds, or the test fails
            // and names the screen that stalled.
            while (!(activity instanceof MainNewActivity)) {
                print(activity);
                long deadline = System.currentTimeMillis() + 10000;
                while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline)
                    settle();
                if (intent == null)
                    throw new AssertionError(activity.getClass().getSimpleName() + " opened no other screen");
                activity = show(intent);
            }
            // Twenty settles advance the main looper by 2 seconds and sleep 1 second in real time,
            // giving the home screen time to load before it is captured.
            for (int i = 0; i < 20; i++)
                settle();
            print(activity);
        } finally {
            // The server is stopped even when a step throws.
            server.stop();
        }
    }

    private static void settle() throws InterruptedException {
        // idleFor advances the looper clock by 100 ms and runs the tasks that come due; the sleep
        // gives background threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    private Activity show(Intent intent) throws Exception {
        // The intent must name its component; setup() takes the activity through create, start and
        // resume.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    private void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + (++screens) + ": " + name + " " + texts);
        // createBitmap rejects a zero size, and a root that was never laid out has width 0, so
        // each side is at least 1.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The name has the form N-Name.png, for example 3-SomeActivity.png for the third screen
        // printed.
        File file = new File("target/screens/" + screens + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    private static void texts(View view, List<String> texts) {
        // A view that is not shown is skipped along with its whole subtree.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), texts);
    }
}
