/*
 * Implements LocalPdfDao over the RoomDatabase it is given. The constructor prepares an insertion
 * adapter and two reusable statements. Each write acquires its statement, begins a transaction,
 * binds, executes and marks success. It then ends the transaction and releases the statement in
 * finally, so a failure rolls back and still frees the statement. all() reads the whole table
 * through a cursor into a new list.
 */
package com.allatix.keepdocs.imagetopdfconverter.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allatix.keepdocs.imagetopdfconverter.models.LocalPdf;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class LocalPdfDao_Impl implements LocalPdfDao {
  private final RoomDatabase __db;

  /**
   * Binds a LocalPdf into the INSERT below and returns the new rowid.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLocalPdf;

  /**
   * Reusable DELETE statement; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public LocalPdfDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalPdf = new EntityInsertionAdapter<LocalPdf>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a pdfId of 0 into NULL, so a new LocalPdf with pdfId 0 gets the next
        // AUTOINCREMENT id. Any other pdfId is inserted as given, and OR ABORT fails the insert if
        // that id already exists.
        return "INSERT OR ABORT INTO `LocalPdf`(`pdfId`,`name`,`path`,`timeCreated`,`thumbPath`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalPdf value) {
        // Positions follow the column list; nulls are bound explicitly because bindString rejects
        // null.
        stmt.bindLong(1, value.pdfId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        if (value.timeCreated == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.timeCreated);
        }
        if (value.thumbPath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumbPath);
        }
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalPdf WHERE path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalPdf SET name=? WHERE path = ?";
        return _query;
      }
    };
  }

  @Override
  public long newLocalPdf(LocalPdf lp) {
    __db.beginTransaction();
    try {
      // The returned rowid is the pdfId of the new row, assigned or given.
      long _result = __insertionAdapterOfLocalPdf.insertAndReturnId(lp);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(String path) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    __db.beginTransaction();
    try {
      // A null path binds NULL, and path = NULL matches no row, so nothing is deleted.
      if (path == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, path);
      }
      // Removes every row with this path; if no row matches, the table is unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public void update(String path, String oldname) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      // Position 1 is the new name and position 2 the path, following the SQL order rather than
      // the parameter order.
      if (oldname == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, oldname);
      }
      if (path == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, path);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public List<LocalPdf> all() {
    final String _sql = "SELECT * FROM LocalPdf";
    // Has no bound arguments; the query object is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up once before the loop; a missing column throws.
      final int _cursorIndexOfPdfId = _cursor.getColumnIndexOrThrow("pdfId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfTimeCreated = _cursor.getColumnIndexOrThrow("timeCreated");
      final int _cursorIndexOfThumbPath = _cursor.getColumnIndexOrThrow("thumbPath");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<LocalPdf> _result = new ArrayList<LocalPdf>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalPdf _item;
        _item = new LocalPdf();
        _item.pdfId = _cursor.getLong(_cursorIndexOfPdfId);
        // getString returns null for NULL cells, so nullable fields come back as null.
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.timeCreated = _cursor.getString(_cursorIndexOfTimeCreated);
        _item.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the query object returned.
      _cursor.close();
      _statement.release();
    }
  }
}
