/*
 * Declares the Room database for the LocalPdf table at schema version 1 and exposes its DAO
 * accessor.
 */
package com.allatix.keepdocs.imagetopdfconverter.persistence;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.allatix.keepdocs.imagetopdfconverter.models.LocalPdf;

@Database(entities = {LocalPdf.class}, version = 1)
public abstract class DatabaseManager extends RoomDatabase {
    public abstract LocalPdfDao localPdfDao();
}
