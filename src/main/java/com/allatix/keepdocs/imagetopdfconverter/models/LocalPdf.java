/*
 * Room entity for a saved PDF. With autoGenerate, a pdfId of 0 makes Room assign the key on
 * insert.
 */
package com.allatix.keepdocs.imagetopdfconverter.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class LocalPdf {
    @PrimaryKey(autoGenerate = true)
    public long pdfId = 0;
    public String name = "";
    public String path = "";
    public String timeCreated = "";
    public String thumbPath = "";

}
