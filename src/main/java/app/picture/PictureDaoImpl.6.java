package app.picture;

import a4.k_2;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import v3.f_2;
import v3.g_2;
import v3.l_2;
import v3.m_2;
import y3.b_2;
import y3.c_2;

/**
 * Maps rows of the cbpicture table onto CBPicture objects. Every query selects all columns but
 * reads only the 25 named in its loop, so a column added to the table is not picked up until each
 * loop reads it.
 */
public final class PictureDaoImpl extends PictureDao {
  /**
   * One handle serves every query, transaction and live list below.
   */
  private final RoomDatabase database;

  private final g_2 __insertionAdapterOfCBPicture;

  private final f_2 __deletionAdapterOfCBPicture;

  private final m_2 __preparedStmtOfClear;

  private final m_2 __preparedStmtOfDeleteFromVersion;

   /**
    * Returns unlocked pictures in random order, leaving out g_type 2 and 5, any type containing
    * "facebook", and rows matching the bound randomMonth value. Nothing carries over between
    * calls, so two calls can return overlapping rows.
    */
   @Override
  public List<CBPicture> getPicturesRange(final int oldId, final int offset) {
    // The first placeholder is compared with randomMonth and the second caps the row count. SQLite
    // treats a negative cap as no limit. LIKE ignores ASCII case by default, so "Facebook" is
    // dropped too. A row whose type or randomMonth is NULL makes its test yield NULL, so that row
    // is dropped as well.
    final String _sql = "SELECT * FROM cbpicture where not locked and randomMonth <> ? and (g_type != 2 and g_type != 5) AND type not like '%facebook%' ORDER BY RANDOM() LIMIT ?";
    final l_2 _statement = l_2.c(_sql, 2);
    int _argIndex = 1;
    _statement.g0(_argIndex, offset);
    _argIndex = 2;
    _statement.g0(_argIndex, oldId);
    // Room fails here if this thread is inside a suspending transaction, where a blocking read
    // like this one is not allowed.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      // Column positions are looked up once, before the row loop, rather than once per row.
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfVersion = b_2.e(_cursor, "version");
      final int _cursorIndexOfTotal = b_2.e(_cursor, "total");
      final int _cursorIndexOfRemain = b_2.e(_cursor, "remain");
      final int _cursorIndexOfType = b_2.e(_cursor, "type");
      final int _cursorIndexOfKey = b_2.e(_cursor, "key");
      final int _cursorIndexOfFinishedOnce = b_2.e(_cursor, "finishedOnce");
      final int _cursorIndexOfFinished = b_2.e(_cursor, "finished");
      final int _cursorIndexOfLocked = b_2.e(_cursor, "locked");
      final int _cursorIndexOfPicked = b_2.e(_cursor, "picked");
      final int _cursorIndexOfMD5 = b_2.e(_cursor, "mD5");
      final int _cursorIndexOfModifyTime = b_2.e(_cursor, "modifyTime");
      final int _cursorIndexOfRandomMonth = b_2.e(_cursor, "randomMonth");
      final int _cursorIndexOfIsPopular = b_2.e(_cursor, "isPopular");
      final int _cursorIndexOfInfo1 = b_2.e(_cursor, "info1");
      final int _cursorIndexOfInfo2 = b_2.e(_cursor, "info2");
      final int _cursorIndexOfPicGameType = b_2.e(_cursor, "g_type");
      final int _cursorIndexOfRes1 = b_2.e(_cursor, "res_1");
      final int _cursorIndexOfRes2 = b_2.e(_cursor, "res_2");
      final int _cursorIndexOfRes3 = b_2.e(_cursor, "res_3");
      final int _cursorIndexOfRes4 = b_2.e(_cursor, "res_4");
      final int _cursorIndexOfRes5 = b_2.e(_cursor, "res_5");
      final int _cursorIndexOfRes6 = b_2.e(_cursor, "res_6");
      final int _cursorIndexOfIsFamous = b_2.e(_cursor, "isFamous");
      final int _cursorIndexOfIsTop = b_2.e(_cursor, "isTop");
      // Presized to the row count. No matching rows gives an empty list, never null.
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
        // Text columns are checked for NULL first, so a missing value stays null instead of
        // depending on how Cursor.getString treats NULL.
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
        // Booleans are stored as integers: 0 reads as false and any other value as true, so 1 and
        // 2 both give true.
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
        final boolean _tmpPopular;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPopular);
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
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFamous);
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
      _cursor.close();
      _statement.release();
    }
  }

   /**
    * Uses the same selection as getPicturesRange but also leaves out finished pictures, so its
    * rows are a subset of what that query can return.
    */
   @Override
  public List<CBPicture> getPicturesPage(final int oldId, final int offset) {
    // "not finished" is the only difference from the SQL in getPicturesRange. Keep the two in step
    // when changing either.
    final String _sql = "SELECT * FROM cbpicture where not locked and not finished and randomMonth <> ? and (g_type != 2 and g_type != 5) AND type not like '%facebook%' ORDER BY RANDOM() LIMIT ?";
    final l_2 _statement = l_2.c(_sql, 2);
    int _argIndex = 1;
    _statement.g0(_argIndex, offset);
    _argIndex = 2;
    _statement.g0(_argIndex, oldId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfVersion = b_2.e(_cursor, "version");
      final int _cursorIndexOfTotal = b_2.e(_cursor, "total");
      final int _cursorIndexOfRemain = b_2.e(_cursor, "remain");
      final int _cursorIndexOfType = b_2.e(_cursor, "type");
      final int _cursorIndexOfKey = b_2.e(_cursor, "key");
      final int _cursorIndexOfFinishedOnce = b_2.e(_cursor, "finishedOnce");
      final int _cursorIndexOfFinished = b_2.e(_cursor, "finished");
      final int _cursorIndexOfLocked = b_2.e(_cursor, "locked");
      final int _cursorIndexOfPicked = b_2.e(_cursor, "picked");
      final int _cursorIndexOfMD5 = b_2.e(_cursor, "mD5");
      final int _cursorIndexOfModifyTime = b_2.e(_cursor, "modifyTime");
      final int _cursorIndexOfRandomMonth = b_2.e(_cursor, "randomMonth");
      final int _cursorIndexOfIsPopular = b_2.e(_cursor, "isPopular");
      final int _cursorIndexOfInfo1 = b_2.e(_cursor, "info1");
      final int _cursorIndexOfInfo2 = b_2.e(_cursor, "info2");
      final int _cursorIndexOfPicGameType = b_2.e(_cursor, "g_type");
      final int _cursorIndexOfRes1 = b_2.e(_cursor, "res_1");
      final int _cursorIndexOfRes2 = b_2.e(_cursor, "res_2");
      final int _cursorIndexOfRes3 = b_2.e(_cursor, "res_3");
      final int _cursorIndexOfRes4 = b_2.e(_cursor, "res_4");
      final int _cursorIndexOfRes5 = b_2.e(_cursor, "res_5");
      final int _cursorIndexOfRes6 = b_2.e(_cursor, "res_6");
      final int _cursorIndexOfIsFamous = b_2.e(_cursor, "isFamous");
      final int _cursorIndexOfIsTop = b_2.e(_cursor, "isTop");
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
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPopular);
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
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFamous);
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
      _cursor.close();
      _statement.release();
    }
  }

   /**
    * Runs the write inside its own transaction and returns the count the adapter produces.
    */
   @Override
  public int insertPicture(final CBPicture picture) {
    int _result = 0;
    database.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached. A throw from
    // the write rolls back and propagates, so a failed write never returns 0.
    database.beginTransaction();
    try {
      _result = __deletionAdapterOfCBPicture.h(picture);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

   /**
    * Gives a live list that Room re-queries whenever the cbpicture table changes. The single bound
    * value caps how many rows it holds.
    */
   @Override
  public LiveData<List<CBPicture>> observeCountByGame(final int type) {
    // The type filters are case-insensitive substring matches: "toilet" is dropped by '%oil%' and
    // "Script" by '%PT%', and a NULL type fails every test. Ties on version are broken by
    // ascending id, so the order, and which rows fit under the cap, stays the same between reruns.
    final String _sql = "SELECT * FROM cbpicture WHERE (g_type == 1 OR g_type == 2 or g_type == 4 OR g_type == 5) and type not like '%oil%' and type not like '%PT%' AND res_1 = 0  AND type not like '%daily%' AND NOT locked ORDER BY version DESC, id ASC Limit ?";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.g0(_argIndex, type);
    // The array names the tables whose changes trigger a rerun, so a query reading another table
    // must add it here. false means the callable is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        // The statement is reused by every rerun, so only the cursor is closed here, unlike the
        // blocking queries.
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfVersion = b_2.e(_cursor, "version");
          final int _cursorIndexOfTotal = b_2.e(_cursor, "total");
          final int _cursorIndexOfRemain = b_2.e(_cursor, "remain");
          final int _cursorIndexOfType = b_2.e(_cursor, "type");
          final int _cursorIndexOfKey = b_2.e(_cursor, "key");
          final int _cursorIndexOfFinishedOnce = b_2.e(_cursor, "finishedOnce");
          final int _cursorIndexOfFinished = b_2.e(_cursor, "finished");
          final int _cursorIndexOfLocked = b_2.e(_cursor, "locked");
          final int _cursorIndexOfPicked = b_2.e(_cursor, "picked");
          final int _cursorIndexOfMD5 = b_2.e(_cursor, "mD5");
          final int _cursorIndexOfModifyTime = b_2.e(_cursor, "modifyTime");
          final int _cursorIndexOfRandomMonth = b_2.e(_cursor, "randomMonth");
          final int _cursorIndexOfIsPopular = b_2.e(_cursor, "isPopular");
          final int _cursorIndexOfInfo1 = b_2.e(_cursor, "info1");
          final int _cursorIndexOfInfo2 = b_2.e(_cursor, "info2");
          final int _cursorIndexOfPicGameType = b_2.e(_cursor, "g_type");
          final int _cursorIndexOfRes1 = b_2.e(_cursor, "res_1");
          final int _cursorIndexOfRes2 = b_2.e(_cursor, "res_2");
          final int _cursorIndexOfRes3 = b_2.e(_cursor, "res_3");
          final int _cursorIndexOfRes4 = b_2.e(_cursor, "res_4");
          final int _cursorIndexOfRes5 = b_2.e(_cursor, "res_5");
          final int _cursorIndexOfRes6 = b_2.e(_cursor, "res_6");
          final int _cursorIndexOfIsFamous = b_2.e(_cursor, "isFamous");
          final int _cursorIndexOfIsTop = b_2.e(_cursor, "isTop");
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
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPopular);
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
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFamous);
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
          _cursor.close();
        }
      }

      // The query is shared by every run of call(), so it is released only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

   /**
    * Runs the shared prepared statement in its own transaction and returns the int it produces.
    */
   @Override
  public int countByType(final int version) {
    // Fails fast if called from inside a suspending transaction on this thread.
    database.assertNotSuspendingTransaction();
    final k_2 _stmt = __preparedStmtOfDeleteFromVersion.a();
    int _argIndex = 1;
    _stmt.g0(_argIndex, version);
    // The value is bound before the transaction starts. If execution throws, the transaction rolls
    // back and the exception reaches the caller.
    database.beginTransaction();
    try {
      final int _result = _stmt.k();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Called on every exit, after endTransaction, whether execution returned or threw.
      __preparedStmtOfDeleteFromVersion.f(_stmt);
    }
  }

   /**
    * Same live list as observeCountByGame, but without finished pictures.
    */
   @Override
  public LiveData<List<CBPicture>> observeFinished(final int type) {
    // The filters, ordering and cap work as in observeCountByGame. "not finished" is the only
    // added term, so keep the two in step.
    final String _sql = "SELECT * FROM cbpicture WHERE (g_type == 1 OR g_type == 2 or g_type == 4 OR g_type == 5 )and type not like '%oil%' and type not like '%PT%' AND res_1 = 0  AND type not like '%daily%' AND NOT locked and not finished ORDER BY version DESC, id ASC limit ?";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.g0(_argIndex, type);
    // A change to cbpicture reruns the callable, which rebuilds the whole list.
    return database.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfVersion = b_2.e(_cursor, "version");
          final int _cursorIndexOfTotal = b_2.e(_cursor, "total");
          final int _cursorIndexOfRemain = b_2.e(_cursor, "remain");
          final int _cursorIndexOfType = b_2.e(_cursor, "type");
          final int _cursorIndexOfKey = b_2.e(_cursor, "key");
          final int _cursorIndexOfFinishedOnce = b_2.e(_cursor, "finishedOnce");
          final int _cursorIndexOfFinished = b_2.e(_cursor, "finished");
          final int _cursorIndexOfLocked = b_2.e(_cursor, "locked");
          final int _cursorIndexOfPicked = b_2.e(_cursor, "picked");
          final int _cursorIndexOfMD5 = b_2.e(_cursor, "mD5");
          final int _cursorIndexOfModifyTime = b_2.e(_cursor, "modifyTime");
          final int _cursorIndexOfRandomMonth = b_2.e(_cursor, "randomMonth");
          final int _cursorIndexOfIsPopular = b_2.e(_cursor, "isPopular");
          final int _cursorIndexOfInfo1 = b_2.e(_cursor, "info1");
          final int _cursorIndexOfInfo2 = b_2.e(_cursor, "info2");
          final int _cursorIndexOfPicGameType = b_2.e(_cursor, "g_type");
          final int _cursorIndexOfRes1 = b_2.e(_cursor, "res_1");
          final int _cursorIndexOfRes2 = b_2.e(_cursor, "res_2");
          final int _cursorIndexOfRes3 = b_2.e(_cursor, "res_3");
          final int _cursorIndexOfRes4 = b_2.e(_cursor, "res_4");
          final int _cursorIndexOfRes5 = b_2.e(_cursor, "res_5");
          final int _cursorIndexOfRes6 = b_2.e(_cursor, "res_6");
          final int _cursorIndexOfIsFamous = b_2.e(_cursor, "isFamous");
          final int _cursorIndexOfIsTop = b_2.e(_cursor, "isTop");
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
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPopular);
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
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFamous);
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
          _cursor.close();
        }
      }

      // Runs only when the callable is collected, so the statement stays open for as long as the
      // live list can rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
