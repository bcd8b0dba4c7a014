/*
 * Declares the LocalPdf operations: an insert that returns the new row id, a delete and a rename
 * both matched on path, and a full-table read.
 */
package com.allatix.keepdocs.imagetopdfconverter.persistence;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.allatix.keepdocs.imagetopdfconverter.models.LocalPdf;

import java.util.List;

@Dao
public interface LocalPdfDao {
    @Insert
    long newLocalPdf(LocalPdf lp);

    @Query("DELETE FROM LocalPdf WHERE path = :path")
    void remove(String path);

    /**
     * oldname is the value written into name.
     */
    @Query("UPDATE LocalPdf SET name=:oldname WHERE path = :path")
    void update(String path, String oldname);

    @Query("SELECT * FROM LocalPdf")
    List<LocalPdf> all();
}
