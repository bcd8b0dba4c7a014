package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allatix.keepdocs.imagetopdfconverter.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import butterknife.ButterKnife;
import io.fotoapparat.view.CameraView;

public class PhotoPreviewActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    ProgressWheel progressWheel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
    }

    void onCreatePDFClick() {
    }
}
