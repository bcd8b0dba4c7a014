/*
 * Shows a full-screen promotional card built entirely from intent extras: a banner image and logo
 * loaded with Glide, then the title, description, rating, download count and an install button.
 * The button opens the AdLink address. Nothing is fetched apart from the two images.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.allatix.keepdocs.imagetopdfconverter.R;

public class InterstitialActivity extends AppCompatActivity {

    private Boolean isAd=true;
    RequestManager requestManager;
    StringBuilder stringBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //will hide the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both window changes are made before setContentView; requestWindowFeature in particular
        // throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_interstitial);

        ImageView appBigImg = findViewById(R.id.banner_app);
        ImageView appIcon = findViewById(R.id.img_logo);
        TextView dialogueTitle = findViewById(R.id.txt_title);
        TextView dialogueTxt = findViewById(R.id.txtDisc);
        TextView txtRate = findViewById(R.id.txtRate);
        TextView downloadCount=findViewById(R.id.downloadCount);
        FloatingActionButton dialogueInstall = findViewById(R.id.btnInstall);
        RatingBar rbNew  = findViewById(R.id.ratingBar);
        TextView textView=findViewById(R.id.adsByAppodesk);

        // Defaults to true when the caller sends no isAd extra.
        isAd = getIntent().getBooleanExtra("isAd", true);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(getResources().getString(R.string.adby)));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://studio.example/privacy-policy.html"));
                startActivity(intent);
            }
        });
        Log.d("adlogo","icon="+getIntent().getStringExtra("AdLogo"));


        // Glide bound to the application context, so the loads are not cancelled with this
        // activity's lifecycle.
        requestManager = Glide.with(getApplicationContext());

        stringBuilder=new StringBuilder();
        // Appending a null String adds the text "null", so a missing AdBigBanner extra yields a
        // load that fails and shows the error drawable.
        stringBuilder.append(getIntent().getStringExtra("AdBigBanner"));

        // Shows the launcher icon while loading, skips the disk cache so the banner is fetched
        // each time, keeps memory caching, and cross-fades it in.
        requestManager.load(stringBuilder.toString())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.drawable.ic_load_image_error)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(appBigImg);
        requestManager = Glide.with(getApplicationContext());
        Log.d("adlogo","icon="+getIntent().getStringExtra("AdLogo"));
        String imageUri = getIntent().getStringExtra("AdLogo");
        // As with the banner, concatenating a null extra gives "null"; a failed logo load falls
        // back to the launcher icon.
        requestManager.load(""+imageUri).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(appIcon);
        dialogueTitle.setText(getIntent().getStringExtra("AdTitle"));
        dialogueTxt.setText(getIntent().getStringExtra("AdDisc"));
        // The raw rating text is wrapped in parentheses, so "4.5" is shown as "(4.5)".
        txtRate.setText("("+getIntent().getStringExtra("AdRate")+")");
        downloadCount.setText(getIntent().getStringExtra("AdDownloadCount"));
        // The same AdRate text drives the stars; Float.parseFloat throws on null or on text that
        // is not a number.
        rbNew.setRating(Float.parseFloat(getIntent().getStringExtra("AdRate")));
        dialogueInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read from the intent at tap time and handed to whichever app handles
                // ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getIntent().getStringExtra("AdLink"))));
            }
        });
    }

}
