/*
 * Wires the LocalPdf database into SQLite. A RoomOpenHelper delegate creates, drops and validates
 * the LocalPdf table. The configured factory builds the real open helper, with that delegate as
 * its callback. When the database opens, the handle is stored and the invalidation tracker starts
 * on LocalPdf. The DAO is created lazily, once, and then shared by every caller of localPdfDao.
 */
package com.allatix.keepdocs.imagetopdfconverter.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class DatabaseManager_Impl extends DatabaseManager {
  /**
   * Volatile so that the unlocked null check in localPdfDao sees an instance fully published by
   * another thread.
   */
  private volatile LocalPdfDao _localPdfDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 matches the @Database version, and the hash passed after the delegate is the same
    // one written to room_master_table, so the helper can compare the stored schema on later
    // opens.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps ids from deleted rows from being reused; every column except pdfId
        // accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalPdf` (`pdfId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `timeCreated` TEXT, `thumbPath` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single identity row however often tables are
        // created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"86a2683f33b8cf0f686e24a4a532b64f\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only LocalPdf is dropped; the identity row is overwritten when createAllTables runs
        // again.
        _db.execSQL("DROP TABLE IF EXISTS `LocalPdf`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Guarded because mCallbacks can be null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first so the tracker setup and the callbacks below work against the
        // opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: pdfId is the only non-null column and holds primary-key position 1; the
        // other four columns have position 0, meaning not part of the key.
        final HashMap<String, TableInfo.Column> _columnsLocalPdf = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalPdf.put("pdfId", new TableInfo.Column("pdfId", "INTEGER", true, 1));
        _columnsLocalPdf.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLocalPdf.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsLocalPdf.put("timeCreated", new TableInfo.Column("timeCreated", "TEXT", false, 0));
        _columnsLocalPdf.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPdf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalPdf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalPdf = new TableInfo("LocalPdf", _columnsLocalPdf, _foreignKeysLocalPdf, _indicesLocalPdf);
        final TableInfo _existingLocalPdf = TableInfo.read(_db, "LocalPdf");
        // Any difference in columns, types, nullability, keys or indices fails the open, and the
        // message shows both table descriptions.
        if (! _infoLocalPdf.equals(_existingLocalPdf)) {
          throw new IllegalStateException("Migration didn't properly handle LocalPdf(com.allatix.keepdocs.imagetopdfconverter.models.LocalPdf).\n"
                  + " Expected:\n" + _infoLocalPdf + "\n"
                  + " Found:\n" + _existingLocalPdf);
        }
      }
    }, "86a2683f33b8cf0f686e24a4a532b64f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // _openHelper only serves as the callback; the returned helper comes from the configuration's
    // factory.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only LocalPdf is tracked, so observers are notified by writes to that table alone.
    return new InvalidationTracker(this, "LocalPdf");
  }

  @Override
  public LocalPdfDao localPdfDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_localPdfDao != null) {
      return _localPdfDao;
    } else {
      synchronized(this) {
        if(_localPdfDao == null) {
          _localPdfDao = new LocalPdfDao_Impl(this);
        }
        return _localPdfDao;
      }
    }
  }
}
