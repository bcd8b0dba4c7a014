/*
 * Runs the home and documents screens under Robolectric against the real database. Setup clears
 * the RepoManager singleton and starts offline. Helpers save PDF rows with empty files, poll the
 * main looper until the list settles, and drive the long-press dialogs. Ad tests start a local
 * HTTP server and restore the network so the home screen's more-apps strip loads from it.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.models.CroppedModel;
import com.allatix.keepdocs.imagetopdfconverter.models.LocalPdf;
import com.allatix.keepdocs.imagetopdfconverter.persistence.LocalPdfDao;
import com.allatix.keepdocs.imagetopdfconverter.persistence.RepoManager;
import com.allatix.keepdocs.imagetopdfconverter.ui.activities.BackPressActivity;
import com.allatix.keepdocs.imagetopdfconverter.ui.activities.CameraActivity;
import com.allatix.keepdocs.imagetopdfconverter.ui.activities.ImageCropperActivity;
import com.allatix.keepdocs.imagetopdfconverter.ui.activities.MainActivity;
import com.allatix.keepdocs.imagetopdfconverter.ui.activities.MainNewActivity;
import com.allatix.keepdocs.imagetopdfconverter.util.Preferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private Context ctx;
    private LocalPdfDao dao;
    private ConnectivityManager cm;
    private NetworkInfo online;
    private HttpServer server;
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        // Clears RepoManager's static manager so each test starts from manager() again instead of
        // reusing the previous test's instance.
        Field f = RepoManager.class.getDeclaredField("manager");
        f.setAccessible(true);
        f.set(null, null);
        ctx = RuntimeEnvironment.getApplication();
        dao = RepoManager.manager().getDatabaseManager().localPdfDao();
        cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so homeWithAdServer can restore it after it is cleared
        // below.
        online = cm.getActiveNetworkInfo();
        // With no active network, isConnected is false, so screens skip the ad server unless a
        // test restores the network.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    private void save(String name) throws Exception {
        LocalPdf pdf = new LocalPdf();
        pdf.name = name;
        // The file lives in getFilesDir, which gives the files/a.pdf URI checked when a row is
        // opened.
        pdf.path = new File(ctx.getFilesDir(), name + ".pdf").getPath();
        pdf.timeCreated = "time " + name;
        // Creates an empty file so deleting a row can be checked by whether the file still exists.
        new FileOutputStream(pdf.path).close();
        dao.newLocalPdf(pdf);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper so posted runOnUiThread results run; the
     * final assertion fails the test on timeout.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String rows(Activity a, int n) throws InterruptedException {
        final RecyclerView rv = a.findViewById(R.id.rv_pdfs_main);
        // Waits until both the wheel is gone and n rows are laid out, so 0 also means the first
        // load has finished.
        until(() -> a.findViewById(R.id.pw_main).getVisibility() == View.GONE && rv.getChildCount() == n);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < n; i++)
            names.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name_pdf_item)).getText()).append(' ');
        return names.toString();
    }

    private static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rv_pdfs_main)).getChildAt(i);
    }

    @Test
    public void daoRenamesAndRemovesOnlyTheGivenPath() throws Exception {
        save("a");
        save("b");
        // Relies on all() returning rows in insertion order, with "a" first and "b" second.
        dao.update(dao.all().get(0).path, "new");
        assertEquals("b", dao.all().get(1).name);
        dao.remove(dao.all().get(1).path);
        List<LocalPdf> all = dao.all();
        assertEquals(1, all.size());
        assertEquals("new", all.get(0).name);
    }

    @Test
    public void homeListsPdfsAfterEmptyHintAndOpensOne() throws Exception {
        ActivityController<MainNewActivity> c = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity a = c.get();
        rows(a, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_studio_empty_hint).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.moreapp).getVisibility());
        save("a");
        save("b");
        // Rows saved after the first load appear only after pause and resume, so the list is
        // reloaded on resume.
        c.pause().resume();
        assertEquals("a b ", rows(a, 2));
        assertEquals("time b", ((TextView) row(a, 1).findViewById(R.id.tv_time_pdf_item)).getText());
        assertEquals(View.GONE, a.findViewById(R.id.layout_studio_empty_hint).getVisibility());
        row(a, 0).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // a.pdf in getFilesDir maps to this URI through the file provider.
        assertEquals("content://com.allatix.keepdocs.imagetopdfconverter.fileprovider/files/a.pdf", viewer.getDataString());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void documentsListPdfsAfterNoFileLayout() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        rows(a, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_file_layout_main).getVisibility());
        save("a");
        save("b");
        c.pause().resume();
        assertEquals("a b ", rows(a, 2));
        assertEquals(View.GONE, a.findViewById(R.id.no_file_layout_main).getVisibility());
        a.findViewById(R.id.fab_create_pdf_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static AlertDialog longPress(Activity a, int row, int item) {
        row(a, row).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item index picks the menu action: 0 is Rename and 1 is Delete.
        menu.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        // After Rename this is the new rename dialog; after Delete no dialog opens, so it is still
        // the menu.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void rename(Activity a, String name) {
        AlertDialog d = longPress(a, 0, 0);
        ((EditText) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0)).setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedLoadStopsTheWheelWithoutTheNoFileLayout() throws Exception {
        // With the table dropped, the DAO query throws and load() takes the error path.
        RepoManager.manager().getDatabaseManager().getOpenHelper().getWritableDatabase().execSQL("DROP TABLE LocalPdf");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> a.findViewById(R.id.pw_main).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.no_file_layout_main).getVisibility());
    }

    @Test
    public void renameRefusesEmptyNameThenRenamesAndDeleteRemoves() throws Exception {
        save("a");
        save("b");
        MainNewActivity a = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        rows(a, 2);
        // A single space trims to empty, so only the toast appears and the stored name stays "a".
        rename(a, " ");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertEquals("a", dao.all().get(0).name);
        rename(a, "report");
        assertEquals("report b ", rows(a, 2));
        longPress(a, 1, 1);
        assertEquals("report ", rows(a, 1));
        // Delete removes the row and also the file on disk.
        assertFalse(new File(ctx.getFilesDir(), "b.pdf").exists());
    }

    @Test
    public void galleryCopiesPickedImagesForTheCropper() throws Exception {
        MainNewActivity a = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        a.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = null;
        for (String s : new String[]{"one", "two"}) {
            File f = File.createTempFile("img", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // "one" and "two" are each 3 bytes, which is the length checked on the copy later.
                out.write(s.getBytes());
            }
            // The first file starts the ClipData; each later one is added as another item.
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
        // The cropper starts only once the copies are made, so the test polls for it.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageCropperActivity.class.getName(), crop.getComponent().getClassName());
        List<CroppedModel> models = Parcels.unwrap(crop.getParcelableExtra(CroppedModel.KEY));
        assertEquals(2, models.size());
        File copy = new File(models.get(1).path);
        // Picked images are copied into getFilesDir, and the copy keeps the original's bytes.
        assertTrue(copy.getPath().startsWith(ctx.getFilesDir().getPath()));
        assertEquals(3, copy.length());
    }

    @Test
    public void backOpensExitScreenAndFinishesHome() {
        MainNewActivity a = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        a.onBackPressed();
        assertEquals(BackPressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private MainNewActivity homeWithAdServer(String types) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", e -> {
            // Volatile because the server thread writes it and the test thread reads it; it holds
            // the query of the most recent request.
            query = e.getRequestURI().getQuery();
            // A path ending in GetAdsType gets the given types reply; any other path gets a one-ad
            // list.
            byte[] b = (e.getRequestURI().getPath().endsWith("GetAdsType") ? types
                    : "{\"success\":1,\"data\":[{\"ID\":\"1\",\"AdTitle\":\"T\",\"AdDesc\":\"D\",\"AdLink\":\"http://x\",\"AdIcon\":\"i\",\"AdBanner\":\"b\",\"AdBigBanner\":\"bb\",\"AdStar\":\"4.5\",\"AdDownload\":\"1K\"}]}").getBytes("UTF-8");
            e.sendResponseHeaders(200, b.length);
            e.getResponseBody().write(b);
            e.close();
        });
        server.start();
        // Retrofit requires the base URL to end with "/".
        Preferences.setVideoeWebService(ctx, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Restores the network so the home screen contacts the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        return Robolectric.buildActivity(MainNewActivity.class).setup().get();
    }

    @Test
    public void moreAppsStripShowsTheFirstTypesAds() throws Exception {
        MainNewActivity a = homeWithAdServer("{\"success\":1,\"count\":1,\"data\":[{\"TypeID\":\"1\",\"TypeName\":\"Apps\"}]}");
        RecyclerView rv = a.findViewById(R.id.moreapp_rv);
        until(() -> rv.getChildCount() == 1);
        // This is the getAds query, sent after GetAdsType. No token appears because Retrofit omits
        // a query parameter whose value is null.
        assertEquals("TypeID=1&package=com.allatix.keepdocs.imagetopdfconverter&limit=10", query);
        assertEquals("T", ((TextView) rv.getChildAt(0).findViewById(R.id.text)).getText());
        assertEquals(View.GONE, a.findViewById(R.id.moreapppw_main).getVisibility());
        rv.getChildAt(0).performClick();
        // Tapping an ad starts an activity with its AdLink as the data.
        assertEquals("http://x", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsStripHidesOnUnsuccessfulReply() throws Exception {
        MainNewActivity a = homeWithAdServer("{\"success\":0}");
        // A reply whose success is 0 hides the whole strip.
        until(() -> a.findViewById(R.id.moreapp).getVisibility() == View.GONE);
    }
}
