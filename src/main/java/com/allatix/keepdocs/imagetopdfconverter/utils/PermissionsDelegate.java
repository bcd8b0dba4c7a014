/*
 * Wraps camera permission handling for one Activity: hasCameraPermission checks the current grant,
 * requestCameraPermission shows the system prompt, and resultGranted interprets the reply.
 * resultGranted expects the request code, permission names and grant results of the system's
 * permission reply, and accepts only replies carrying this class's request code with the camera
 * permission first.
 */
package com.allatix.keepdocs.imagetopdfconverter.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsDelegate {
    /**
     * resultGranted rejects any reply whose code differs from this value, so other permission
     * requests of the same Activity are ignored here.
     */
    private static final int REQUEST_CODE = 10;
    private final Activity activity;

    public PermissionsDelegate(Activity activity) {
        this.activity = activity;
    }

    public boolean hasCameraPermission() {
        int result = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(
                activity,
                new String[] {Manifest.permission.CAMERA},
                REQUEST_CODE);
    }

    public boolean resultGranted(
            int requestCode,
            String permissions[],
            int[] grantResults) {

        if (requestCode != REQUEST_CODE)
            return false;

        // An empty grant array arrives when the prompt was dismissed without an answer; it counts
        // as not granted.
        if (grantResults.length < 1)
            return false;

        if (!permissions[0].equals(Manifest.permission.CAMERA))
            return false;

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // A denial triggers a fresh request right away while the system still shows the
            // prompt; after "don't ask again" it would only deny again, so no request follows.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA))
                requestCameraPermission();
            return false;
        }
    }
}
