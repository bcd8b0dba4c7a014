/*
 * Path-plus-selection record that CroppedModel$$Parcelable serializes, with fields defaulting to
 * empty and false.
 */
package com.allatix.keepdocs.imagetopdfconverter.models;

import org.parceler.Parcel;

@Parcel
public class CroppedModel {
    public static final String KEY = "cropped_model";
    public String path = "";
    public boolean selected = false;

}
