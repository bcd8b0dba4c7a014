/*
 * Robolectric tests for the crop screen. The photos are JPEG files of known sizes passed as a
 * Parceler-wrapped CroppedModel list. The first test selects the second photo, drags a crop frame
 * with raw touch events, crops, and then reads only the image sizes back from disk to see which
 * file changed. The second test checks what Done hands to the filter screen.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageCropperActivityTest {
    @Test
    public void cropsTheTappedPhotoToTheDraggedFrame() throws IOException {
        // Two photos with swapped orientations, so a change in size shows which one was cropped.
        String first = photo(400, 300);
        String second = photo(300, 400);
        ImageCropperActivity activity = open(first, second);
        RecyclerView list = activity.findViewById(R.id.rv_photo_list_crop_photo);
        // Tapping row 1 puts the second photo in the crop view; the first photo must stay
        // untouched.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        View cropView = activity.findViewById(R.id.crop_imageview_crop_activity);
        // Drags from near the top-left corner to a third of the view's size and releases. The test
        // relies only on the resulting frame being smaller than the photo in both directions.
        touch(cropView, MotionEvent.ACTION_DOWN, 1, 1);
        touch(cropView, MotionEvent.ACTION_MOVE, cropView.getWidth() / 3f, cropView.getHeight() / 3f);
        touch(cropView, MotionEvent.ACTION_UP, cropView.getWidth() / 3f, cropView.getHeight() / 3f);
        click(activity, R.id.layout_btn_crop_current_photo_cropper);

        TextView status = activity.findViewById(R.id.tv_crop_status_crop_activity);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls the status while running the main looper until the text starts with "1" or ten
        // seconds pass; the full text is checked next.
        while (!status.getText().toString().startsWith("1") && System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 of 2 photos cropped", status.getText().toString());
        // The crop is written back to the photo's own path. The first photo keeps its 400 px
        // width, while the second must shrink below 300 by 400.
        assertEquals(400, bounds(first).outWidth);
        assertTrue(bounds(second).outWidth < 300 && bounds(second).outHeight < 400);
    }

    @Test
    public void doneOpensTheFilterScreenWithThePhotosTheFirstSelected() throws IOException {
        String first = photo(400, 300);
        Activity activity = open(first, photo(300, 400));
        // Done is pressed without cropping anything.
        click(activity, R.id.layout_done_cropping_photos);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoFilterActivity.class.getName(), intent.getComponent().getClassName());
        List<CroppedModel> photos = Parcels.unwrap(intent.getParcelableExtra(CroppedModel.KEY));
        assertEquals(2, photos.size());
        assertEquals(first, photos.get(0).path);
        // The order is kept, and only the first photo is marked selected.
        assertTrue(photos.get(0).selected && !photos.get(1).selected);
    }

    private static ImageCropperActivity open(String... paths) {
        // Only path is set on each model. The list goes to the activity Parceler-wrapped under
        // CroppedModel.KEY.
        ArrayList<CroppedModel> models = new ArrayList<>();
        for (String path : paths) {
            CroppedModel model = new CroppedModel();
            model.path = path;
            models.add(model);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropperActivity.class)
                .putExtra(CroppedModel.KEY, Parcels.wrap(models));
        ImageCropperActivity activity = Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().get();
        // Runs work posted during setup before a test looks up row holders.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String photo(int width, int height) throws IOException {
        // createTempFile gives each call a unique name in the app's files directory, so two photos
        // never share a path. Only the width and height of the blank bitmap matter.
        File file = File.createTempFile("test", ".jpg", RuntimeEnvironment.getApplication().getFilesDir());
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the size is read: decodeFile returns no bitmap but
        // fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event uses down time 0 and the current uptime as its event time, with no meta
        // state, and the whole gesture goes to the same view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
