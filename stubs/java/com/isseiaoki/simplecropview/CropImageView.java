/*
 * Stand-in for SimpleCropView's CropImageView, which no registry serves.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
