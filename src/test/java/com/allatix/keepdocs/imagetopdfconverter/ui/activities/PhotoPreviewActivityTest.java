/*
 * Robolectric tests for the preview screen's Create PDF button. Each test builds the screen from
 * JPEG paths using the filter test's helpers, presses the button, requires the progress wheel to
 * show at once, and then polls the main looper until the screen finishes or the wheel hides.
 * Results are read back from the RepoManager database and from the written PDF.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.models.LocalPdf;
import com.allatix.keepdocs.imagetopdfconverter.persistence.RepoManager;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.allatix.keepdocs.imagetopdfconverter.ui.activities.PhotoFilterActivityTest.intent;
import static com.allatix.keepdocs.imagetopdfconverter.ui.activities.PhotoFilterActivityTest.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    @Before
    public void resetRepoManager() throws Exception {
        // Sets RepoManager's private static manager field to null through reflection before each
        // test, so no instance from an earlier test is carried into this one.
        Field manager = RepoManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @Test
    public void createPdfWritesPagesSavesRowAndGoesHome() throws Exception {
        String first = jpeg("a.jpg", Color.RED);
        final PhotoPreviewActivity activity = createPdf(first, jpeg("b.jpg", Color.GREEN));
        // Finishing the screen marks success. The saved PDF must have one page per photo, two
        // here.
        waitUntil(activity::isFinishing);

        List<LocalPdf> rows = RepoManager.manager().getDatabaseManager().localPdfDao().all();
        assertEquals(1, rows.size());
        // The saved row uses the first photo's path as its thumbnail.
        assertEquals(first, rows.get(0).thumbPath);
        try (PDDocument document = PDDocument.load(new File(rows.get(0).path))) {
            assertEquals(2, document.getNumberOfPages());
        }
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
        // Home must be opened with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void unreadablePhotoSavesNothingAndStays() throws Exception {
        // A path in the files directory with no file behind it makes one of the two photos
        // unreadable.
        String missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.jpg").getPath();
        final PhotoPreviewActivity activity = createPdf(jpeg("a.jpg", Color.RED), missing);
        // A hidden wheel marks the end of the attempt. Nothing may be saved or started, and the
        // screen must stay open.
        waitUntil(() -> activity.progressWheel.getVisibility() == View.GONE);

        assertTrue(RepoManager.manager().getDatabaseManager().localPdfDao().all().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private static PhotoPreviewActivity createPdf(String... paths) {
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class,
                intent(PhotoPreviewActivity.class, paths)).setup().get();
        activity.findViewById(R.id.btn_create_pdf_preview_photos).performClick();
        // The wheel must be visible right after the click, before the main looper runs again.
        assertEquals(View.VISIBLE, activity.progressWheel.getVisibility());
        return activity;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Sleeps and runs the main looper until the condition holds or 20 seconds pass. The final
        // assert checks the condition once more, so a timeout fails here.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
