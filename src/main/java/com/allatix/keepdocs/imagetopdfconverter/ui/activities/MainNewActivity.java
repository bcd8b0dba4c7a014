/*
 * Builds the home screen, the entry point for both ways to start a document. The camera button
 * opens CameraActivity. The gallery button asks for one or more images; onActivityResult copies
 * them on the shared executor into private files, then opens ImageCropperActivity with their
 * paths. The saved-PDF list reloads through PdfAdapter in every onResume, and loadMoreApps chains
 * two Retrofit calls, types then ads, to fill a horizontal strip. Back opens BackPressActivity and
 * finishes this screen.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allatix.keepdocs.imagetopdfconverter.LightScannerApplication;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.models.CroppedModel;
import com.allatix.keepdocs.imagetopdfconverter.ui.adapters.AdsForAdepter;
import com.allatix.keepdocs.imagetopdfconverter.ui.adapters.PdfAdapter;
import com.allatix.keepdocs.imagetopdfconverter.ui.model.Ad;
import com.allatix.keepdocs.imagetopdfconverter.ui.model.AdType;
import com.allatix.keepdocs.imagetopdfconverter.util.ApiClient;
import com.allatix.keepdocs.imagetopdfconverter.util.ApiInterface;
import com.allatix.keepdocs.imagetopdfconverter.util.Confige;
import com.allatix.keepdocs.imagetopdfconverter.util.Preferences;
import com.allatix.keepdocs.imagetopdfconverter.utils.L;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.parceler.Parcels;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home: camera and gallery to start a document, the saved PDFs, and a strip of the maker's other
 * apps that is hidden when offline or when the ad server gives nothing.
 */
public class MainNewActivity extends AppCompatActivity {
    /**
     * Request code that ties the gallery pick to its result in onActivityResult.
     */
    private static final int PICK_IMAGES = 1;
    ImageView gallery, camera;
    TextView btn_more;
    ProgressWheel progressWheel, progressWheel2;
    RecyclerView mRecyclerView, mRecyclerView2;
    RelativeLayout moreapp, layout_studio_empty_hint, studio;
    LinearLayout layout_draft_item2, layout_draft_item;
    private PdfAdapter pdfAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        // layout_studio_empty_hint is handed to the adapter together with the progress wheel.
        pdfAdapter = new PdfAdapter(this, progressWheel, layout_studio_empty_hint);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(pdfAdapter);
        // The ads strip gets its adapter only once the second request answers.
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainNewActivity.this, CameraActivity.class));
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE lets the picker return several images at once through
                // ClipData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_IMAGES);
            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainNewActivity.this, MoreappActivity.class));
            }
        });
        studio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The studio area opens MainActivity, the full list of saved PDFs.
                startActivity(new Intent(MainNewActivity.this, MainActivity.class));
            }
        });
        // Called once per creation, not on resume, so the strip is fetched again only when the
        // activity is recreated.
        loadMoreApps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so a PDF saved by PhotoPreviewActivity appears in the list;
        // that activity comes back here with FLAG_ACTIVITY_CLEAR_TOP.
        pdfAdapter.load();
    }

    /**
     * Asks for the ad types, then for up to ten ads of the first type.
     */
    private void loadMoreApps() {
        // When Confige.isConnected returns false, the whole strip is hidden before any request is
        // made.
        if (!Confige.isConnected(getApplicationContext())) {
            moreapp.setVisibility(View.GONE);
            return;
        }
        progressWheel2.setVisibility(View.VISIBLE);
        final ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        // The same token and package name go with both requests.
        final String token = Preferences.getTocken(getApplicationContext());
        apiService.GetAdsType(token, getPackageName()).enqueue(new Callback<AdType>() {
            @Override
            public void onResponse(Call<AdType> call, Response<AdType> response) {
                AdType adType = response.body();
                // A missing body, a success flag other than 1, or a missing or empty type list
                // hides the strip; otherwise only the first type is used.
                if (adType == null || adType.getSuccess() != 1 || adType.getData() == null || adType.getData().isEmpty()) {
                    moreapp.setVisibility(View.GONE);
                    return;
                }
                // Nested so the ads request starts only after a usable type arrives; the count is
                // sent as the string 10.
                apiService.getAds(token, adType.getData().get(0).getTypeID(), getPackageName(), "10").enqueue(new Callback<Ad>() {
                    @Override
                    public void onResponse(Call<Ad> call, Response<Ad> response) {
                        if (response.body() == null || response.body().getData() == null) {
                            moreapp.setVisibility(View.GONE);
                            return;
                        }
                        // Kept final so the click listener can open the link of the ad at the
                        // tapped position.
                        final List<Ad.AdData> ads = response.body().getData();
                        mRecyclerView2.setAdapter(new AdsForAdepter(MainNewActivity.this, ads, new AdsForAdepter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Each ad's link opens in whatever app handles ACTION_VIEW for
                                // that URI.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(position).getAdLink())));
                            }
                        }));
                        progressWheel2.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Ad> call, Throwable t) {
                        L.wtf(t);
                        // A network failure on either request hides the strip the same way an
                        // empty answer does.
                        moreapp.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(Call<AdType> call, Throwable t) {
                L.wtf(t);
                moreapp.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the picked images into the app's files, off the main thread, and hands the copies to
     * the cropper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a missing intent are ignored.
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null)
            return;
        final List<Uri> uris = new ArrayList<>();
        // Several picked images come back in ClipData, while a single one may come only through
        // getData, so both are read.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++)
                uris.add(clipData.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Reading content URIs and copying them can be slow, so the work runs off the main thread
        // and only the navigation is posted back.
        LightScannerApplication.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CroppedModel> models = new ArrayList<>();
                try {
                    for (Uri uri : uris) {
                        // Each image gets its own uniquely named file under getFilesDir, so later
                        // crops and filters can overwrite it without touching the source.
                        File file = File.createTempFile("picked", ".jpg", getFilesDir());
                        copy(getContentResolver().openInputStream(uri), file);
                        CroppedModel model = new CroppedModel();
                        model.path = file.getAbsolutePath();
                        models.add(model);
                    }
                } catch (IOException e) {
                    // One failed copy abandons the whole batch, and the cropper is not opened.
                    L.wtf("Copying the picked images failed", e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainNewActivity.this, ImageCropperActivity.class);
                        // Models carry only the copied file paths, in pick order.
                        intent.putExtra(CroppedModel.KEY, Parcels.wrap(models));
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Copies in 8192-byte chunks and writes only the bytes each read returned, because the last
     * chunk is usually shorter; read returns -1 at end of stream. This method closes both streams,
     * the input first.
     */
    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        } finally {
            in.close();
            out.close();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackPressActivity.class));
        finish();
    }
}
