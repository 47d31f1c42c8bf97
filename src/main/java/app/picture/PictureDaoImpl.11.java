package app.picture;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import v3.RoomSQLiteQuery;
import v3.f_2;
import v3.g_2;
import v3.m_2;
import y3.CursorUtil;
import y3.DBUtil;

/**
 * Reads and writes rows of the cbpicture table for PictureDao. Every query here maps all 25
 * columns into a new CBPicture per row. Each list method returns an empty list, never null, when
 * nothing matches.
 */
public final class PictureDaoImpl extends PictureDao {
  private final RoomDatabase __db;

  private final g_2 __upsertionAdapterOfCBPicture_1;

  private final f_2 __adapterOfCBPicture;

  private final m_2 __preparedStmtOfClearStatement;

  /**
   * Returns a LiveData of unfinished pictures that are picked or have a positive res_5. The query
   * itself runs inside call(), not when this method returns.
   */
  @Override
  public LiveData<List<CBPicture>> observeTotal() {
    // SQL AND binds tighter than OR, so this reads as "not finished and (picked or res_5 > 0)". A
    // finished row never appears, whatever its picked or res_5, and a row whose finished is NULL
    // is left out too. Rows sort by res_5 high to low, then by newest modifyTime. For example,
    // rows (res_5, modifyTime) of (4, 10), (0, 30) and (4, 20) come out as (4, 20), (4, 10), (0,
    // 30).
    final String _sql = "SELECT * FROM cbpicture WHERE picked and not finished or (res_5 > 0 and not finished) ORDER BY res_5 desc, modifyTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 0);
    return __db.l().e(new String[] {"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() throws Exception {
        final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
        try {
          // Each column position is looked up by name once, before the loop, so the mapping does
          // not depend on the column order that SELECT * returns.
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfVersion = CursorUtil.e(_cursor, "version");
          final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "total");
          final int _cursorIndexOfRemain = CursorUtil.e(_cursor, "remain");
          final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
          final int _cursorIndexOfKey = CursorUtil.e(_cursor, "key");
          final int _cursorIndexOfFinishedOnce = CursorUtil.e(_cursor, "finishedOnce");
          final int _cursorIndexOfFinished = CursorUtil.e(_cursor, "finished");
          final int _cursorIndexOfLocked = CursorUtil.e(_cursor, "locked");
          final int _cursorIndexOfPicked = CursorUtil.e(_cursor, "picked");
          final int _cursorIndexOfMD5 = CursorUtil.e(_cursor, "mD5");
          final int _cursorIndexOfModifyTime = CursorUtil.e(_cursor, "modifyTime");
          final int _cursorIndexOfRandomMonth = CursorUtil.e(_cursor, "randomMonth");
          // Column names and setters differ here and below: isPopular feeds setPopular, g_type
          // feeds setPicGameType, and isFamous and isTop feed setFamous and setTop. Renaming
          // either side must keep these pairs matched.
          final int _cursorIndexOfPopular = CursorUtil.e(_cursor, "isPopular");
          final int _cursorIndexOfInfo1 = CursorUtil.e(_cursor, "info1");
          final int _cursorIndexOfInfo2 = CursorUtil.e(_cursor, "info2");
          final int _cursorIndexOfPicGameType = CursorUtil.e(_cursor, "g_type");
          final int _cursorIndexOfRes1 = CursorUtil.e(_cursor, "res_1");
          final int _cursorIndexOfRes2 = CursorUtil.e(_cursor, "res_2");
          final int _cursorIndexOfRes3 = CursorUtil.e(_cursor, "res_3");
          final int _cursorIndexOfRes4 = CursorUtil.e(_cursor, "res_4");
          final int _cursorIndexOfRes5 = CursorUtil.e(_cursor, "res_5");
          final int _cursorIndexOfRes6 = CursorUtil.e(_cursor, "res_6");
          final int _cursorIndexOfFamous = CursorUtil.e(_cursor, "isFamous");
          final int _cursorIndexOfTop = CursorUtil.e(_cursor, "isTop");
          // The list is sized to the row count up front, so adding every row never regrows it.
          final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CBPicture _item;
            _item = new CBPicture();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
            _item.setRemain(_cursor.getInt(_cursorIndexOfRemain));
            final String _tmpType;
            // Text columns are checked for NULL first, so a NULL always reaches the entity as
            // null, however getString treats NULL.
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
            // Flags are stored as integers, and any non-zero value reads as true. For example, 1
            // and 2 both give true and only 0 gives false. Integer and long columns are read with
            // no NULL check.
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
            _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
            _item.setRandomMonth(_cursor.getInt(_cursorIndexOfRandomMonth));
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
            _item.setPicGameType(_cursor.getInt(_cursorIndexOfPicGameType));
            _item.setRes1(_cursor.getInt(_cursorIndexOfRes1));
            _item.setRes2(_cursor.getInt(_cursorIndexOfRes2));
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
            // res_5 and res_6 are read as long, unlike res_1 and res_2, which are read as int.
            // These getters have to stay in step with the entity's field types.
            _item.setRes5(_cursor.getLong(_cursorIndexOfRes5));
            _item.setRes6(_cursor.getLong(_cursorIndexOfRes6));
            final boolean _tmpFamous;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
            _tmpFamous = _tmp_5 != 0;
            _item.setFamous(_tmpFamous);
            final boolean _tmpTop;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
            _tmpTop = _tmp_6 != 0;
            _item.setTop(_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call() closes only its cursor and never the statement, so the bound statement stays usable
      // for every later call of this Callable. It is released only when the Callable itself is
      // finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts rows that are neither locked nor finished and whose randomMonth differs from the
   * argument. Returns 0 when nothing matches.
   */
  @Override
  public int countCollected(final int randomMonth) {
    // A row whose locked, finished or randomMonth is NULL makes the condition NULL and is not
    // counted. Rows sharing the given randomMonth are left out. For example, with 5 passed, rows
    // holding 5 are skipped while rows holding 4 or 6 are counted.
    final String _sql = "SELECT count(*) FROM cbpicture where not locked and not finished and randomMonth <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 1);
    int _argIndex = 1;
    _statement.g0(_argIndex, randomMonth);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY yields exactly one row, so the 0 branch only covers an empty
      // cursor and never replaces a real count.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData of up to count unlocked pictures whose type contains "art", excluding
   * "cartoon" and "daily" types.
   */
  @Override
  public LiveData<List<CBPicture>> observeDaily(final int count) {
    // SQLite LIKE ignores ASCII case, so 'Art' and 'ART' match too. '%art%' also matches
    // 'cartoon', which the next condition removes; any other type holding those three letters
    // inside a word still passes. A NULL type fails every LIKE, and a NULL locked fails NOT
    // locked, so both kinds of row are left out. Results come newest version first, with ties by
    // ascending id.
    final String _sql = "SELECT * FROM cbpicture WHERE type like '%art%' and type not like '%cartoon%' AND NOT locked  AND type not like '%daily%' ORDER BY version DESC, id ASC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once, here, so the returned LiveData keeps this count for its whole life.
    // A count of 0 gives an empty list, and a negative count removes the limit in SQLite.
    _statement.g0(_argIndex, count);
    return __db.l().e(new String[] {"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() throws Exception {
        final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
        try {
          // The row mapping here repeats observeTotal line for line. Any column added to or
          // renamed in CBPicture must be changed in every copy in this class.
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfVersion = CursorUtil.e(_cursor, "version");
          final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "total");
          final int _cursorIndexOfRemain = CursorUtil.e(_cursor, "remain");
          final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
          final int _cursorIndexOfKey = CursorUtil.e(_cursor, "key");
          final int _cursorIndexOfFinishedOnce = CursorUtil.e(_cursor, "finishedOnce");
          final int _cursorIndexOfFinished = CursorUtil.e(_cursor, "finished");
          final int _cursorIndexOfLocked = CursorUtil.e(_cursor, "locked");
          final int _cursorIndexOfPicked = CursorUtil.e(_cursor, "picked");
          final int _cursorIndexOfMD5 = CursorUtil.e(_cursor, "mD5");
          final int _cursorIndexOfModifyTime = CursorUtil.e(_cursor, "modifyTime");
          final int _cursorIndexOfRandomMonth = CursorUtil.e(_cursor, "randomMonth");
          final int _cursorIndexOfPopular = CursorUtil.e(_cursor, "isPopular");
          final int _cursorIndexOfInfo1 = CursorUtil.e(_cursor, "info1");
          final int _cursorIndexOfInfo2 = CursorUtil.e(_cursor, "info2");
          final int _cursorIndexOfPicGameType = CursorUtil.e(_cursor, "g_type");
          final int _cursorIndexOfRes1 = CursorUtil.e(_cursor, "res_1");
          final int _cursorIndexOfRes2 = CursorUtil.e(_cursor, "res_2");
          final int _cursorIndexOfRes3 = CursorUtil.e(_cursor, "res_3");
          final int _cursorIndexOfRes4 = CursorUtil.e(_cursor, "res_4");
          final int _cursorIndexOfRes5 = CursorUtil.e(_cursor, "res_5");
          final int _cursorIndexOfRes6 = CursorUtil.e(_cursor, "res_6");
          final int _cursorIndexOfFamous = CursorUtil.e(_cursor, "isFamous");
          final int _cursorIndexOfTop = CursorUtil.e(_cursor, "isTop");
          final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CBPicture _item;
            _item = new CBPicture();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
            _item.setRemain(_cursor.getInt(_cursorIndexOfRemain));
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
            _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
            _item.setRandomMonth(_cursor.getInt(_cursorIndexOfRandomMonth));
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
            _item.setPicGameType(_cursor.getInt(_cursorIndexOfPicGameType));
            _item.setRes1(_cursor.getInt(_cursorIndexOfRes1));
            _item.setRes2(_cursor.getInt(_cursorIndexOfRes2));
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
            _item.setRes5(_cursor.getLong(_cursorIndexOfRes5));
            _item.setRes6(_cursor.getLong(_cursorIndexOfRes6));
            final boolean _tmpFamous;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
            _tmpFamous = _tmp_5 != 0;
            _item.setFamous(_tmpFamous);
            final boolean _tmpTop;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
            _tmpTop = _tmp_6 != 0;
            _item.setTop(_tmpTop);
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
   * Returns all pictures of exactly this version in ascending id order. An unknown version gives
   * an empty list.
   */
  @Override
  public List<CBPicture> getDailyPictures(final int version) {
    final String _sql = "SELECT * FROM cbpicture WHERE version=? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 1);
    int _argIndex = 1;
    _statement.g0(_argIndex, version);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      // Same row mapping as observeTotal; keep the copies in step.
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.e(_cursor, "version");
      final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "total");
      final int _cursorIndexOfRemain = CursorUtil.e(_cursor, "remain");
      final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
      final int _cursorIndexOfKey = CursorUtil.e(_cursor, "key");
      final int _cursorIndexOfFinishedOnce = CursorUtil.e(_cursor, "finishedOnce");
      final int _cursorIndexOfFinished = CursorUtil.e(_cursor, "finished");
      final int _cursorIndexOfLocked = CursorUtil.e(_cursor, "locked");
      final int _cursorIndexOfPicked = CursorUtil.e(_cursor, "picked");
      final int _cursorIndexOfMD5 = CursorUtil.e(_cursor, "mD5");
      final int _cursorIndexOfModifyTime = CursorUtil.e(_cursor, "modifyTime");
      final int _cursorIndexOfRandomMonth = CursorUtil.e(_cursor, "randomMonth");
      final int _cursorIndexOfPopular = CursorUtil.e(_cursor, "isPopular");
      final int _cursorIndexOfInfo1 = CursorUtil.e(_cursor, "info1");
      final int _cursorIndexOfInfo2 = CursorUtil.e(_cursor, "info2");
      final int _cursorIndexOfPicGameType = CursorUtil.e(_cursor, "g_type");
      final int _cursorIndexOfRes1 = CursorUtil.e(_cursor, "res_1");
      final int _cursorIndexOfRes2 = CursorUtil.e(_cursor, "res_2");
      final int _cursorIndexOfRes3 = CursorUtil.e(_cursor, "res_3");
      final int _cursorIndexOfRes4 = CursorUtil.e(_cursor, "res_4");
      final int _cursorIndexOfRes5 = CursorUtil.e(_cursor, "res_5");
      final int _cursorIndexOfRes6 = CursorUtil.e(_cursor, "res_6");
      final int _cursorIndexOfFamous = CursorUtil.e(_cursor, "isFamous");
      final int _cursorIndexOfTop = CursorUtil.e(_cursor, "isTop");
      final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CBPicture _item;
        _item = new CBPicture();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item.setRemain(_cursor.getInt(_cursorIndexOfRemain));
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
        _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        _item.setRandomMonth(_cursor.getInt(_cursorIndexOfRandomMonth));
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
        _item.setPicGameType(_cursor.getInt(_cursorIndexOfPicGameType));
        _item.setRes1(_cursor.getInt(_cursorIndexOfRes1));
        _item.setRes2(_cursor.getInt(_cursorIndexOfRes2));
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
        _item.setRes5(_cursor.getLong(_cursorIndexOfRes5));
        _item.setRes6(_cursor.getLong(_cursorIndexOfRes6));
        final boolean _tmpFamous;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
        _tmpFamous = _tmp_5 != 0;
        _item.setFamous(_tmpFamous);
        final boolean _tmpTop;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
        _tmpTop = _tmp_6 != 0;
        _item.setTop(_tmpTop);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping a row throws, because
      // the statement is used only by this single call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the pictures whose res_4 matches the pattern, ordered by res_2.
   */
  @Override
  public List<CBPicture> getPicturesByType(final String type) {
    // type is a LIKE pattern, not a plain value. Callers add any % or _ themselves, and those
    // characters inside type act as wildcards. Rows with equal res_2 come back in no fixed order.
    final String _sql = "SELECT * FROM cbpicture WHERE res_4 like ? ORDER BY res_2 ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.p0(_argIndex);
    } else {
      _statement.Y(_argIndex, type);
    }
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      // Same row mapping as observeTotal; keep the copies in step.
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.e(_cursor, "version");
      final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "total");
      final int _cursorIndexOfRemain = CursorUtil.e(_cursor, "remain");
      final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
      final int _cursorIndexOfKey = CursorUtil.e(_cursor, "key");
      final int _cursorIndexOfFinishedOnce = CursorUtil.e(_cursor, "finishedOnce");
      final int _cursorIndexOfFinished = CursorUtil.e(_cursor, "finished");
      final int _cursorIndexOfLocked = CursorUtil.e(_cursor, "locked");
      final int _cursorIndexOfPicked = CursorUtil.e(_cursor, "picked");
      final int _cursorIndexOfMD5 = CursorUtil.e(_cursor, "mD5");
      final int _cursorIndexOfModifyTime = CursorUtil.e(_cursor, "modifyTime");
      final int _cursorIndexOfRandomMonth = CursorUtil.e(_cursor, "randomMonth");
      final int _cursorIndexOfPopular = CursorUtil.e(_cursor, "isPopular");
      final int _cursorIndexOfInfo1 = CursorUtil.e(_cursor, "info1");
      final int _cursorIndexOfInfo2 = CursorUtil.e(_cursor, "info2");
      final int _cursorIndexOfPicGameType = CursorUtil.e(_cursor, "g_type");
      final int _cursorIndexOfRes1 = CursorUtil.e(_cursor, "res_1");
      final int _cursorIndexOfRes2 = CursorUtil.e(_cursor, "res_2");
      final int _cursorIndexOfRes3 = CursorUtil.e(_cursor, "res_3");
      final int _cursorIndexOfRes4 = CursorUtil.e(_cursor, "res_4");
      final int _cursorIndexOfRes5 = CursorUtil.e(_cursor, "res_5");
      final int _cursorIndexOfRes6 = CursorUtil.e(_cursor, "res_6");
      final int _cursorIndexOfFamous = CursorUtil.e(_cursor, "isFamous");
      final int _cursorIndexOfTop = CursorUtil.e(_cursor, "isTop");
      final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CBPicture _item;
        _item = new CBPicture();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item.setRemain(_cursor.getInt(_cursorIndexOfRemain));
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
        _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        _item.setRandomMonth(_cursor.getInt(_cursorIndexOfRandomMonth));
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
        _item.setPicGameType(_cursor.getInt(_cursorIndexOfPicGameType));
        _item.setRes1(_cursor.getInt(_cursorIndexOfRes1));
        _item.setRes2(_cursor.getInt(_cursorIndexOfRes2));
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
        _item.setRes5(_cursor.getLong(_cursorIndexOfRes5));
        _item.setRes6(_cursor.getLong(_cursorIndexOfRes6));
        final boolean _tmpFamous;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
        _tmpFamous = _tmp_5 != 0;
        _item.setFamous(_tmpFamous);
        final boolean _tmpTop;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
        _tmpTop = _tmp_6 != 0;
        _item.setTop(_tmpTop);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updatePicture(final CBPicture picture) {
    // Writes the picture through the entity adapter inside a transaction.
    __db.d();
    __db.e();
    try {
      // If this call throws, the next line is skipped and only the call in finally runs. The
      // finally call runs on success and on failure alike.
      __upsertionAdapterOfCBPicture_1.i(picture);
      __db.B();
    } finally {
      __db.i();
    }
  }

  /**
   * Returns up to six unlocked pictures that have a res_4, ordered by res_2.
   */
  @Override
  public List<CBPicture> getAllFileNames() {
    // Returns at most six rows: unlocked pictures with a non-NULL res_4, lowest res_2 first. Whole
    // rows are returned, not one column. Rows with NULL locked are left out. Ties on res_2 have no
    // fixed order, so which six are returned can vary among equal values.
    final String _sql = "SELECT * FROM cbpicture WHERE res_4 is not null and not locked ORDER BY res_2 ASC Limit 6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 0);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      // Same row mapping as observeTotal; keep the copies in step.
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.e(_cursor, "version");
      final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "total");
      final int _cursorIndexOfRemain = CursorUtil.e(_cursor, "remain");
      final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
      final int _cursorIndexOfKey = CursorUtil.e(_cursor, "key");
      final int _cursorIndexOfFinishedOnce = CursorUtil.e(_cursor, "finishedOnce");
      final int _cursorIndexOfFinished = CursorUtil.e(_cursor, "finished");
      final int _cursorIndexOfLocked = CursorUtil.e(_cursor, "locked");
      final int _cursorIndexOfPicked = CursorUtil.e(_cursor, "picked");
      final int _cursorIndexOfMD5 = CursorUtil.e(_cursor, "mD5");
      final int _cursorIndexOfModifyTime = CursorUtil.e(_cursor, "modifyTime");
      final int _cursorIndexOfRandomMonth = CursorUtil.e(_cursor, "randomMonth");
      final int _cursorIndexOfPopular = CursorUtil.e(_cursor, "isPopular");
      final int _cursorIndexOfInfo1 = CursorUtil.e(_cursor, "info1");
      final int _cursorIndexOfInfo2 = CursorUtil.e(_cursor, "info2");
      final int _cursorIndexOfPicGameType = CursorUtil.e(_cursor, "g_type");
      final int _cursorIndexOfRes1 = CursorUtil.e(_cursor, "res_1");
      final int _cursorIndexOfRes2 = CursorUtil.e(_cursor, "res_2");
      final int _cursorIndexOfRes3 = CursorUtil.e(_cursor, "res_3");
      final int _cursorIndexOfRes4 = CursorUtil.e(_cursor, "res_4");
      final int _cursorIndexOfRes5 = CursorUtil.e(_cursor, "res_5");
      final int _cursorIndexOfRes6 = CursorUtil.e(_cursor, "res_6");
      final int _cursorIndexOfFamous = CursorUtil.e(_cursor, "isFamous");
      final int _cursorIndexOfTop = CursorUtil.e(_cursor, "isTop");
      final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CBPicture _item;
        _item = new CBPicture();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item.setRemain(_cursor.getInt(_cursorIndexOfRemain));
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
        _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        _item.setRandomMonth(_cursor.getInt(_cursorIndexOfRandomMonth));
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
        _item.setPicGameType(_cursor.getInt(_cursorIndexOfPicGameType));
        _item.setRes1(_cursor.getInt(_cursorIndexOfRes1));
        _item.setRes2(_cursor.getInt(_cursorIndexOfRes2));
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
        _item.setRes5(_cursor.getLong(_cursorIndexOfRes5));
        _item.setRes6(_cursor.getLong(_cursorIndexOfRes6));
        final boolean _tmpFamous;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFamous);
        _tmpFamous = _tmp_5 != 0;
        _item.setFamous(_tmpFamous);
        final boolean _tmpTop;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTop);
        _tmpTop = _tmp_6 != 0;
        _item.setTop(_tmpTop);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even when mapping throws, and the cursor is closed first.
      _cursor.close();
      _statement.release();
    }
  }
}
