package app.picture;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.b0_2;
import androidx.room.r_2;

import app.daily.PlayerHistorySync;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionBean;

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
 * Room-style DAO over the cbpicture table. The count queries return a single int, and the row
 * queries map every column onto a CBPicture. The methods that take no SQL wrap the PictureDao
 * logic between a paired call before the try and a call in finally.
 */
public final class PictureDaoImpl extends PictureDao {
  private final r_2 __db;

  private final g_2 __insertionAdapterOfCBPicture;

  private final f_2 __deletionAdapterOfCBPicture;

  private final m_2 __preparedStmtOfSetUnFinished;


  @Override
  public void deletePictures(final List<CBPicture> pictures) {
    // The whole list is passed in one call between the paired calls. A failure part way skips the
    // call after it, and only the finally call runs.
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfCBPicture.h(pictures);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public int countByKey(final String key) {
    // The key is bound as a LIKE pattern, so '%' and '_' in it act as wildcards. SQLite's LIKE
    // ignores ASCII case. A null key binds NULL, no row matches, and the count is 0.
    final String _sql = "SELECT count(*) FROM cbpicture WHERE res_4 like ?";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.p0(_argIndex);
    } else {
      _statement.Y(_argIndex, key);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always yields exactly one row. The 0 fallback only covers a
      // cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByFileName(final String key) {
    // A bare `finished` in WHERE keeps rows where that column is nonzero. NULL counts as not
    // finished.
    final String _sql = "SELECT count(*) FROM cbpicture WHERE res_4 like ? and finished";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.p0(_argIndex);
    } else {
      _statement.Y(_argIndex, key);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public int importCollection(final CollectionBean bean, final Context context) {
    __db.e();
    try {
      // If super throws, the call on the next line is skipped and only the finally call runs. The
      // result is captured before that call so it can be returned after it.
      final int _result = super.importCollection(bean, context);
      __db.B();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public int countByCollection(final String fileName) {
    // Same as countByKey, but it only counts rows whose finishedOnce is nonzero.
    final String _sql = "SELECT count(*) FROM cbpicture WHERE res_4 like ? and finishedOnce";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.p0(_argIndex);
    } else {
      _statement.Y(_argIndex, fileName);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public void syncPictures(final boolean cloneOld, final List<CBPicture> allInAssets,
      final CBApp app, final boolean checkFileNotExist) {
    __db.e();
    try {
      // All of the super work runs between the paired calls. An exception from super skips the
      // next line and goes straight to the finally call.
      super.syncPictures(cloneOld, allInAssets, app, checkFileNotExist);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public int countAll() {
    // Counts every row whose finished column is nonzero, with no key filter. It takes no bound
    // arguments, hence 0.
    final String _sql = "SELECT COUNT(*) FROM cbpicture WHERE finished";
    final l_2 _statement = l_2.c(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public CBPicture getPictureById(final long id) {
    // Returns null when no row has this id.
    final String _sql = "SELECT * FROM cbpicture WHERE id = ? ";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.g0(_argIndex, id);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Every column index is fetched once, by name, before any row is read. The mapping below
      // depends only on these names, not on the column order of SELECT *.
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
      final int _cursorIndexOfPopular = b_2.e(_cursor, "isPopular");
      final int _cursorIndexOfInfo1 = b_2.e(_cursor, "info1");
      final int _cursorIndexOfInfo2 = b_2.e(_cursor, "info2");
      final int _cursorIndexOfPicGameType = b_2.e(_cursor, "g_type");
      final int _cursorIndexOfRes1 = b_2.e(_cursor, "res_1");
      final int _cursorIndexOfRes2 = b_2.e(_cursor, "res_2");
      final int _cursorIndexOfRes3 = b_2.e(_cursor, "res_3");
      final int _cursorIndexOfRes4 = b_2.e(_cursor, "res_4");
      final int _cursorIndexOfRes5 = b_2.e(_cursor, "res_5");
      final int _cursorIndexOfRes6 = b_2.e(_cursor, "res_6");
      final int _cursorIndexOfFamous = b_2.e(_cursor, "isFamous");
      final int _cursorIndexOfTop = b_2.e(_cursor, "isTop");
      final CBPicture _result;
      // Only the first row is mapped. Any further rows with the same id are ignored.
      if (_cursor.moveToFirst()) {
        _result = new CBPicture();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _result.setRemain(_cursor.getInt(_cursorIndexOfRemain));
        final String _tmpType;
        // Nullable text columns are checked first so a NULL stays null in the entity. Numeric
        // columns are read directly without that check.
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
        // Flags are stored as integers, and any nonzero value becomes true. For example 2 reads as
        // true and 0 as false.
        _tmpFinishedOnce = _cursor.getInt(_cursorIndexOfFinishedOnce) != 0;
        _result.setFinishedOnce(_tmpFinishedOnce);
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _result.setFinished(_tmpFinished);
        final boolean _tmpLocked;
        _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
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
        _tmpIsPopular = _cursor.getInt(_cursorIndexOfPopular) != 0;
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

  @Override
  public int countByPattern(final String pattern) {
    // Returns the largest res_2 among the matching rows. If nothing matches, max() gives SQL NULL
    // in that single row.
    final String _sql = "SELECT max(res_2) FROM cbpicture WHERE res_4 like ?";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    if (pattern == null) {
      _statement.p0(_argIndex);
    } else {
      _statement.Y(_argIndex, pattern);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public List<CBPicture> getPicturesByGame(final int count) {
    // ORDER BY RANDOM() gives a different subset on each call. A negative count removes the SQLite
    // limit. Rows whose type is NULL are left out as well, because `NULL not like ...` is NULL
    // rather than true.
    final String _sql = "SELECT * FROM cbpicture where not locked and not picked and not finished and type not like '%oil%' and g_type=5 ORDER BY RANDOM() LIMIT ?";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.g0(_argIndex, count);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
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
      final int _cursorIndexOfPopular = b_2.e(_cursor, "isPopular");
      final int _cursorIndexOfInfo1 = b_2.e(_cursor, "info1");
      final int _cursorIndexOfInfo2 = b_2.e(_cursor, "info2");
      final int _cursorIndexOfPicGameType = b_2.e(_cursor, "g_type");
      final int _cursorIndexOfRes1 = b_2.e(_cursor, "res_1");
      final int _cursorIndexOfRes2 = b_2.e(_cursor, "res_2");
      final int _cursorIndexOfRes3 = b_2.e(_cursor, "res_3");
      final int _cursorIndexOfRes4 = b_2.e(_cursor, "res_4");
      final int _cursorIndexOfRes5 = b_2.e(_cursor, "res_5");
      final int _cursorIndexOfRes6 = b_2.e(_cursor, "res_6");
      final int _cursorIndexOfFamous = b_2.e(_cursor, "isFamous");
      final int _cursorIndexOfTop = b_2.e(_cursor, "isTop");
      // The list is sized to the row count up front, so filling it never grows the array.
      final List<CBPicture> _result = new ArrayList<CBPicture>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits every row, including the
      // first. An empty result leaves the list empty.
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
        _tmpFinishedOnce = _cursor.getInt(_cursorIndexOfFinishedOnce) != 0;
        _item.setFinishedOnce(_tmpFinishedOnce);
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _item.setFinished(_tmpFinished);
        final boolean _tmpLocked;
        _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpPicked;
        _tmpPicked = _cursor.getInt(_cursorIndexOfPicked) != 0;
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
        final boolean _tmpIsPopular;
        _tmpIsPopular = _cursor.getInt(_cursorIndexOfPopular) != 0;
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
        _tmpFamous = _cursor.getInt(_cursorIndexOfFamous) != 0;
        _item.setFamous(_tmpFamous);
        final boolean _tmpTop;
        _tmpTop = _cursor.getInt(_cursorIndexOfTop) != 0;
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
  public int countPicked() {
    // Returns the largest version over the whole table, regardless of any other column. An empty
    // table gives SQL NULL in the single row.
    final String _sql = "Select max(version) from cbpicture";
    final l_2 _statement = l_2.c(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public List<CBPicture> getPicturesByTypeAndGame(final String type, final int count) {
    // Returns up to count random rows that are not locked, picked or finished. The type pattern is
    // used as the caller passes it, so any wildcards must be included. A null type matches no row.
    final String _sql = "SELECT * FROM cbpicture where not locked and not picked and not finished and type like ? ORDER BY RANDOM() LIMIT ?";
    final l_2 _statement = l_2.c(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.p0(_argIndex);
    } else {
      _statement.Y(_argIndex, type);
    }
    _argIndex = 2;
    _statement.g0(_argIndex, count);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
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
      final int _cursorIndexOfPopular = b_2.e(_cursor, "isPopular");
      final int _cursorIndexOfInfo1 = b_2.e(_cursor, "info1");
      final int _cursorIndexOfInfo2 = b_2.e(_cursor, "info2");
      final int _cursorIndexOfPicGameType = b_2.e(_cursor, "g_type");
      final int _cursorIndexOfRes1 = b_2.e(_cursor, "res_1");
      final int _cursorIndexOfRes2 = b_2.e(_cursor, "res_2");
      final int _cursorIndexOfRes3 = b_2.e(_cursor, "res_3");
      final int _cursorIndexOfRes4 = b_2.e(_cursor, "res_4");
      final int _cursorIndexOfRes5 = b_2.e(_cursor, "res_5");
      final int _cursorIndexOfRes6 = b_2.e(_cursor, "res_6");
      final int _cursorIndexOfFamous = b_2.e(_cursor, "isFamous");
      final int _cursorIndexOfTop = b_2.e(_cursor, "isTop");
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
        _tmpFinishedOnce = _cursor.getInt(_cursorIndexOfFinishedOnce) != 0;
        _item.setFinishedOnce(_tmpFinishedOnce);
        final boolean _tmpFinished;
        _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
        _item.setFinished(_tmpFinished);
        final boolean _tmpLocked;
        _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpPicked;
        _tmpPicked = _cursor.getInt(_cursorIndexOfPicked) != 0;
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
        final boolean _tmpIsPopular;
        _tmpIsPopular = _cursor.getInt(_cursorIndexOfPopular) != 0;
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
        _tmpFamous = _cursor.getInt(_cursorIndexOfFamous) != 0;
        _item.setFamous(_tmpFamous);
        final boolean _tmpTop;
        _tmpTop = _cursor.getInt(_cursorIndexOfTop) != 0;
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
  public b0_2<List<CBPicture>>  observePictureByKey(final String key) {
    // Rows are sorted by res_2 ascending. Rows with equal res_2 come back in no fixed order. A
    // null key binds NULL, and `like NULL` matches no row, which gives an empty list.
    final String _sql = "SELECT * FROM cbpicture WHERE res_4 like ?  ORDER BY res_2 ASC";
    final l_2 _statement = l_2.c(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.p0(_argIndex);
    } else {
      _statement.Y(_argIndex, key);
    }
    // Names the one table the query reads. If the query ever reads another table, add it here too.
    return __db.l().e(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() throws Exception {
        // Each call opens and closes its own cursor over the same bound statement, so every result
        // is a fresh list built from the table as it is at that moment.
        final Cursor _cursor = c_2.b(PictureDaoImpl.databaseOf(PictureDaoImpl.this), _statement, false, null);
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
          final int _cursorIndexOfPopular = b_2.e(_cursor, "isPopular");
          final int _cursorIndexOfInfo1 = b_2.e(_cursor, "info1");
          final int _cursorIndexOfInfo2 = b_2.e(_cursor, "info2");
          final int _cursorIndexOfPicGameType = b_2.e(_cursor, "g_type");
          final int _cursorIndexOfRes1 = b_2.e(_cursor, "res_1");
          final int _cursorIndexOfRes2 = b_2.e(_cursor, "res_2");
          final int _cursorIndexOfRes3 = b_2.e(_cursor, "res_3");
          final int _cursorIndexOfRes4 = b_2.e(_cursor, "res_4");
          final int _cursorIndexOfRes5 = b_2.e(_cursor, "res_5");
          final int _cursorIndexOfRes6 = b_2.e(_cursor, "res_6");
          final int _cursorIndexOfFamous = b_2.e(_cursor, "isFamous");
          final int _cursorIndexOfTop = b_2.e(_cursor, "isTop");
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
            _tmpFinishedOnce = _cursor.getInt(_cursorIndexOfFinishedOnce) != 0;
            _item.setFinishedOnce(_tmpFinishedOnce);
            final boolean _tmpFinished;
            _tmpFinished = _cursor.getInt(_cursorIndexOfFinished) != 0;
            _item.setFinished(_tmpFinished);
            final boolean _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
            _item.setLocked(_tmpLocked);
            final boolean _tmpPicked;
            _tmpPicked = _cursor.getInt(_cursorIndexOfPicked) != 0;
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
            final boolean _tmpIsPopular;
            _tmpIsPopular = _cursor.getInt(_cursorIndexOfPopular) != 0;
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
            _tmpFamous = _cursor.getInt(_cursorIndexOfFamous) != 0;
            _item.setFamous(_tmpFamous);
            final boolean _tmpTop;
            _tmpTop = _cursor.getInt(_cursorIndexOfTop) != 0;
            _item.setTop(_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is released only when this callable is finalized, not at the end of
      // call(). The same statement is run again on every call, so it has to stay usable between
      // calls.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CBPicture> markPicked(final List<String> lockedKeys,
      final PlayerHistorySync.HistorySyncListener listener) {
    __db.e();
    try {
      // Same pairing as importCollection. Nothing after super runs if it throws, and the finally
      // call always runs.
      final List<CBPicture> _result = super.markPicked(lockedKeys, listener);
      __db.B();
      return _result;
    } finally {
      __db.i();
    }
  }
}
