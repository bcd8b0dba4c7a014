/*
 * Robolectric tests for the filter screen. Each test writes solid-colour JPEGs, opens the screen
 * with their paths, optionally taps a filter preview, presses Proceed, and then decodes the files
 * from disk. The tests expect the chosen filter to be written into the original files, and no tap
 * to leave them byte for byte the same. intent and jpeg are package-private because the preview
 * tests reuse them.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.models.CroppedModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.IntPredicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoFilterActivityTest {

    @Test
    public void grayscaleSavesGrayPhotosAndOpensPreview() throws Exception {
        // Two different colours, and red alone has unequal channels, so the gray check cannot pass
        // by accident.
        String[] paths = {jpeg("a.jpg", Color.RED), jpeg("b.jpg", Color.rgb(30, 160, 90))};
        // Position 1 is tapped, and the test expects it to give grayscale.
        PhotoFilterActivity activity = proceedWith(paths, 1);

        for (String path : paths)
            assertPixels(path, p -> Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), next.getComponent().getClassName());
        // The same paths, in the same order, go on to the preview screen.
        ArrayList<CroppedModel> sent = Parcels.unwrap(next.getParcelableExtra(CroppedModel.KEY));
        assertEquals(2, sent.size());
        assertEquals(paths[0], sent.get(0).path);
        assertEquals(paths[1], sent.get(1).path);
    }

    @Test
    public void blackAndWhiteThresholdsEachPhoto() throws Exception {
        String dark = jpeg("dark.jpg", Color.rgb(40, 60, 150));
        String light = jpeg("light.jpg", Color.rgb(230, 200, 120));
        // Position 2 is expected to threshold: the first colour must end near black and the second
        // near white.
        proceedWith(new String[]{dark, light}, 2);

        // The bounds below 8 and above 247 allow for JPEG compression error instead of requiring
        // exact 0 and 255.
        assertPixels(dark, p -> Color.red(p) < 8 && Color.green(p) < 8 && Color.blue(p) < 8);
        assertPixels(light, p -> Color.red(p) > 247 && Color.green(p) > 247 && Color.blue(p) > 247);
    }

    @Test
    public void originalLeavesFilesUntouched() throws Exception {
        String path = jpeg("a.jpg", Color.BLUE);
        // Bytes are compared rather than pixels, so even re-encoding the same image would fail
        // this test.
        byte[] before = Files.readAllBytes(Paths.get(path));
        proceedWith(new String[]{path}, -1);

        assertArrayEquals(before, Files.readAllBytes(Paths.get(path)));
    }

    /** Taps the filter preview at position (none if negative), then Proceed. */
    private static PhotoFilterActivity proceedWith(String[] paths, int position) {
        PhotoFilterActivity activity = Robolectric.buildActivity(PhotoFilterActivity.class,
                intent(PhotoFilterActivity.class, paths)).setup().get();
        // Lets the work posted during setup run before the filter list is used.
        shadowOf(Looper.getMainLooper()).idle();
        if (position >= 0) {
            // Reads the activity's mRecyclerView field directly. Each tap and the Proceed press
            // are followed by idle(), so posted work finishes before the result is checked.
            activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.btn_proceed_filter_photos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Wraps a CroppedModel list, with only paths set, with Parceler under CroppedModel.KEY for
     * whichever screen class is given.
     */
    static Intent intent(Class<?> screen, String... paths) {
        ArrayList<CroppedModel> photos = new ArrayList<>();
        for (String path : paths) {
            CroppedModel photo = new CroppedModel();
            photo.path = path;
            photos.add(photo);
        }
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(CroppedModel.KEY, Parcels.wrap(photos));
    }

    static String jpeg(String name, int color) throws IOException {
        // Writes a 64 by 48 image of one colour at quality 90 under a fixed name in the files
        // directory, so reusing a name overwrites the earlier file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static void assertPixels(String path, IntPredicate rule) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads every pixel; a pixel that fails the rule is reported with the file's path and its
        // ARGB value in hex.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels)
            assertTrue(path + " " + Integer.toHexString(pixel), rule.test(pixel));
    }
}
