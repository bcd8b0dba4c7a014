/*
 * Lets the user crop each photo of a batch in turn and overwrite its file with the crop. A
 * horizontal strip of eighth-size thumbnails, one per CroppedModel in the same order, drives
 * select. select marks one model as selected and shows its full image in the CropImageView.
 * Cropping saves on the shared executor, then refreshes the thumbnail, the main image and the
 * count of distinct cropped paths. Done forwards the whole list, cropped or not, to
 * PhotoFilterActivity.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allatix.keepdocs.imagetopdfconverter.LightScannerApplication;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.models.CroppedModel;
import com.allatix.keepdocs.imagetopdfconverter.models.Preview;
import com.allatix.keepdocs.imagetopdfconverter.ui.adapters.PreviewAdapter;
import com.allatix.keepdocs.imagetopdfconverter.utils.L;
import com.isseiaoki.simplecropview.CropImageView;

import org.parceler.Parcels;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.ButterKnife;

public class ImageCropperActivity extends AppCompatActivity {
    CropImageView mCropImageView;
    RecyclerView mRecyclerView;
    RelativeLayout loadingLayout;
    TextView cropStatusTextView;

    private List<CroppedModel> croppedModels;
    private final List<Preview> previews = new ArrayList<>();
    /**
     * A set, so cropping the same photo twice counts once: with three photos, cropping the first
     * twice shows 1 of 3 photos cropped.
     */
    private final Set<String> croppedPaths = new HashSet<>();
    private PreviewAdapter previewAdapter;
    /**
     * Index of the photo in the crop view; previews and croppedModels share this index.
     */
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropper);
        ButterKnife.bind(this);
        croppedModels = Parcels.unwrap(getIntent().getParcelableExtra(CroppedModel.KEY));
        // A small sample is enough for the thumbnails.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        for (CroppedModel model : croppedModels) {
            Preview preview = new Preview();
            preview.bitmap = BitmapFactory.decodeFile(model.path, options);
            previews.add(preview);
        }
        previewAdapter = new PreviewAdapter(previews, new PreviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                select(position);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(previewAdapter);
        // Starts on the first photo, so the incoming list must not be empty.
        select(0);
        showCropStatus();
    }

    private void select(int position) {
        selected = position;
        // Exactly one model ends up with selected set to true, and that flag travels with the list
        // when onDoneClick wraps it.
        for (int i = 0; i < croppedModels.size(); i++)
            croppedModels.get(i).selected = i == position;
        previewAdapter.setSelected(position);
        // Decoded at full size, unlike the thumbnails, because the crop is taken from this bitmap.
        mCropImageView.setImageBitmap(BitmapFactory.decodeFile(croppedModels.get(position).path));
    }

    private void showCropStatus() {
        cropStatusTextView.setText(croppedPaths.size() + " of " + croppedModels.size() + " photos cropped");
    }

    void onCropPhotoClick() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Index, path and crop are captured on the UI thread before the background work, so
        // picking another photo meanwhile cannot redirect the save.
        final int position = selected;
        final String path = croppedModels.get(position).path;
        final Bitmap cropped = mCropImageView.getCroppedBitmap();
        LightScannerApplication.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    // The crop overwrites the photo's own file, so later screens read the cropped
                    // image from the same path.
                    FileOutputStream out = new FileOutputStream(path);
                    try {
                        saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        // Closed in finally so the file is released even if compress throws.
                        out.close();
                    }
                } catch (IOException e) {
                    L.wtf(e);
                }
                final boolean cropSaved = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        // If compress returns false or an IOException occurs, the thumbnail, image
                        // and count stay unchanged.
                        if (!cropSaved)
                            return;
                        croppedPaths.add(path);
                        // The thumbnail is replaced by the full cropped bitmap rather than a
                        // downsampled copy.
                        previews.get(position).bitmap = cropped;
                        previewAdapter.notifyItemChanged(position);
                        mCropImageView.setImageBitmap(cropped);
                        showCropStatus();
                    }
                });
            }
        });
    }

    void onDoneClick() {
        Intent intent = new Intent(this, PhotoFilterActivity.class);
        intent.putExtra(CroppedModel.KEY, Parcels.wrap(croppedModels));
        startActivity(intent);
    }
}
