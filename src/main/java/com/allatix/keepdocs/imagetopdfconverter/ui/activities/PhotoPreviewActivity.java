/*
 * Shows the final photos as full-width pages and turns them into a PDF. onCreate decodes each
 * photo at about PREVIEW_SIZE into a horizontal list that snaps one page at a time.
 * onCreatePDFClick writes every photo, in list order, to a timestamped file under the app's files
 * directory on the shared executor. On success, onLoad records the file in the local database and
 * returns to the home screen; on failure, only the spinner is hidden.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allatix.keepdocs.imagetopdfconverter.LightScannerApplication;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.async.LoadCallback;
import com.allatix.keepdocs.imagetopdfconverter.models.CroppedModel;
import com.allatix.keepdocs.imagetopdfconverter.models.LocalPdf;
import com.allatix.keepdocs.imagetopdfconverter.models.Preview;
import com.allatix.keepdocs.imagetopdfconverter.persistence.RepoManager;
import com.allatix.keepdocs.imagetopdfconverter.ui.adapters.PreviewAdapter;
import com.allatix.keepdocs.imagetopdfconverter.utils.L;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.parceler.Parcels;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;

public class PhotoPreviewActivity extends AppCompatActivity implements LoadCallback {
    RecyclerView mRecyclerView;
    ProgressWheel progressWheel;
    private ArrayList<CroppedModel> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
        this.photos = Parcels.unwrap(getIntent().getParcelableExtra(CroppedModel.KEY));
        List<Preview> previews = new ArrayList<>();
        for (CroppedModel photo : this.photos) {
            Preview preview = new Preview();
            // Reuses the filter screen's scaled decoder, so a page's long side stays below 2048
            // pixels rather than at full resolution.
            preview.bitmap = PhotoFilterActivity.decodeScaled(photo.path, PhotoFilterActivity.PREVIEW_SIZE);
            previews.add(preview);
        }
        // item_preview is sized as a thumbnail; here each item and its image fill a whole page.
        this.mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View view) {
                // Widths are changed on every attach, including for recycled views, so no item
                // keeps a thumbnail width.
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.findViewById(R.id.iv_preview_item).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Snaps to one page per swipe, so the list behaves like a pager.
        new PagerSnapHelper().attachToRecyclerView(this.mRecyclerView);
        // No click listener is given, because pages here are only viewed.
        this.mRecyclerView.setAdapter(new PreviewAdapter(previews, null));
    }

    void onCreatePDFClick() {
        this.progressWheel.setVisibility(View.VISIBLE);
        // PDFBox on Android needs its resource loader set up with a context before documents are
        // built.
        PDFBoxResourceLoader.init(getApplicationContext());
        // Locale.US keeps the timestamp digits ASCII on every device; with the pattern
        // Doc_yyyyMMdd_HHmmss.pdf, names differ per second.
        final File file = new File(getFilesDir(), "Doc_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".pdf");
        LightScannerApplication.getInstance().getExecutorService().execute(new Runnable() {
            public void run() {
                try {
                    // Runs on the executor because decoding every full-size photo and encoding the
                    // PDF can take a long time.
                    writePdf(photos, file);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            onLoad(file);
                        }
                    });
                } catch (IOException e) {
                    // On failure, no database entry is made and the user stays on this screen.
                    L.wtf("Cannot write " + file, e);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressWheel.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * One page a photo, each page the size of its photo in pixels.
     */
    private static void writePdf(List<CroppedModel> photos, File file) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (CroppedModel photo : photos) {
                // Decoded at full resolution so pages keep the photo's full detail.
                Bitmap bitmap = BitmapFactory.decodeFile(photo.path);
                if (bitmap == null)
                    throw new IOException("Cannot read " + photo.path);
                // PDF units are points, so the page takes the pixel counts directly: a 2000x1500
                // photo becomes a 2000x1500-point page.
                PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
                document.addPage(page);
                // JPEGFactory encodes the bitmap as JPEG data inside the document.
                PDImageXObject image = JPEGFactory.createFromImage(document, bitmap);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    // Drawn at the origin at its own size, the image covers the page exactly.
                    stream.drawImage(image, 0, 0);
                }
            }
            // Saved inside the try, so the document is closed after writing, and also when a page
            // throws.
            document.save(file);
        }
    }

    /**
     * Saves the written PDF and goes back to the home screen, which lists it.
     */
    public void onLoad(File file) {
        LocalPdf localPdf = new LocalPdf();
        // The name is the file name without its extension: Doc_yyyyMMdd_HHmmss.pdf gives
        // Doc_yyyyMMdd_HHmmss.
        localPdf.name = file.getName().substring(0, file.getName().lastIndexOf('.'));
        localPdf.path = file.getAbsolutePath();
        // Display time uses the device locale, unlike the file name.
        localPdf.timeCreated = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(new Date());
        // The first photo's file serves as the list thumbnail.
        localPdf.thumbPath = this.photos.get(0).path;
        RepoManager.manager().getDatabaseManager().localPdfDao().newLocalPdf(localPdf);
        Intent intent = new Intent(this, MainNewActivity.class);
        // When a MainNewActivity is already in the task, the screens above it are cleared, so back
        // does not return into the finished flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
