/*
 * Runs the event key queries on a Room database. Inserts go through an insertion adapter built
 * once in the constructor and run inside a transaction. Counts run a one-parameter SELECT COUNT,
 * and the cursor and the pooled statement are released after the value is read.
 */
package com.doodlemobile.doodle_bi.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import records.EventKeyRecord;

public final class EventKeyDao_Impl extends EventKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventKeyRecord> __insertionAdapterOfEventKeyRecord;

  public EventKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventKeyRecord = new EntityInsertionAdapter<EventKeyRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif binds NULL in place of an id of 0. OR ABORT makes a constraint conflict fail the
        // insert with an exception.
        return "INSERT OR ABORT INTO `EventKeyRecord` (`id`,`eventKey`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventKeyRecord value) {
        stmt.bindLong(1, value.id);
        if (value.eventKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.eventKey);
        }
      }
    };
  }

  @Override
  public void insert(EventKeyRecord record) {
    __db.assertNotSuspendingTransaction();
    // The transaction is committed only if the insert returns without throwing; endTransaction in
    // finally rolls it back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventKeyRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByKey(String eventKey) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM EventKeyRecord WHERE eventKey = ?", 1);
    // A null key binds NULL, and since eventKey = NULL is never true in SQL, the count is then 0.
    if (eventKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, eventKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row; the 0 fallback covers only a cursor with no rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
