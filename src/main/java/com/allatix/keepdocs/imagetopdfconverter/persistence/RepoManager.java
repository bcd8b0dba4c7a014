/*
 * Holds one application-wide database: the first call to the synchronized manager() builds it, and
 * later calls reuse it.
 */
package com.allatix.keepdocs.imagetopdfconverter.persistence;

import android.arch.persistence.room.Room;

import com.allatix.keepdocs.imagetopdfconverter.LightScannerApplication;

public class RepoManager {
    private DatabaseManager databaseManager;
    private static RepoManager manager;

    private RepoManager() {
        // Queries may run on the main thread, and a schema version without a migration drops and
        // recreates the tables, losing stored rows.
        databaseManager = Room.databaseBuilder(LightScannerApplication.getApplication().getApplicationContext(),
                DatabaseManager.class, "LightScanner.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    public static synchronized RepoManager manager() {
        if (manager == null)
            manager = new RepoManager();

        return manager;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }
}
