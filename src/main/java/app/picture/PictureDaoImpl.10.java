package app.picture;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import v3.f_2;
import v3.g_2;
import v3.m_2;

/*
 * Picture queries that read CBPicture rows and return them as live or paged data.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public final class PictureDaoImpl extends PictureDao {
  // Every query below runs against this database, and its invalidation tracker drives the LiveData
  // results.
  private final RoomDatabase database;

  private final g_2 insertionAdapter;

  private final f_2 deletionAdapter;

  private final m_2 clearStatement;

  // Returns a live list of unfinished rows that are picked or have a positive res_5. The LiveData
  // re-runs the query each time cbpicture changes while it has active observers.
  @Override
  public LiveData<List<CBPicture>> observeById(int id) {
    // The only placeholder is the LIMIT, so id caps how many rows come back rather than matching
    // the id column. A value of 0 gives an empty list, and a negative value means no cap in
    // SQLite. AND binds tighter than OR, so the filter reads as (picked and not finished) or
    // (res_5 > 0 and not finished): only unfinished rows that are picked or have a positive res_5.
    // Rows sort by res_5 first. For example, with a limit of 2 and picked rows whose res_5 is 0, 5
    // and 3, the result is the 5 row and then the 3 row.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE picked and not finished or (res_5 > 0 and not finished) ORDER BY res_5 desc, modifyTime desc Limit ?", 1);
    int _argIndex = 1;
    // The argument is bound once here, and every later re-run of call reuses it. A different cap
    // needs a new observeById call.
    query.bindLong(_argIndex, id);
    // Listing cbpicture ties invalidation to that table only. false means the query is not wrapped
    // in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        // Each re-run uses the same query object. No cancellation signal is passed, so a run in
        // progress cannot be aborted.
        final Cursor _cursor = DBUtil.query(databaseOf(PictureDaoImpl.this), query, false, null);
        try {
          // Column positions are looked up once per run, not once per row. A missing column throws
          // IllegalArgumentException, which still passes through the finally block, so the cursor
          // is closed.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(_cursor, "picked");
          final int _cursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "mD5");
          final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
          final int _cursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "randomMonth");
          final int _cursorIndexOfPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
          final int _cursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info1");
          final int _cursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "info2");
          final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_type");
          final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_1");
          final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_2");
          final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_3");
          final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_4");
          final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_5");
          final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_6");
          final int _cursorIndexOfFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          // The list is sized from getCount. An empty result gives an empty list, never null.
          final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CBPicture _item;
            _item = new CBPicture();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            _item.setTotal(_tmpTotal);
            final int _tmpRemain;
            _tmpRemain = _cursor.getInt(_cursorIndexOfRemain);
            _item.setRemain(_tmpRemain);
            final String _tmpType;
            // A NULL text column stays null on the entity.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            _item.setKey(_tmpKey);
            final boolean _tmpFinishedOnce;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFinishedOnce);
            // Flags are stored as integers, and any nonzero value reads as true: 2 becomes true,
            // and only 0 becomes false.
            _tmpFinishedOnce = _tmp != 0;
            _item.setFinishedOnce(_tmpFinishedOnce);
            final boolean _tmpFinished;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFinished);
            _tmpFinished = _tmp_1 != 0;
            _item.setFinished(_tmpFinished);
            final boolean _tmpLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            _tmpLocked = _tmp_2 != 0;
            _item.setLocked(_tmpLocked);
            final boolean _tmpPicked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPicked);
            _tmpPicked = _tmp_3 != 0;
            _item.setPicked(_tmpPicked);
            final String _tmpMD5;
            if (_cursor.isNull(_cursorIndexOfMD5)) {
              _tmpMD5 = null;
            } else {
              _tmpMD5 = _cursor.getString(_cursorIndexOfMD5);
            }
            _item.setMD5(_tmpMD5);
            final long _tmpModifyTime;
            _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
            _item.setModifyTime(_tmpModifyTime);
            final int _tmpRandomMonth;
            _tmpRandomMonth = _cursor.getInt(_cursorIndexOfRandomMonth);
            _item.setRandomMonth(_tmpRandomMonth);
            final boolean _tmpPopular;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPopular);
            _tmpPopular = _tmp_4 != 0;
            _item.setPopular(_tmpPopular);
            final String _tmpInfo1;
            if (_cursor.isNull(_cursorIndexOfInfo1)) {
              _tmpInfo1 = null;
            } else {
              _tmpInfo1 = _cursor.getString(_cursorIndexOfInfo1);
            }
            _item.setInfo1(_tmpInfo1);
            final String _tmpInfo2;
            if (_cursor.isNull(_cursorIndexOfInfo2)) {
              _tmpInfo2 = null;
            } else {
              _tmpInfo2 = _cursor.getString(_cursorIndexOfInfo2);
            }
            _item.setInfo2(_tmpInfo2);
            final int _tmpPicGameType;
            _tmpPicGameType = _cursor.getInt(_cursorIndexOfPicGameType);
            _item.setPicGameType(_tmpPicGameType);
            final int _tmpRes1;
            _tmpRes1 = _cursor.getInt(_cursorIndexOfRes1);
            _item.setRes1(_tmpRes1);
            final int _tmpRes2;
            _tmpRes2 = _cursor.getInt(_cursorIndexOfRes2);
            _item.setRes2(_tmpRes2);
            final String _tmpRes3;
            if (_cursor.isNull(_cursorIndexOfRes3)) {
              _tmpRes3 = null;
            } else {
              _tmpRes3 = _cursor.getString(_cursorIndexOfRes3);
            }
            _item.setRes3(_tmpRes3);
            final String _tmpRes4;
            if (_cursor.isNull(_cursorIndexOfRes4)) {
              _tmpRes4 = null;
            } else {
              _tmpRes4 = _cursor.getString(_cursorIndexOfRes4);
            }
            _item.setRes4(_tmpRes4);
            final long _tmpRes5;
            _tmpRes5 = _cursor.getLong(_cursorIndexOfRes5);
            _item.setRes5(_tmpRes5);
            final long _tmpRes6;
            _tmpRes6 = _cursor.getLong(_cursorIndexOfRes6);
            _item.setRes6(_tmpRes6);
            final boolean _tmpFamous;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
            _tmpFamous = _tmp_5 != 0;
            _item.setFamous(_tmpFamous);
            final boolean _tmpTop;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsTop);
            _tmpTop = _tmp_6 != 0;
            _item.setTop(_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes on both the normal and the throwing path. The pooled query is not
          // released here, because later runs still need it.
          _cursor.close();
        }
      }

      // The pooled query is shared by every re-run of call, so it goes back to the RoomSQLiteQuery
      // pool only when this callable is garbage collected, not after each run. Releasing it
      // earlier would let the pool hand it to another query while this LiveData still reads from
      // it.
      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  // Returns a live list of unfinished, unlocked rows whose type matches the pattern, excluding any
  // type that contains daily. Rows come highest version first, with ties going to the lowest id.
  @Override
  public LiveData<List<CBPicture>> observeDailyState(String type, int status) {
    // type is a LIKE pattern, so % and _ act as wildcards, and matching ignores ASCII case by
    // default. The fixed not like '%daily%' therefore also drops types such as "DAILY_x". A
    // pattern that only matches daily types, such as "%daily%", always yields an empty list.
    // status is bound to the LIMIT.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE type like ? AND NOT finished  AND type not like '%daily%'AND NOT locked ORDER BY version DESC, id ASC limit ?", 2);
    int _argIndex = 1;
    // A null type binds NULL, and type LIKE NULL is never true, so the list is then always empty.
    // Rows whose type column is NULL are excluded for the same reason.
    if (type == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, type);
    }
    _argIndex = 2;
    // status caps the row count. For example, 3 returns at most the three highest-version matches.
    query.bindLong(_argIndex, status);
    // The bindings above are fixed for the life of this LiveData, and it re-runs whenever
    // cbpicture changes while observed.
    return database.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        // The query is reused on every re-run, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(databaseOf(PictureDaoImpl.this), query, false, null);
        try {
          // Column positions are resolved once per run. A missing column throws, and the finally
          // block still closes the cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(_cursor, "picked");
          final int _cursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "mD5");
          final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
          final int _cursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "randomMonth");
          final int _cursorIndexOfPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
          final int _cursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info1");
          final int _cursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "info2");
          final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_type");
          final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_1");
          final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_2");
          final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_3");
          final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_4");
          final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_5");
          final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_6");
          final int _cursorIndexOfFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CBPicture _item;
            _item = new CBPicture();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            _item.setTotal(_tmpTotal);
            final int _tmpRemain;
            _tmpRemain = _cursor.getInt(_cursorIndexOfRemain);
            _item.setRemain(_tmpRemain);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            _item.setKey(_tmpKey);
            final boolean _tmpFinishedOnce;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFinishedOnce);
            // Any nonzero integer reads as true.
            _tmpFinishedOnce = _tmp != 0;
            _item.setFinishedOnce(_tmpFinishedOnce);
            final boolean _tmpFinished;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFinished);
            _tmpFinished = _tmp_1 != 0;
            _item.setFinished(_tmpFinished);
            final boolean _tmpLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            _tmpLocked = _tmp_2 != 0;
            _item.setLocked(_tmpLocked);
            final boolean _tmpPicked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPicked);
            _tmpPicked = _tmp_3 != 0;
            _item.setPicked(_tmpPicked);
            final String _tmpMD5;
            if (_cursor.isNull(_cursorIndexOfMD5)) {
              _tmpMD5 = null;
            } else {
              _tmpMD5 = _cursor.getString(_cursorIndexOfMD5);
            }
            _item.setMD5(_tmpMD5);
            final long _tmpModifyTime;
            _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
            _item.setModifyTime(_tmpModifyTime);
            final int _tmpRandomMonth;
            _tmpRandomMonth = _cursor.getInt(_cursorIndexOfRandomMonth);
            _item.setRandomMonth(_tmpRandomMonth);
            final boolean _tmpPopular;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPopular);
            _tmpPopular = _tmp_4 != 0;
            _item.setPopular(_tmpPopular);
            final String _tmpInfo1;
            if (_cursor.isNull(_cursorIndexOfInfo1)) {
              _tmpInfo1 = null;
            } else {
              _tmpInfo1 = _cursor.getString(_cursorIndexOfInfo1);
            }
            _item.setInfo1(_tmpInfo1);
            final String _tmpInfo2;
            if (_cursor.isNull(_cursorIndexOfInfo2)) {
              _tmpInfo2 = null;
            } else {
              _tmpInfo2 = _cursor.getString(_cursorIndexOfInfo2);
            }
            _item.setInfo2(_tmpInfo2);
            final int _tmpPicGameType;
            _tmpPicGameType = _cursor.getInt(_cursorIndexOfPicGameType);
            _item.setPicGameType(_tmpPicGameType);
            final int _tmpRes1;
            _tmpRes1 = _cursor.getInt(_cursorIndexOfRes1);
            _item.setRes1(_tmpRes1);
            final int _tmpRes2;
            _tmpRes2 = _cursor.getInt(_cursorIndexOfRes2);
            _item.setRes2(_tmpRes2);
            final String _tmpRes3;
            if (_cursor.isNull(_cursorIndexOfRes3)) {
              _tmpRes3 = null;
            } else {
              _tmpRes3 = _cursor.getString(_cursorIndexOfRes3);
            }
            _item.setRes3(_tmpRes3);
            final String _tmpRes4;
            if (_cursor.isNull(_cursorIndexOfRes4)) {
              _tmpRes4 = null;
            } else {
              _tmpRes4 = _cursor.getString(_cursorIndexOfRes4);
            }
            _item.setRes4(_tmpRes4);
            final long _tmpRes5;
            _tmpRes5 = _cursor.getLong(_cursorIndexOfRes5);
            _item.setRes5(_tmpRes5);
            final long _tmpRes6;
            _tmpRes6 = _cursor.getLong(_cursorIndexOfRes6);
            _item.setRes6(_tmpRes6);
            final boolean _tmpFamous;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
            _tmpFamous = _tmp_5 != 0;
            _item.setFamous(_tmpFamous);
            final boolean _tmpTop;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsTop);
            _tmpTop = _tmp_6 != 0;
            _item.setTop(_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query stays bound for the next run.
          _cursor.close();
        }
      }

      // The query is released only when the callable is collected, since every re-run shares it.
      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  // This is the paged form of the observeById filter and order, without a LIMIT.
  // LimitOffsetDataSource appends LIMIT and OFFSET for each page it loads.
  @Override
  public DataSource.Factory<Integer, CBPicture> getPagedUnpicked() {
    final String _sql = "SELECT * FROM cbpicture WHERE picked and not finished or (res_5 > 0 and not finished) ORDER BY res_5 desc, modifyTime desc";
    // There are no placeholders, so the argument count is 0. This one statement is shared by every
    // data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        // false means pages are not loaded inside a transaction. true registers the invalidation
        // observer at construction rather than on first load. "cbpicture" is the table whose
        // changes invalidate this source.
        return new LimitOffsetDataSource<CBPicture>(databaseOf(PictureDaoImpl.this), _statement, false, true, "cbpicture") {
          @Override
          @SuppressWarnings("unchecked")
          protected List<CBPicture> convertRows(Cursor _cursor) {
            // Column positions are resolved once per page. A missing column throws
            // IllegalArgumentException out of the page load.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
            final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(_cursor, "picked");
            final int _cursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "mD5");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "randomMonth");
            final int _cursorIndexOfPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            final int _cursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info1");
            final int _cursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "info2");
            final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_type");
            final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_1");
            final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_2");
            final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_3");
            final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_4");
            final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_5");
            final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_6");
            final int _cursorIndexOfFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CBPicture _item;
              _item = new CBPicture();
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
              _item.setVersion(_tmpVersion);
              final int _tmpTotal;
              _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
              _item.setTotal(_tmpTotal);
              final int _tmpRemain;
              _tmpRemain = _cursor.getInt(_cursorIndexOfRemain);
              _item.setRemain(_tmpRemain);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              _item.setType(_tmpType);
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
              }
              _item.setKey(_tmpKey);
              final boolean _tmpFinishedOnce;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFinishedOnce);
              // Any nonzero integer reads as true.
              _tmpFinishedOnce = _tmp != 0;
              _item.setFinishedOnce(_tmpFinishedOnce);
              final boolean _tmpFinished;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfFinished);
              _tmpFinished = _tmp_1 != 0;
              _item.setFinished(_tmpFinished);
              final boolean _tmpLocked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
              _tmpLocked = _tmp_2 != 0;
              _item.setLocked(_tmpLocked);
              final boolean _tmpPicked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfPicked);
              _tmpPicked = _tmp_3 != 0;
              _item.setPicked(_tmpPicked);
              final String _tmpMD5;
              if (_cursor.isNull(_cursorIndexOfMD5)) {
                _tmpMD5 = null;
              } else {
                _tmpMD5 = _cursor.getString(_cursorIndexOfMD5);
              }
              _item.setMD5(_tmpMD5);
              final long _tmpModifyTime;
              _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
              _item.setModifyTime(_tmpModifyTime);
              final int _tmpRandomMonth;
              _tmpRandomMonth = _cursor.getInt(_cursorIndexOfRandomMonth);
              _item.setRandomMonth(_tmpRandomMonth);
              final boolean _tmpPopular;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfPopular);
              _tmpPopular = _tmp_4 != 0;
              _item.setPopular(_tmpPopular);
              final String _tmpInfo1;
              if (_cursor.isNull(_cursorIndexOfInfo1)) {
                _tmpInfo1 = null;
              } else {
                _tmpInfo1 = _cursor.getString(_cursorIndexOfInfo1);
              }
              _item.setInfo1(_tmpInfo1);
              final String _tmpInfo2;
              if (_cursor.isNull(_cursorIndexOfInfo2)) {
                _tmpInfo2 = null;
              } else {
                _tmpInfo2 = _cursor.getString(_cursorIndexOfInfo2);
              }
              _item.setInfo2(_tmpInfo2);
              final int _tmpPicGameType;
              _tmpPicGameType = _cursor.getInt(_cursorIndexOfPicGameType);
              _item.setPicGameType(_tmpPicGameType);
              final int _tmpRes1;
              _tmpRes1 = _cursor.getInt(_cursorIndexOfRes1);
              _item.setRes1(_tmpRes1);
              final int _tmpRes2;
              _tmpRes2 = _cursor.getInt(_cursorIndexOfRes2);
              _item.setRes2(_tmpRes2);
              final String _tmpRes3;
              if (_cursor.isNull(_cursorIndexOfRes3)) {
                _tmpRes3 = null;
              } else {
                _tmpRes3 = _cursor.getString(_cursorIndexOfRes3);
              }
              _item.setRes3(_tmpRes3);
              final String _tmpRes4;
              if (_cursor.isNull(_cursorIndexOfRes4)) {
                _tmpRes4 = null;
              } else {
                _tmpRes4 = _cursor.getString(_cursorIndexOfRes4);
              }
              _item.setRes4(_tmpRes4);
              final long _tmpRes5;
              _tmpRes5 = _cursor.getLong(_cursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = _cursor.getLong(_cursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpFamous;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
              _tmpFamous = _tmp_5 != 0;
              _item.setFamous(_tmpFamous);
              final boolean _tmpTop;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsTop);
              _tmpTop = _tmp_6 != 0;
              _item.setTop(_tmpTop);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // This has the same filter as observeDailyState but the opposite order: lowest version first,
  // with ties going to the highest id. With status 1 and matching versions 1, 2 and 3,
  // observeDailyState returns the version-3 row and this method returns the version-1 row.
  @Override
  public LiveData<List<CBPicture>> observeNameState(String type, int status) {
    // As in observeDailyState, type is a LIKE pattern that ignores ASCII case, the daily exclusion
    // is fixed, and status is the LIMIT.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE type like ? AND NOT finished  AND type not like '%daily%'AND NOT locked ORDER BY version ASC, id DESC limit ?", 2);
    int _argIndex = 1;
    // A null type matches nothing, so the list is always empty.
    if (type == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, type);
    }
    _argIndex = 2;
    query.bindLong(_argIndex, status);
    // The bindings are fixed for the life of this LiveData, and it re-runs whenever cbpicture
    // changes while observed.
    return database.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        final Cursor _cursor = DBUtil.query(databaseOf(PictureDaoImpl.this), query, false, null);
        try {
          // Column positions are resolved once per run. A missing column throws, and the finally
          // block still closes the cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(_cursor, "picked");
          final int _cursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "mD5");
          final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
          final int _cursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "randomMonth");
          final int _cursorIndexOfPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
          final int _cursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info1");
          final int _cursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "info2");
          final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_type");
          final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_1");
          final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_2");
          final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_3");
          final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_4");
          final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_5");
          final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_6");
          final int _cursorIndexOfFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CBPicture _item;
            _item = new CBPicture();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            _item.setTotal(_tmpTotal);
            final int _tmpRemain;
            _tmpRemain = _cursor.getInt(_cursorIndexOfRemain);
            _item.setRemain(_tmpRemain);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            _item.setKey(_tmpKey);
            final boolean _tmpFinishedOnce;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFinishedOnce);
            // Any nonzero integer reads as true.
            _tmpFinishedOnce = _tmp != 0;
            _item.setFinishedOnce(_tmpFinishedOnce);
            final boolean _tmpFinished;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFinished);
            _tmpFinished = _tmp_1 != 0;
            _item.setFinished(_tmpFinished);
            final boolean _tmpLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            _tmpLocked = _tmp_2 != 0;
            _item.setLocked(_tmpLocked);
            final boolean _tmpPicked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPicked);
            _tmpPicked = _tmp_3 != 0;
            _item.setPicked(_tmpPicked);
            final String _tmpMD5;
            if (_cursor.isNull(_cursorIndexOfMD5)) {
              _tmpMD5 = null;
            } else {
              _tmpMD5 = _cursor.getString(_cursorIndexOfMD5);
            }
            _item.setMD5(_tmpMD5);
            final long _tmpModifyTime;
            _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
            _item.setModifyTime(_tmpModifyTime);
            final int _tmpRandomMonth;
            _tmpRandomMonth = _cursor.getInt(_cursorIndexOfRandomMonth);
            _item.setRandomMonth(_tmpRandomMonth);
            final boolean _tmpPopular;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPopular);
            _tmpPopular = _tmp_4 != 0;
            _item.setPopular(_tmpPopular);
            final String _tmpInfo1;
            if (_cursor.isNull(_cursorIndexOfInfo1)) {
              _tmpInfo1 = null;
            } else {
              _tmpInfo1 = _cursor.getString(_cursorIndexOfInfo1);
            }
            _item.setInfo1(_tmpInfo1);
            final String _tmpInfo2;
            if (_cursor.isNull(_cursorIndexOfInfo2)) {
              _tmpInfo2 = null;
            } else {
              _tmpInfo2 = _cursor.getString(_cursorIndexOfInfo2);
            }
            _item.setInfo2(_tmpInfo2);
            final int _tmpPicGameType;
            _tmpPicGameType = _cursor.getInt(_cursorIndexOfPicGameType);
            _item.setPicGameType(_tmpPicGameType);
            final int _tmpRes1;
            _tmpRes1 = _cursor.getInt(_cursorIndexOfRes1);
            _item.setRes1(_tmpRes1);
            final int _tmpRes2;
            _tmpRes2 = _cursor.getInt(_cursorIndexOfRes2);
            _item.setRes2(_tmpRes2);
            final String _tmpRes3;
            if (_cursor.isNull(_cursorIndexOfRes3)) {
              _tmpRes3 = null;
            } else {
              _tmpRes3 = _cursor.getString(_cursorIndexOfRes3);
            }
            _item.setRes3(_tmpRes3);
            final String _tmpRes4;
            if (_cursor.isNull(_cursorIndexOfRes4)) {
              _tmpRes4 = null;
            } else {
              _tmpRes4 = _cursor.getString(_cursorIndexOfRes4);
            }
            _item.setRes4(_tmpRes4);
            final long _tmpRes5;
            _tmpRes5 = _cursor.getLong(_cursorIndexOfRes5);
            _item.setRes5(_tmpRes5);
            final long _tmpRes6;
            _tmpRes6 = _cursor.getLong(_cursorIndexOfRes6);
            _item.setRes6(_tmpRes6);
            final boolean _tmpFamous;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
            _tmpFamous = _tmp_5 != 0;
            _item.setFamous(_tmpFamous);
            final boolean _tmpTop;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsTop);
            _tmpTop = _tmp_6 != 0;
            _item.setTop(_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query stays bound for the next run.
          _cursor.close();
        }
      }

      // The query is released only when the callable is collected, since every re-run shares it.
      @Override
      protected void finalize() {
        query.release();
      }
    });
  }
}
