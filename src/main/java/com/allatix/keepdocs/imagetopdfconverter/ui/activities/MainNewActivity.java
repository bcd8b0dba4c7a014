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

public class MainNewActivity extends AppCompatActivity {
    ImageView gallery, camera;
    TextView btn_more;
    ProgressWheel progressWheel, progressWheel2;
    RecyclerView mRecyclerView, mRecyclerView2;
    RelativeLayout moreapp, layout_studio_empty_hint, studio;
    LinearLayout layout_draft_item2, layout_draft_item;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
    }
}
