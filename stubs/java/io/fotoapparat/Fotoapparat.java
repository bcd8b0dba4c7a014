/*
 * Stand-in for the Fotoapparat camera library's Fotoapparat (a camera device, not rebuilt here):
 * its "camera" sees a plain frame that it draws itself, a white page on grey.
 */
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

public class Fotoapparat {
    private final Context context;
    private final CameraView cameraView;
    private volatile boolean started;

    public Fotoapparat(Context context, CameraView cameraView) {
        this.context = context;
        this.cameraView = cameraView;
    }

    /**
     * Opens the camera and shows what it sees in the CameraView.
     */
    public void start() {
        started = true;
        cameraView.setBackground(new BitmapDrawable(context.getResources(), frame()));
    }

    public void stop() {
        started = false;
        cameraView.setBackground(null);
    }

    /**
     * Like a device, a camera that is not started cannot take a picture.
     */
    public PhotoResult takePicture() {
        if (!started)
            throw new IllegalStateException("Camera is not started");
        return new PhotoResult(frame());
    }

    /**
     * Every picture is this same 600 by 800 frame, not a camera image.
     */
    private static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(100, 100, 500, 700, paint);
        return bitmap;
    }
}
