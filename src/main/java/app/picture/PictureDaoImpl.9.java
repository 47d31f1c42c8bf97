package app.picture;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of PictureDao. Every query reads the cbpicture table and maps each row to a
 * new CBPicture by column name.
 */
public final class PictureDaoImpl extends PictureDao {
  /**
   * The database that runs these queries. Its invalidation tracker drives the LiveData and paging
   * refreshes.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfCBPicture;
  private final EntityDeletionOrUpdateAdapter __deletionOrUpdateAdapterOfCBPicture;
  private final SharedSQLiteStatement __firstPreparedStmt;
  private final SharedSQLiteStatement __secondPreparedStmt;
  private final SharedSQLiteStatement __thirdPreparedStmt;

  /**
   * Paged history of pictures that are both picked and finished. Each create() builds a fresh data
   * source over the same statement, and the pager needs a fresh one after every invalidation.
   */
  @Override
  public DataSource.Factory<Integer, CBPicture> getPagedHistory() {
    // picked and finished are stored as integers and tested directly, so any nonzero value counts
    // as true. Rows sort by res_5 descending and fall back to modifyTime only when res_5 ties. For
    // example, a row with res_5 = 5 lists ahead of one with res_5 = 3 even if the latter was
    // modified later.
    final String _sql = "SELECT * FROM cbpicture WHERE picked and finished ORDER BY  res_5 desc, modifyTime desc";
    // acquire takes the number of ? placeholders, which is 0 here. This single statement is shared
    // by every data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        // LimitOffsetDataSource pages this statement with its own LIMIT and OFFSET for each load.
        // false keeps the count and page reads outside a shared transaction. A write to
        // "cbpicture" invalidates the source, and the pager then asks the factory for a new one.
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List<CBPicture> convertRows(Cursor cursor) {
            // Columns are found by name, not position, so the column order of SELECT * does not
            // matter. A renamed or dropped column makes getColumnIndexOrThrow throw
            // IllegalArgumentException on the first page load.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            final int _cursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
            final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            final int _cursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
            final int _cursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
            final int _cursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
            final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
            final int _cursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
            final int _cursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
            // The column strings here differ from the property names in several places: g_type
            // feeds setPicGameType, and isFamous and isTop feed setFamous and setTop. A schema
            // rename must follow these strings.
            final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
            final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
            final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
            final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
            final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
            final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
            final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
            final int _cursorIndexOfFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
            final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
            // getCount() sizes the list up front. An empty page gives an empty list, never null.
            final List<CBPicture> _result = new ArrayList<CBPicture>(cursor.getCount());
            while(cursor.moveToNext()) {
              final CBPicture _item;
              _item = new CBPicture();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpVersion;
              _tmpVersion = cursor.getInt(_cursorIndexOfVersion);
              _item.setVersion(_tmpVersion);
              final int _tmpTotal;
              _tmpTotal = cursor.getInt(_cursorIndexOfTotal);
              _item.setTotal(_tmpTotal);
              final int _tmpRemain;
              _tmpRemain = cursor.getInt(_cursorIndexOfRemain);
              _item.setRemain(_tmpRemain);
              final String _tmpType;
              // The isNull check keeps a SQL NULL as Java null. The int and long columns have no
              // such check, so a NULL in any of them reads as 0.
              if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
              }
              _item.setType(_tmpType);
              final String _tmpKey;
              if (cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = cursor.getString(_cursorIndexOfKey);
              }
              _item.setKey(_tmpKey);
              final boolean _tmpFinishedOnce;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfFinishedOnce);
              // Any nonzero value decodes as true, e.g. 2 or -1. This matches how the WHERE
              // clauses test these flags.
              _tmpFinishedOnce = _tmp != 0;
              _item.setFinishedOnce(_tmpFinishedOnce);
              final boolean _tmpFinished;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfFinished);
              _tmpFinished = _tmp_1 != 0;
              _item.setFinished(_tmpFinished);
              final boolean _tmpLocked;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfLocked);
              _tmpLocked = _tmp_2 != 0;
              _item.setLocked(_tmpLocked);
              final boolean _tmpPicked;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfPicked);
              _tmpPicked = _tmp_3 != 0;
              _item.setPicked(_tmpPicked);
              final String _tmpMD5;
              if (cursor.isNull(_cursorIndexOfMD5)) {
                _tmpMD5 = null;
              } else {
                _tmpMD5 = cursor.getString(_cursorIndexOfMD5);
              }
              _item.setMD5(_tmpMD5);
              final long _tmpModifyTime;
              _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
              _item.setModifyTime(_tmpModifyTime);
              final int _tmpRandomMonth;
              _tmpRandomMonth = cursor.getInt(_cursorIndexOfRandomMonth);
              _item.setRandomMonth(_tmpRandomMonth);
              final boolean _tmpIsPopular;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfIsPopular);
              _tmpIsPopular = _tmp_4 != 0;
              _item.setPopular(_tmpIsPopular);
              final String _tmpInfo1;
              if (cursor.isNull(_cursorIndexOfInfo1)) {
                _tmpInfo1 = null;
              } else {
                _tmpInfo1 = cursor.getString(_cursorIndexOfInfo1);
              }
              _item.setInfo1(_tmpInfo1);
              final String _tmpInfo2;
              if (cursor.isNull(_cursorIndexOfInfo2)) {
                _tmpInfo2 = null;
              } else {
                _tmpInfo2 = cursor.getString(_cursorIndexOfInfo2);
              }
              _item.setInfo2(_tmpInfo2);
              final int _tmpPicGameType;
              _tmpPicGameType = cursor.getInt(_cursorIndexOfPicGameType);
              _item.setPicGameType(_tmpPicGameType);
              final int _tmpRes1;
              _tmpRes1 = cursor.getInt(_cursorIndexOfRes1);
              _item.setRes1(_tmpRes1);
              final int _tmpRes2;
              _tmpRes2 = cursor.getInt(_cursorIndexOfRes2);
              _item.setRes2(_tmpRes2);
              final String _tmpRes3;
              if (cursor.isNull(_cursorIndexOfRes3)) {
                _tmpRes3 = null;
              } else {
                _tmpRes3 = cursor.getString(_cursorIndexOfRes3);
              }
              _item.setRes3(_tmpRes3);
              final String _tmpRes4;
              if (cursor.isNull(_cursorIndexOfRes4)) {
                _tmpRes4 = null;
              } else {
                _tmpRes4 = cursor.getString(_cursorIndexOfRes4);
              }
              _item.setRes4(_tmpRes4);
              // res_5 and res_6 are read as long, unlike res_1 and res_2, so values beyond the int
              // range survive. res_5 is also the primary sort key of the history queries.
              final long _tmpRes5;
              _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfTop);
              _tmpIsTop = _tmp_6 != 0;
              _item.setTop(_tmpIsTop);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Observes up to limit unfinished, unlocked pictures whose type mentions art but not cartoon or
   * daily. Results come highest version first, then lowest id among equal versions.
   */
  @Override
  public LiveData<List<CBPicture>> observePicked(int limit) {
    // LIKE '%art%' also matches any type containing "cartoon", so that substring has to be
    // excluded separately. SQLite's LIKE ignores ASCII case by default, so "ART" and "Cartoon" are
    // caught as well. A NULL type makes the LIKE result NULL, so such rows never appear. The quote
    // just before the last AND ends the string token, so the statement parses without a space
    // there.
    final String _sql = "SELECT * FROM cbpicture WHERE type like '%art%' and type not like '%cartoon%' AND NOT finished  AND type not like '%daily%'AND NOT locked ORDER BY version DESC, id ASC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite treats a negative LIMIT as no limit and LIMIT 0 as an empty result. So limit = -1
    // emits every matching row and limit = 0 emits an empty list.
    _statement.bindLong(_argIndex, limit);
    // The callable re-runs whenever a write invalidates the cbpicture table while the LiveData has
    // an active observer. false means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() throws Exception {
        // false leaves the cursor uncopied, and the null argument means the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // The finally closes the cursor even when a column lookup throws, so a schema mismatch
        // does not leave it open.
        try {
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
          final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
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
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
            final boolean _tmpIsPopular;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPopular);
            _tmpIsPopular = _tmp_4 != 0;
            _item.setPopular(_tmpIsPopular);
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
            final boolean _tmpIsFamous;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
            _tmpIsFamous = _tmp_5 != 0;
            _item.setFamous(_tmpIsFamous);
            final boolean _tmpIsTop;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
            _tmpIsTop = _tmp_6 != 0;
            _item.setTop(_tmpIsTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement to Room's shared query pool only when this callable is garbage
      // collected. The same bound statement is reused on every re-run of call(), so releasing it
      // after a single run would hand a still-bound object to another query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CBPicture>> observeAllCount() {
    // Returns the full rows, not a number. It uses the same filter and order as getPagedHistory
    // but without paging, so every picked and finished picture is loaded again on each
    // invalidation.
    final String _sql = "SELECT * FROM cbpicture WHERE picked and finished ORDER BY  res_5 desc, modifyTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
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
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
            final boolean _tmpIsPopular;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPopular);
            _tmpIsPopular = _tmp_4 != 0;
            _item.setPopular(_tmpIsPopular);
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
            final boolean _tmpIsFamous;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
            _tmpIsFamous = _tmp_5 != 0;
            _item.setFamous(_tmpIsFamous);
            final boolean _tmpIsTop;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
            _tmpIsTop = _tmp_6 != 0;
            _item.setTop(_tmpIsTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes up to limit_remain pictures whose type matches the given pattern, excluding any whose
   * type contains "daily".
   */
  @Override
  public LiveData<List<CBPicture>> observeKeyState(String paint_art, int limit_remain) {
    // The first argument is used as the LIKE pattern exactly as given. The caller must supply any
    // % wildcards; a value without them matches only equal text, ignoring ASCII case. The order is
    // the reverse of observePicked: lowest version first, then highest id among equal versions.
    final String _sql = "SELECT * FROM cbpicture WHERE type like ? AND type not like '%daily%' ORDER BY version ASC, id DESC limit ?";
    // Two placeholders: index 1 is the type pattern and index 2 is the limit. Bind indices start
    // at 1, not 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding NULL makes "type like NULL" evaluate to NULL for every row. A null argument
    // therefore yields an empty list, not every row.
    if (paint_art == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paint_art);
    }
    _argIndex = 2;
    // As in observePicked, a negative value lifts the limit and 0 gives an empty list.
    _statement.bindLong(_argIndex, limit_remain);
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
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
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
            final boolean _tmpIsPopular;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPopular);
            _tmpIsPopular = _tmp_4 != 0;
            _item.setPopular(_tmpIsPopular);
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
            final boolean _tmpIsFamous;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
            _tmpIsFamous = _tmp_5 != 0;
            _item.setFamous(_tmpIsFamous);
            final boolean _tmpIsTop;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
            _tmpIsTop = _tmp_6 != 0;
            _item.setTop(_tmpIsTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
