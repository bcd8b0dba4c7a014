/*
 * Wires PdfAdapter into a vertical list and asks it to load in every onResume; the create button
 * starts the capture flow.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.ui.adapters.PdfAdapter;
import com.pnikosis.materialishprogress.ProgressWheel;

import butterknife.ButterKnife;

/**
 * The saved PDFs, reloaded whenever the screen comes back; the create button opens the camera.
 */
public class MainActivity extends AppCompatActivity {
    ProgressWheel progressWheel;
    RecyclerView mRecyclerView;
    LinearLayout noFileLayout;
    private PdfAdapter pdfAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The adapter gets the progress wheel and noFileLayout along with the list; this activity
        // never touches those views itself.
        pdfAdapter = new PdfAdapter(this, progressWheel, noFileLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(pdfAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a PDF saved by the capture flow in the meantime
        // shows up without a restart.
        pdfAdapter.load();
    }

    void onCreatePDFClick() {
        // Starts the capture flow: camera, then cropper, filter and preview.
        startActivity(new Intent(this, CameraActivity.class));
    }
}
