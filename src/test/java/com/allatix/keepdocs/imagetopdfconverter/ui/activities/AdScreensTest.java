/*
 * Robolectric tests for the screens that list ads from an AdServer: the more-apps screen, the
 * interstitial page an ad opens, and the exit screen. Before each test a new server is built from
 * the ads file and a token, and Preferences gets the same token and the server's URL. The server
 * is stopped after each test. Answers arrive while the main looper runs, so waitFor polls a
 * condition and advances the looper between checks. assertAdTabs requires an Apps tab with two ads
 * and a Games tab with one. Some tests change the stored token or URL to reach the failure paths.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.ui.fragment.FragmentAds;
import com.allatix.keepdocs.imagetopdfconverter.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    /**
     * Preferences are written through the Robolectric application, the same one that the
     * activities built in each test run under.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server. wrongTokenGetsNoData keeps this server but stores another
        // token, and the error test points Preferences at a different server.
        server = new AdServer(0, new File("stubs/ads.json"), "good-token");
        // The stored token equals the one the server was built with, and the stored address is
        // this server's; every passing ad test relies on this setup.
        Preferences.setTocken(context, "good-token");
        Preferences.setVideoeWebService(context, server.url());
    }

    @After
    public void stopServer() {
        // Runs after failing tests too, so a timed-out test does not leave this server to the next
        // one.
        server.stop();
    }

    /**
     * Polls condition until it returns true and fails with "timed out" once ten seconds of wall
     * time have passed. The condition is checked before anything runs, so an already-true
     * condition returns at once.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round advances the main looper by 50 ms of virtual time, which runs posted
            // callbacks such as adapter updates, then sleeps 10 ms of real time so work on other
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    private static int ads(Fragment fragment) {
        RecyclerView list = list(fragment);
        // -1 means no adapter is set yet, which a caller can tell apart from an adapter with zero
        // items; a wait on >= 0 ends as soon as any adapter is set.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The ad lists of the pager's tabs (Glide adds a fragment of its own). */
    private static List<Fragment> tabs(FragmentActivity activity) {
        List<Fragment> tabs = new ArrayList<>();
        // Fragments without a view are skipped, so a detached tab is not counted. The order is the
        // fragment manager's, and callers treat index 0 as the Apps tab.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof FragmentAds && fragment.getView() != null)
                tabs.add(fragment);
        return tabs;
    }

    /** Waits for one tab per ad type and, in each tab, that type's ads. */
    private static void assertAdTabs(final FragmentActivity activity) throws Exception {
        final TabLayout tabs = activity.findViewById(R.id.tabs);
        // The wait asks only for two tabs with adapters, not for the expected counts, so a wrong
        // count fails the assertEquals below with the actual number instead of a timeout.
        waitFor(() -> tabs(activity).size() == 2 && ads(tabs(activity).get(0)) >= 0 && ads(tabs(activity).get(1)) >= 0);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Apps", tabs.getTabAt(0).getText().toString());
        assertEquals("Games", tabs.getTabAt(1).getText().toString());
        assertEquals(2, ads(tabs(activity).get(0)));
        assertEquals(1, ads(tabs(activity).get(1)));
    }

    @Test
    public void moreAppsListsEachTypeAndAnAdOpensItsPage() throws Exception {
        MoreappActivity activity = Robolectric.buildActivity(MoreappActivity.class).setup().get();
        assertAdTabs(activity);

        final RecyclerView list = list(tabs(activity).get(0));
        // The adapter can be set before the RecyclerView has laid out its rows, so the first row's
        // holder is awaited separately before it is clicked.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Lets the work the click posted run before the started intent is read; if the click
        // opened nothing, page would be null and getComponent would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), page.getComponent().getClassName());

        // The interstitial is built from the captured intent, so it shows the data of the first
        // Apps ad. The rating appears twice, as the text "(4.5)" and as the bar's value.
        InterstitialActivity ad = Robolectric.buildActivity(InterstitialActivity.class, page).setup().get();
        assertEquals("Note Keeper", ((TextView) ad.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Quick notes with reminders.", ((TextView) ad.findViewById(R.id.txtDisc)).getText().toString());
        assertEquals("(4.5)", ((TextView) ad.findViewById(R.id.txtRate)).getText().toString());
        assertEquals("1M+", ((TextView) ad.findViewById(R.id.downloadCount)).getText().toString());
        assertEquals(4.5f, ((RatingBar) ad.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        ad.findViewById(R.id.btnInstall).performClick();
        // Install must start an intent whose data string is the ad's link.
        assertEquals("https://apps.example/note-keeper", shadowOf(ad).getNextStartedActivity().getDataString());
    }

    @Test
    public void wrongTokenGetsNoData() throws Exception {
        // Overrides the token stored in setup, so the stored token no longer matches the server's.
        Preferences.setTocken(context, "stale-token");
        final MoreappActivity activity = Robolectric.buildActivity(MoreappActivity.class).setup().get();
        // Waits for any toast and then requires it to be "No Data"; no tabs may be added in this
        // case.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void anErrorStatusOrNoServerEndsTheWaitWithAMessage() throws Exception {
        // A JDK HttpServer on a loopback port chosen by the system (port 0) that answers every
        // path with status 500. A response length of -1 sends no body.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        // Only the stored address changes; the token from setup still matches.
        Preferences.setVideoeWebService(context, "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
        MoreappActivity activity = Robolectric.buildActivity(MoreappActivity.class).setup().get();
        waitFor(() -> "No Data".equals(ShadowToast.getTextOfLatestToast()));
        // A failed answer must hide the progress bar as well as show the toast.
        assertEquals(View.GONE, activity.findViewById(R.id.pbHeaderProgress).getVisibility());

        // After stop(0) the second activity's request to the same address fails. This failure
        // shows a different message from the error status, so the wait here is on the progress bar
        // and the toast is checked afterwards.
        broken.stop(0);
        final MoreappActivity offline = Robolectric.buildActivity(MoreappActivity.class).setup().get();
        waitFor(() -> offline.findViewById(R.id.pbHeaderProgress).getVisibility() == View.GONE);
        assertEquals("Something wrong please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adTabsOutliveARecreationAndShowEachAdOnceWhenMadeAgain() throws Exception {
        ActivityController<MoreappActivity> controller = Robolectric.buildActivity(MoreappActivity.class).setup();
        assertAdTabs(controller.get());
        // recreate destroys and rebuilds the activity through the controller. The tabs must come
        // back with the same counts, neither doubled nor empty.
        controller.recreate();
        assertAdTabs(controller.get());

        // The same fragment makes its view again, as on return from the back stack.
        final Fragment apps = tabs(controller.get()).get(0);
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // commitNow runs each transaction at once, so the view is torn down and built again before
        // the wait. A count of 2 rather than 4 shows that building the view again does not add the
        // ads a second time.
        fragments.beginTransaction().detach(apps).commitNow();
        fragments.beginTransaction().attach(apps).commitNow();
        waitFor(() -> ads(apps) >= 0);
        assertEquals(2, ads(apps));
    }

    @Test
    public void exitScreenShowsAdsAndOnlyItsButtonsLeave() throws Exception {
        BackPressActivity exit = Robolectric.buildActivity(BackPressActivity.class).setup().get();
        assertAdTabs(exit);
        // Back does not close the exit screen; only its buttons do.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(MainNewActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        // A new screen is built because the first has already finished and its started intent has
        // been read. btnYes is pressed without waiting for ads and must finish without starting
        // any activity.
        BackPressActivity leave = Robolectric.buildActivity(BackPressActivity.class).setup().get();
        leave.findViewById(R.id.btnYes).performClick();
        assertTrue(leave.isFinishing());
        assertNull(shadowOf(leave).getNextStartedActivity());
    }
}
