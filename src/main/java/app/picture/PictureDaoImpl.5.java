package app.picture;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the cbpicture table. Every row read maps all 25 columns into a CBPicture, and the same
 * mapping is repeated in four methods, so a column that is added, removed or renamed must be
 * changed in each of them.
 */
@SuppressWarnings("unchecked")
public final class PictureDaoImpl extends PictureDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter __insertionAdapterOfCBPicture;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCBPicture;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRemain;

  @Override
  public CBPicture getPictureByFileName(String filename) {
    // `key` is quoted because KEY is an SQLite keyword.
    final String sql = "SELECT * FROM cbpicture where `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // SQLite bind indexes start at 1.
    int _argIndex = 1;
    // Binding NULL keeps the placeholder filled, but `key`=NULL is never true in SQL, so a null
    // filename always returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    database.d();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The column name strings must match the table's columns, and some differ from the setter
      // they feed: "locked" goes to setLocked, "g_type" to setPicGameType, "isPopular" to
      // setPopular. Indexes are fetched once, before any row is read, and reused for every row.
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.e(_cursor, "version");
      final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "total");
      final int _cursorIndexOfRemain = CursorUtil.e(_cursor, "remain");
      final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
      final int _cursorIndexOfKey = CursorUtil.e(_cursor, "key");
      final int _cursorIndexOfFinishedOnce = CursorUtil.e(_cursor, "finishedOnce");
      final int _cursorIndexOfFinished = CursorUtil.e(_cursor, "finished");
      final int _cursorIndexOfIsLocked = CursorUtil.e(_cursor, "locked");
      final int _cursorIndexOfPicked = CursorUtil.e(_cursor, "picked");
      final int _cursorIndexOfMD5 = CursorUtil.e(_cursor, "mD5");
      final int _cursorIndexOfModifyTime = CursorUtil.e(_cursor, "modifyTime");
      final int _cursorIndexOfRandomMonth = CursorUtil.e(_cursor, "randomMonth");
      final int _cursorIndexOfIsPopular = CursorUtil.e(_cursor, "isPopular");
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
      final CBPicture _result;
      // Only the first row is read. If more than one row shares the key the rest are ignored, and
      // no match yields null rather than an exception.
      if (_cursor.moveToFirst()) {
        _result = new CBPicture();
        // int and long columns are read without an isNull check, unlike the String columns,
        // because their setters take primitives.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _result.setRemain(_cursor.getInt(_cursorIndexOfRemain));
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final boolean _tmpFinishedOnce;
        // Booleans are stored as integers. Any nonzero value reads as true, so 2 or -1 also give
        // true.
        _tmpFinishedOnce = _cursor.getInt(_cursorIndexOfFinishedOnce) != 0;
        _result.setFinishedOnce(_tmpFinishedOnce);
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _result.setFinished(_tmpFinished);
        final boolean _tmpLocked;
        _tmpLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpPicked;
        _tmpPicked = _cursor.getInt(_cursorIndexOfPicked) != 0;
        _result.setPicked(_tmpPicked);
        final String _tmpMD5;
        if (_cursor.isNull(_cursorIndexOfMD5)) {
          _tmpMD5 = null;
        } else {
          _tmpMD5 = _cursor.getString(_cursorIndexOfMD5);
        }
        _result.setMD5(_tmpMD5);
        _result.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        _result.setRandomMonth(_cursor.getInt(_cursorIndexOfRandomMonth));
        final boolean _tmpIsPopular;
        _tmpIsPopular = _cursor.getInt(_cursorIndexOfIsPopular) != 0;
        _result.setPopular(_tmpIsPopular);
        final String _tmpInfo1;
        if (_cursor.isNull(_cursorIndexOfInfo1)) {
          _tmpInfo1 = null;
        } else {
          _tmpInfo1 = _cursor.getString(_cursorIndexOfInfo1);
        }
        _result.setInfo1(_tmpInfo1);
        final String _tmpInfo2;
        if (_cursor.isNull(_cursorIndexOfInfo2)) {
          _tmpInfo2 = null;
        } else {
          _tmpInfo2 = _cursor.getString(_cursorIndexOfInfo2);
        }
        _result.setInfo2(_tmpInfo2);
        _result.setPicGameType(_cursor.getInt(_cursorIndexOfPicGameType));
        // res_1 and res_2 are read as int, res_3 and res_4 as String, and res_5 and res_6 as long.
        // A type change in the schema must be matched here and in the other three mappings.
        _result.setRes1(_cursor.getInt(_cursorIndexOfRes1));
        _result.setRes2(_cursor.getInt(_cursorIndexOfRes2));
        final String _tmpRes3;
        if (_cursor.isNull(_cursorIndexOfRes3)) {
          _tmpRes3 = null;
        } else {
          _tmpRes3 = _cursor.getString(_cursorIndexOfRes3);
        }
        _result.setRes3(_tmpRes3);
        final String _tmpRes4;
        if (_cursor.isNull(_cursorIndexOfRes4)) {
          _tmpRes4 = null;
        } else {
          _tmpRes4 = _cursor.getString(_cursorIndexOfRes4);
        }
        _result.setRes4(_tmpRes4);
        _result.setRes5(_cursor.getLong(_cursorIndexOfRes5));
        _result.setRes6(_cursor.getLong(_cursorIndexOfRes6));
        final boolean _tmpFamous;
        _tmpFamous = _cursor.getInt(_cursorIndexOfFamous) != 0;
        _result.setFamous(_tmpFamous);
        final boolean _tmpTop;
        _tmpTop = _cursor.getInt(_cursorIndexOfTop) != 0;
        _result.setTop(_tmpTop);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observes the number of picked pictures.
  @Override
  public LiveData observeAllPictures() {
    // `where picked` relies on picked being stored as an integer, so any nonzero value counts.
    // count(*) always yields exactly one row, so when nothing is picked the result is 0, not null.
    final String sql = "SELECT count(*) FROM cbpicture where picked";
    // The query has no arguments, so the statement is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    return database.l().e(new String[]{"cbpicture"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call() never releases the statement, so the same bound statement serves every run of
      // call(). It goes back to the pool only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData observePicturesByIds(List ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM cbpicture where `key` in(");
    final int _inputSize = ids.size();
    // One placeholder per id: three ids give "in(?,?,?)", bound at indexes 1 to 3. An empty list
    // gives "in()", which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows with equal remain come back in no defined order.
    _stringBuilder.append(") ORDER BY remain desc");
    final String sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, _argCount);
    int _argIndex = 1;
    // The unchecked cast is applied to each element here, so a non-String element throws
    // ClassCastException. A null element binds NULL and matches no row.
    for (String _item : (List<String>) ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The ids were bound once, above, so changes made to the list after this call do not alter
    // what later runs of call() query.
    return database.l().e(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfVersion = CursorUtil.e(_cursor, "version");
          final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "total");
          final int _cursorIndexOfRemain = CursorUtil.e(_cursor, "remain");
          final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
          final int _cursorIndexOfKey = CursorUtil.e(_cursor, "key");
          final int _cursorIndexOfFinishedOnce = CursorUtil.e(_cursor, "finishedOnce");
          final int _cursorIndexOfFinished = CursorUtil.e(_cursor, "finished");
          final int _cursorIndexOfIsLocked = CursorUtil.e(_cursor, "locked");
          final int _cursorIndexOfPicked = CursorUtil.e(_cursor, "picked");
          final int _cursorIndexOfMD5 = CursorUtil.e(_cursor, "mD5");
          final int _cursorIndexOfModifyTime = CursorUtil.e(_cursor, "modifyTime");
          final int _cursorIndexOfRandomMonth = CursorUtil.e(_cursor, "randomMonth");
          final int _cursorIndexOfIsPopular = CursorUtil.e(_cursor, "isPopular");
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
          // The list is sized from the row count so it does not regrow while rows are added.
          final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CBPicture _item_1;
            _item_1 = new CBPicture();
            _item_1.setId(_cursor.getLong(_cursorIndexOfId));
            _item_1.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            _item_1.setTotal(_cursor.getInt(_cursorIndexOfTotal));
            _item_1.setRemain(_cursor.getInt(_cursorIndexOfRemain));
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item_1.setType(_tmpType);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            _item_1.setKey(_tmpKey);
            final boolean _tmpFinishedOnce;
            _tmpFinishedOnce = _cursor.getInt(_cursorIndexOfFinishedOnce) != 0;
            _item_1.setFinishedOnce(_tmpFinishedOnce);
            final boolean _tmpFinished;
            _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
            _item_1.setFinished(_tmpFinished);
            final boolean _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
            _item_1.setLocked(_tmpLocked);
            final boolean _tmpPicked;
            _tmpPicked = _cursor.getInt(_cursorIndexOfPicked) != 0;
            _item_1.setPicked(_tmpPicked);
            final String _tmpMD5;
            if (_cursor.isNull(_cursorIndexOfMD5)) {
              _tmpMD5 = null;
            } else {
              _tmpMD5 = _cursor.getString(_cursorIndexOfMD5);
            }
            _item_1.setMD5(_tmpMD5);
            _item_1.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
            _item_1.setRandomMonth(_cursor.getInt(_cursorIndexOfRandomMonth));
            final boolean _tmpIsPopular;
            _tmpIsPopular = _cursor.getInt(_cursorIndexOfIsPopular) != 0;
            _item_1.setPopular(_tmpIsPopular);
            final String _tmpInfo1;
            if (_cursor.isNull(_cursorIndexOfInfo1)) {
              _tmpInfo1 = null;
            } else {
              _tmpInfo1 = _cursor.getString(_cursorIndexOfInfo1);
            }
            _item_1.setInfo1(_tmpInfo1);
            final String _tmpInfo2;
            if (_cursor.isNull(_cursorIndexOfInfo2)) {
              _tmpInfo2 = null;
            } else {
              _tmpInfo2 = _cursor.getString(_cursorIndexOfInfo2);
            }
            _item_1.setInfo2(_tmpInfo2);
            _item_1.setPicGameType(_cursor.getInt(_cursorIndexOfPicGameType));
            _item_1.setRes1(_cursor.getInt(_cursorIndexOfRes1));
            _item_1.setRes2(_cursor.getInt(_cursorIndexOfRes2));
            final String _tmpRes3;
            if (_cursor.isNull(_cursorIndexOfRes3)) {
              _tmpRes3 = null;
            } else {
              _tmpRes3 = _cursor.getString(_cursorIndexOfRes3);
            }
            _item_1.setRes3(_tmpRes3);
            final String _tmpRes4;
            if (_cursor.isNull(_cursorIndexOfRes4)) {
              _tmpRes4 = null;
            } else {
              _tmpRes4 = _cursor.getString(_cursorIndexOfRes4);
            }
            _item_1.setRes4(_tmpRes4);
            _item_1.setRes5(_cursor.getLong(_cursorIndexOfRes5));
            _item_1.setRes6(_cursor.getLong(_cursorIndexOfRes6));
            final boolean _tmpFamous;
            _tmpFamous = _cursor.getInt(_cursorIndexOfFamous) != 0;
            _item_1.setFamous(_tmpFamous);
            final boolean _tmpTop;
            _tmpTop = _cursor.getInt(_cursorIndexOfTop) != 0;
            _item_1.setTop(_tmpTop);
            _result.add(_item_1);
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

  @Override
  public LiveData observePicturesByKeys(List ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM cbpicture where `key` in(");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Same as observePicturesByIds, but rows with finished set are left out. A NULL finished also
    // excludes the row, since NOT NULL is not true.
    _stringBuilder.append(") and not finished ORDER BY remain desc");
    final String sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, _argCount);
    int _argIndex = 1;
    for (String _item : (List<String>) ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return database.l().e(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfVersion = CursorUtil.e(_cursor, "version");
          final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "total");
          final int _cursorIndexOfRemain = CursorUtil.e(_cursor, "remain");
          final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
          final int _cursorIndexOfKey = CursorUtil.e(_cursor, "key");
          final int _cursorIndexOfFinishedOnce = CursorUtil.e(_cursor, "finishedOnce");
          final int _cursorIndexOfFinished = CursorUtil.e(_cursor, "finished");
          final int _cursorIndexOfIsLocked = CursorUtil.e(_cursor, "locked");
          final int _cursorIndexOfPicked = CursorUtil.e(_cursor, "picked");
          final int _cursorIndexOfMD5 = CursorUtil.e(_cursor, "mD5");
          final int _cursorIndexOfModifyTime = CursorUtil.e(_cursor, "modifyTime");
          final int _cursorIndexOfRandomMonth = CursorUtil.e(_cursor, "randomMonth");
          final int _cursorIndexOfIsPopular = CursorUtil.e(_cursor, "isPopular");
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
            final CBPicture _item_1;
            _item_1 = new CBPicture();
            _item_1.setId(_cursor.getLong(_cursorIndexOfId));
            _item_1.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            _item_1.setTotal(_cursor.getInt(_cursorIndexOfTotal));
            _item_1.setRemain(_cursor.getInt(_cursorIndexOfRemain));
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item_1.setType(_tmpType);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            _item_1.setKey(_tmpKey);
            final boolean _tmpFinishedOnce;
            _tmpFinishedOnce = _cursor.getInt(_cursorIndexOfFinishedOnce) != 0;
            _item_1.setFinishedOnce(_tmpFinishedOnce);
            final boolean _tmpFinished;
            _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
            _item_1.setFinished(_tmpFinished);
            final boolean _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
            _item_1.setLocked(_tmpLocked);
            final boolean _tmpPicked;
            _tmpPicked = _cursor.getInt(_cursorIndexOfPicked) != 0;
            _item_1.setPicked(_tmpPicked);
            final String _tmpMD5;
            if (_cursor.isNull(_cursorIndexOfMD5)) {
              _tmpMD5 = null;
            } else {
              _tmpMD5 = _cursor.getString(_cursorIndexOfMD5);
            }
            _item_1.setMD5(_tmpMD5);
            _item_1.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
            _item_1.setRandomMonth(_cursor.getInt(_cursorIndexOfRandomMonth));
            final boolean _tmpIsPopular;
            _tmpIsPopular = _cursor.getInt(_cursorIndexOfIsPopular) != 0;
            _item_1.setPopular(_tmpIsPopular);
            final String _tmpInfo1;
            if (_cursor.isNull(_cursorIndexOfInfo1)) {
              _tmpInfo1 = null;
            } else {
              _tmpInfo1 = _cursor.getString(_cursorIndexOfInfo1);
            }
            _item_1.setInfo1(_tmpInfo1);
            final String _tmpInfo2;
            if (_cursor.isNull(_cursorIndexOfInfo2)) {
              _tmpInfo2 = null;
            } else {
              _tmpInfo2 = _cursor.getString(_cursorIndexOfInfo2);
            }
            _item_1.setInfo2(_tmpInfo2);
            _item_1.setPicGameType(_cursor.getInt(_cursorIndexOfPicGameType));
            _item_1.setRes1(_cursor.getInt(_cursorIndexOfRes1));
            _item_1.setRes2(_cursor.getInt(_cursorIndexOfRes2));
            final String _tmpRes3;
            if (_cursor.isNull(_cursorIndexOfRes3)) {
              _tmpRes3 = null;
            } else {
              _tmpRes3 = _cursor.getString(_cursorIndexOfRes3);
            }
            _item_1.setRes3(_tmpRes3);
            final String _tmpRes4;
            if (_cursor.isNull(_cursorIndexOfRes4)) {
              _tmpRes4 = null;
            } else {
              _tmpRes4 = _cursor.getString(_cursorIndexOfRes4);
            }
            _item_1.setRes4(_tmpRes4);
            _item_1.setRes5(_cursor.getLong(_cursorIndexOfRes5));
            _item_1.setRes6(_cursor.getLong(_cursorIndexOfRes6));
            final boolean _tmpFamous;
            _tmpFamous = _cursor.getInt(_cursorIndexOfFamous) != 0;
            _item_1.setFamous(_tmpFamous);
            final boolean _tmpTop;
            _tmpTop = _cursor.getInt(_cursorIndexOfTop) != 0;
            _item_1.setTop(_tmpTop);
            _result.add(_item_1);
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

  @Override
  public List getPicturesByNames(List ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM cbpicture where `key` in(");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY remain desc");
    final String sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, _argCount);
    int _argIndex = 1;
    for (String _item : (List<String>) ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.d();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.e(_cursor, "version");
      final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "total");
      final int _cursorIndexOfRemain = CursorUtil.e(_cursor, "remain");
      final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
      final int _cursorIndexOfKey = CursorUtil.e(_cursor, "key");
      final int _cursorIndexOfFinishedOnce = CursorUtil.e(_cursor, "finishedOnce");
      final int _cursorIndexOfFinished = CursorUtil.e(_cursor, "finished");
      final int _cursorIndexOfIsLocked = CursorUtil.e(_cursor, "locked");
      final int _cursorIndexOfPicked = CursorUtil.e(_cursor, "picked");
      final int _cursorIndexOfMD5 = CursorUtil.e(_cursor, "mD5");
      final int _cursorIndexOfModifyTime = CursorUtil.e(_cursor, "modifyTime");
      final int _cursorIndexOfRandomMonth = CursorUtil.e(_cursor, "randomMonth");
      final int _cursorIndexOfIsPopular = CursorUtil.e(_cursor, "isPopular");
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
        final CBPicture _item_1;
        _item_1 = new CBPicture();
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        _item_1.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _item_1.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item_1.setRemain(_cursor.getInt(_cursorIndexOfRemain));
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item_1.setType(_tmpType);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item_1.setKey(_tmpKey);
        final boolean _tmpFinishedOnce;
        _tmpFinishedOnce = _cursor.getInt(_cursorIndexOfFinishedOnce) != 0;
        _item_1.setFinishedOnce(_tmpFinishedOnce);
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _item_1.setFinished(_tmpFinished);
        final boolean _tmpLocked;
        _tmpLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
        _item_1.setLocked(_tmpLocked);
        final boolean _tmpPicked;
        _tmpPicked = _cursor.getInt(_cursorIndexOfPicked) != 0;
        _item_1.setPicked(_tmpPicked);
        final String _tmpMD5;
        if (_cursor.isNull(_cursorIndexOfMD5)) {
          _tmpMD5 = null;
        } else {
          _tmpMD5 = _cursor.getString(_cursorIndexOfMD5);
        }
        _item_1.setMD5(_tmpMD5);
        _item_1.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        _item_1.setRandomMonth(_cursor.getInt(_cursorIndexOfRandomMonth));
        final boolean _tmpIsPopular;
        _tmpIsPopular = _cursor.getInt(_cursorIndexOfIsPopular) != 0;
        _item_1.setPopular(_tmpIsPopular);
        final String _tmpInfo1;
        if (_cursor.isNull(_cursorIndexOfInfo1)) {
          _tmpInfo1 = null;
        } else {
          _tmpInfo1 = _cursor.getString(_cursorIndexOfInfo1);
        }
        _item_1.setInfo1(_tmpInfo1);
        final String _tmpInfo2;
        if (_cursor.isNull(_cursorIndexOfInfo2)) {
          _tmpInfo2 = null;
        } else {
          _tmpInfo2 = _cursor.getString(_cursorIndexOfInfo2);
        }
        _item_1.setInfo2(_tmpInfo2);
        _item_1.setPicGameType(_cursor.getInt(_cursorIndexOfPicGameType));
        _item_1.setRes1(_cursor.getInt(_cursorIndexOfRes1));
        _item_1.setRes2(_cursor.getInt(_cursorIndexOfRes2));
        final String _tmpRes3;
        if (_cursor.isNull(_cursorIndexOfRes3)) {
          _tmpRes3 = null;
        } else {
          _tmpRes3 = _cursor.getString(_cursorIndexOfRes3);
        }
        _item_1.setRes3(_tmpRes3);
        final String _tmpRes4;
        if (_cursor.isNull(_cursorIndexOfRes4)) {
          _tmpRes4 = null;
        } else {
          _tmpRes4 = _cursor.getString(_cursorIndexOfRes4);
        }
        _item_1.setRes4(_tmpRes4);
        _item_1.setRes5(_cursor.getLong(_cursorIndexOfRes5));
        _item_1.setRes6(_cursor.getLong(_cursorIndexOfRes6));
        final boolean _tmpFamous;
        _tmpFamous = _cursor.getInt(_cursorIndexOfFamous) != 0;
        _item_1.setFamous(_tmpFamous);
        final boolean _tmpTop;
        _tmpTop = _cursor.getInt(_cursorIndexOfTop) != 0;
        _item_1.setTop(_tmpTop);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement is released right after the single read, unlike in the observed
      // queries, which keep it until finalize.
      _statement.release();
    }
  }

}
