/*
 * Lets the user pick one filter for the whole batch from three previews of the first photo, then
 * applies it to every photo file. onCreate decodes the first photo at about PREVIEW_SIZE and
 * renders one preview per filter constant, so a preview's position equals its filter value. A tap
 * stores that position in filter and shows that preview large. Proceed overwrites each photo file
 * with the filtered full-size image, unless the original filter is chosen, and passes the same
 * list to PhotoPreviewActivity.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.models.CroppedModel;
import com.allatix.keepdocs.imagetopdfconverter.models.Preview;
import com.allatix.keepdocs.imagetopdfconverter.ui.adapters.PreviewAdapter;
import com.allatix.keepdocs.imagetopdfconverter.utils.L;

import org.parceler.Parcels;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

public class PhotoFilterActivity extends AppCompatActivity {
    /**
     * Filters in the order of the preview list.
     */
    private static final int FILTER_ORIGINAL = 0;
    private static final int FILTER_GRAYSCALE = 1;
    private static final int FILTER_BLACK_WHITE = 2;
    /**
     * Longest side, in pixels, of the bitmaps decoded for display.
     */
    static final int PREVIEW_SIZE = 1024;

    RecyclerView mRecyclerView;
    ImageView imageView;
    private ArrayList<CroppedModel> photos;
    private final List<Preview> previews = new ArrayList<>();
    private PreviewAdapter adapter;
    /**
     * Starts at the original filter, which is also the preview highlighted on entry.
     */
    private int filter = FILTER_ORIGINAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_filter);
        ButterKnife.bind(this);
        this.photos = Parcels.unwrap(getIntent().getParcelableExtra(CroppedModel.KEY));
        // Only the first photo is previewed; the chosen filter is applied to the rest unseen.
        Bitmap first = decodeScaled(this.photos.get(0).path, PREVIEW_SIZE);
        for (int i = FILTER_ORIGINAL; i <= FILTER_BLACK_WHITE; i++) {
            Preview preview = new Preview();
            // For FILTER_ORIGINAL this is the decoded bitmap itself, not a copy, so the first
            // preview and the main image share one bitmap.
            preview.bitmap = applyFilter(first, i);
            this.previews.add(preview);
        }
        this.adapter = new PreviewAdapter(this.previews, new PreviewAdapter.OnItemClickListener() {
            public void onItemClick(int position) {
                // Valid because previews were added in filter order 0, 1, 2.
                filter = position;
                adapter.setSelected(position);
                imageView.setImageBitmap(previews.get(position).bitmap);
            }
        });
        this.adapter.setSelected(this.filter);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.mRecyclerView.setAdapter(this.adapter);
        this.imageView.setImageBitmap(first);
    }

    /**
     * Writes the picked filter over every photo as JPEG; the original filter leaves the files as
     * they are.
     */
    void onProceedClick() {
        // Skipping the original filter avoids a decode and a JPEG re-encode that would change
        // nothing except add compression loss.
        if (this.filter != FILTER_ORIGINAL) {
            for (CroppedModel photo : this.photos) {
                // Decoded at full size so the saved file keeps its resolution; the preview-sized
                // bitmap is not reused.
                Bitmap bitmap = applyFilter(BitmapFactory.decodeFile(photo.path), this.filter);
                // Because the result is written back to the same path, PhotoPreviewActivity and
                // the PDF read the filtered image.
                try (FileOutputStream out = new FileOutputStream(photo.path)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    // A failed write leaves that file as it was, and the loop goes on to the next
                    // photo.
                    L.wtf("Cannot save " + photo.path, e);
                }
            }
        }
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtra(CroppedModel.KEY, Parcels.wrap(this.photos));
        startActivity(intent);
    }

    /**
     * Grayscale goes through a zero-saturation ColorMatrix; black and white then sets each pixel
     * to black or white by its gray level.
     */
    private static Bitmap applyFilter(Bitmap source, int filter) {
        if (filter == FILTER_ORIGINAL)
            return source;
        int width = source.getWidth(), height = source.getHeight();
        // The result is a new ARGB_8888 bitmap of the same size; the source is drawn through the
        // gray filter rather than changed.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        if (filter == FILTER_BLACK_WHITE) {
            int[] pixels = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++)
                pixels[i] = Color.red(pixels[i]) < 128 ? Color.BLACK : Color.WHITE;
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return result;
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the longest side at least
     * maxSize, or the full image if it is smaller.
     */
    static Bitmap decodeScaled(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more still leaves the long side at or above
        // maxSize. For 4000x3000 and 1024: 4000/2 = 2000 passes and 4000/4 = 1000 fails, so the
        // sample is 2 and the bitmap is about 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
