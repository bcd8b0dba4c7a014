/*
 * Captures a batch of photos with Fotoapparat and passes them to the cropper. The camera starts
 * and stops with the activity's visibility, but only while permission is held; a grant that
 * arrives later starts it directly. Each shot is saved to a fresh file under the app's files
 * directory on the shared executor. The UI thread then records the shot's path and updates the
 * count and thumbnail. Continue sends the collected CroppedModel list, wrapped with Parceler, to
 * ImageCropperActivity.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allatix.keepdocs.imagetopdfconverter.LightScannerApplication;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.models.CroppedModel;
import com.allatix.keepdocs.imagetopdfconverter.utils.L;
import com.allatix.keepdocs.imagetopdfconverter.utils.PermissionsDelegate;

import org.parceler.Parcels;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import butterknife.ButterKnife;
import io.fotoapparat.Fotoapparat;
import io.fotoapparat.view.CameraView;

public class CameraActivity extends AppCompatActivity {
    CameraView mCameraView;
    ImageView imageView;
    RelativeLayout loadingLayout;
    TextView photoTakenCountTextView;

    /**
     * Holds the photos taken so far in capture order; it is only changed on the UI thread, so no
     * locking is needed.
     */
    private final ArrayList<CroppedModel> photos = new ArrayList<>();
    private PermissionsDelegate permissionsDelegate;
    private Fotoapparat fotoapparat;
    /**
     * Read once in onCreate and set again only by a granted permission result; it gates every
     * start and stop of the camera.
     */
    private boolean hasCameraPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        fotoapparat = new Fotoapparat(this, mCameraView);
        permissionsDelegate = new PermissionsDelegate(this);
        hasCameraPermission = permissionsDelegate.hasCameraPermission();
        if (!hasCameraPermission)
            permissionsDelegate.requestCameraPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasCameraPermission)
            fotoapparat.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasCameraPermission)
            fotoapparat.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onStart has already run without starting the camera, so a late grant must start it here.
        if (permissionsDelegate.resultGranted(requestCode, permissions, grantResults)) {
            hasCameraPermission = true;
            fotoapparat.start();
        }
    }

    void onTakePhotoClick() {
        // Without permission, the tap asks again instead of shooting.
        if (!hasCameraPermission) {
            permissionsDelegate.requestCameraPermission();
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        LightScannerApplication.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                String path = null;
                Bitmap bitmap = null;
                try {
                    // createTempFile gives each shot a unique name, so photos never overwrite each
                    // other.
                    File file = File.createTempFile("photo", ".jpg", getFilesDir());
                    fotoapparat.takePicture().saveToFile(file);
                    path = file.getAbsolutePath();
                    // A small sample is enough for the thumbnail next to the count.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 8 divides each side by eight, so a 4000x3000 shot decodes
                    // to 500x375.
                    options.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                } catch (IOException e) {
                    L.wtf(e);
                }
                // Copied to finals for the inner Runnable; path stays null when saving failed.
                final String photoPath = path;
                final Bitmap thumbnail = bitmap;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        // A failed save only hides the spinner; nothing is added and the count
                        // stays as it was.
                        if (photoPath == null)
                            return;
                        CroppedModel model = new CroppedModel();
                        model.path = photoPath;
                        photos.add(model);
                        photoTakenCountTextView.setText(String.valueOf(photos.size()));
                        imageView.setImageBitmap(thumbnail);
                    }
                });
            }
        });
    }

    void onContinueClick() {
        // The cropper selects the first photo as soon as it opens, so it needs at least one.
        if (photos.isEmpty()) {
            Toast.makeText(this, "Take a photo first", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ImageCropperActivity.class);
        intent.putExtra(CroppedModel.KEY, Parcels.wrap(photos));
        startActivity(intent);
    }
}
