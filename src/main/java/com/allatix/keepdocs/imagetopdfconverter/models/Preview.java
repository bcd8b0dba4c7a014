/*
 * Holder for one Bitmap, which stays null until it is assigned.
 */
package com.allatix.keepdocs.imagetopdfconverter.models;

import android.graphics.Bitmap;

public class Preview {
    public Bitmap bitmap;
}
