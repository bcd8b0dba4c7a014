/*
 * Robolectric tests for the camera screen. They cover the photo counter, the guard on Continue
 * before any shot, handing the shots to the cropper, and whether the CAMERA permission request is
 * repeated after a denial. click presses a view and runs the main looper once, so the next click
 * is accepted. shoot presses the capture button and polls until the counter shows the expected
 * number and the loading layout is hidden.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Test
    public void twoShotsAreCountedAndContinueOpensTheCropperWithThem() {
        // Granted before the activity is built, so these shots take pictures; the second test
        // starts without the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        // Continue with no photos shows a toast and starts nothing.
        click(activity, R.id.btn_continue_camera_activity);
        assertEquals("Take a photo first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shoot(activity, "1");
        shoot(activity, "2");
        click(activity, R.id.btn_continue_camera_activity);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageCropperActivity.class.getName(), intent.getComponent().getClassName());
        // The shots arrive as a Parceler-wrapped list of CroppedModel under CroppedModel.KEY, each
        // with its own path. The second file must be non-empty, which shows that a picture was
        // written.
        List<CroppedModel> photos = Parcels.unwrap(intent.getParcelableExtra(CroppedModel.KEY));
        assertEquals(2, photos.size());
        assertNotEquals(photos.get(0).path, photos.get(1).path);
        assertTrue(new File(photos.get(1).path).length() > 0);
    }

    @Test
    public void asksForTheCameraAndStartsItOnceGranted() {
        Activity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Without a grant, building the activity requests CAMERA. Later requests are compared with
        // this one by identity.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // A denial asks again while the system still shows the prompt, not after "don't ask again".
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest denied = shadowOf(activity).getLastRequestedPermission();
        // assertNotSame proves that the denial made a new request. When the rationale flag is
        // false, the last request stays the same object, so no new prompt is made.
        assertNotSame(request, denied);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertSame(denied, shadowOf(activity).getLastRequestedPermission());

        // Without the permission a shot takes no picture and asks for the camera again.
        click(activity, R.id.fab_take_photo_main);
        // The capture button makes a new request instead of showing the loading layout, and the
        // counter stays at "0".
        assertNotSame(denied, shadowOf(activity).getLastRequestedPermission());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout_camera_activity).getVisibility());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_photo_taken_count_camera_activity)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The first request's code is reused for the grant; after it, one shot must take the first
        // picture.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shoot(activity, "1");
    }

    // ButterKnife's debouncing drops every click until the main looper has run once after one.
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void shoot(Activity activity, String count) {
        // count is a string because it is compared with the counter's text, for example "2" after
        // the second shot.
        click(activity, R.id.fab_take_photo_main);
        TextView countView = activity.findViewById(R.id.tv_photo_taken_count_camera_activity);
        long deadline = System.currentTimeMillis() + 10000;
        // Runs the main looper without sleeping until the text matches or ten seconds pass. The
        // assertion after the loop makes a timeout fail with the counter's actual text.
        while (!count.equals(countView.getText().toString()) && System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, countView.getText().toString());
        // The loading layout must be hidden again once the picture is counted.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout_camera_activity).getVisibility());
    }
}
