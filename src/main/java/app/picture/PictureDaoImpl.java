package app.picture;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.daily.PlayerHistorySync;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * This DAO maps CBPicture rows to and from the cbpicture table. Each statement field below is
 * prepared once and reused on later calls. The lint suppression covers the Room classes marked for
 * library use only, such as CursorUtil, RoomSQLiteQuery and LimitOffsetDataSource.
 */
@SuppressLint("RestrictedApi")
public final class PictureDaoImpl extends PictureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCBPicture;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCBPicture;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCBPicture;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePictureState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRes4ByKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByVersion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFromVersion;


  /**
   * The constructor only supplies the SQL text. Every adapter and statement shares this database,
   * and each compiles its SQL when first acquired.
   */
  public PictureDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCBPicture = new EntityInsertionAdapter<CBPicture>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0), so a picture whose id is 0 stores NULL as
        // its key and SQLite assigns the id, while any nonzero id is stored as given. OR IGNORE
        // means a row whose id already exists, or that breaks any other constraint, is skipped
        // silently and the stored row keeps its old values. This statement therefore never
        // overwrites an existing picture.
        return "INSERT OR IGNORE INTO `CBPicture` (`id`,`version`,`total`,`remain`,`type`,`key`,`finishedOnce`,`finished`,`locked`,`picked`,`mD5`,`modifyTime`,`randomMonth`,`isPopular`,`info1`,`info2`,`g_type`,`res_1`,`res_2`,`res_3`,`res_4`,`res_5`,`res_6`,`isFamous`,`isTop`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CBPicture value) {
        // Parameter indexes are 1-based and follow the column order in createQuery above. Adding,
        // removing or reordering a column means changing both places together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVersion());
        stmt.bindLong(3, value.getTotal());
        stmt.bindLong(4, value.getRemain());
        // Each nullable string gets bindNull, so a null field is stored as SQL NULL and never
        // reaches bindString.
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers below treat any nonzero value as true.
        _tmp = value.isFinishedOnce() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFinished() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLocked() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPicked() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getMD5() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMD5());
        }
        // modifyTime, res_5 and res_6 are bound and read back as long. The other numeric fields go
        // through int on the read side, so a stored value outside the int range would not come
        // back intact.
        stmt.bindLong(12, value.getModifyTime());
        stmt.bindLong(13, value.getRandomMonth());
        final int _tmp_4;
        _tmp_4 = value.isPopular() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        if (value.getInfo1() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInfo1());
        }
        if (value.getInfo2() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInfo2());
        }
        stmt.bindLong(17, value.getPicGameType());
        stmt.bindLong(18, value.getRes1());
        stmt.bindLong(19, value.getRes2());
        if (value.getRes3() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRes3());
        }
        if (value.getRes4() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRes4());
        }
        stmt.bindLong(22, value.getRes5());
        stmt.bindLong(23, value.getRes6());
        final int _tmp_5;
        _tmp_5 = value.isFamous() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isTop() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
      }
    };
    this.__deletionAdapterOfCBPicture = new EntityDeletionOrUpdateAdapter<CBPicture>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CBPicture` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CBPicture value) {
        // Only the id is used to delete. Every other field of the passed picture is ignored, and
        // an id with no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCBPicture = new EntityDeletionOrUpdateAdapter<CBPicture>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint failure undoes this statement's change and throws, but
        // earlier statements in the same transaction are kept.
        return "UPDATE OR ABORT `CBPicture` SET `id` = ?,`version` = ?,`total` = ?,`remain` = ?,`type` = ?,`key` = ?,`finishedOnce` = ?,`finished` = ?,`locked` = ?,`picked` = ?,`mD5` = ?,`modifyTime` = ?,`randomMonth` = ?,`isPopular` = ?,`info1` = ?,`info2` = ?,`g_type` = ?,`res_1` = ?,`res_2` = ?,`res_3` = ?,`res_4` = ?,`res_5` = ?,`res_6` = ?,`isFamous` = ?,`isTop` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CBPicture value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVersion());
        stmt.bindLong(3, value.getTotal());
        stmt.bindLong(4, value.getRemain());
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        final int _tmp;
        _tmp = value.isFinishedOnce() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFinished() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLocked() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPicked() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getMD5() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMD5());
        }
        stmt.bindLong(12, value.getModifyTime());
        stmt.bindLong(13, value.getRandomMonth());
        final int _tmp_4;
        _tmp_4 = value.isPopular() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        if (value.getInfo1() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInfo1());
        }
        if (value.getInfo2() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInfo2());
        }
        stmt.bindLong(17, value.getPicGameType());
        stmt.bindLong(18, value.getRes1());
        stmt.bindLong(19, value.getRes2());
        if (value.getRes3() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRes3());
        }
        if (value.getRes4() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRes4());
        }
        stmt.bindLong(22, value.getRes5());
        stmt.bindLong(23, value.getRes6());
        final int _tmp_5;
        _tmp_5 = value.isFamous() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isTop() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        // The 26th parameter feeds the WHERE clause from the same getId() used for SET id, so this
        // update can never move a row to a new id. If no row has that id, nothing changes and no
        // error is raised.
        stmt.bindLong(26, value.getId());
      }
    };
    this.__preparedStmtOfUpdatePictureState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameters bind in this order: locked, res_4, res_2, randomMonth, key, then the id in
        // WHERE. key is backquoted because KEY is an SQL keyword. The lowercase table name refers
        // to the same table as `CBPicture`, since SQLite table names ignore case.
        final String _query = "UPDATE cbpicture SET locked = ?, res_4 = ?, res_2 = ?, randomMonth = ?, `key` = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRes4ByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The second argument is a LIKE pattern, not an exact key. "%" and "_" act as wildcards,
        // ASCII case is ignored, and one call may change res_4 on many rows or on none.
        final String _query = "Update cbpicture set res_4 = ? where `key` like ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every picture row is removed.
        final String _query = "Delete from cbpicture";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose version equals the argument are removed. With 5, rows at versions 4 and
        // 6 stay.
        final String _query = "delete from cbpicture where version = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row at or above the given version is removed. With 5, versions 5, 6, 7 and higher
        // go and 4 stays.
        final String _query = "DELETE FROM cbpicture WHERE version >= ?";
        return _query;
      }
    };
  }

  // No type converters are needed by this DAO.
  public static List getEmptyList() {
    // This hands back the one shared immutable empty list. Any attempt to add to it throws
    // UnsupportedOperationException, and the raw type skips generic checks at the call site.
    return Collections.EMPTY_LIST;
  }

  @Override
  public DataSource.Factory<Integer, CBPicture> pagedUnfinishedPictures() {
    // When type is NULL, "type not like '%daily%'" yields NULL rather than true, so pictures with
    // no type never appear here. Only rows with finished stored as 0 and res_1 exactly 0 pass. The
    // trailing id ASC breaks ties between equal version and res_6 values, giving every row a fixed
    // position so limit/offset pages neither repeat nor skip rows.
    final String _sql = "SELECT * FROM cbpicture WHERE NOT finished AND type not like '%daily%' and res_1 = 0 ORDER BY version DESC, res_6 DESC, id ASC";
    // The query takes zero bind arguments. The single query object built here is shared by every
    // data source the factory creates after each invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        // The source is tied to the cbpicture table, so any write through the statements above
        // invalidates it and the pager asks the factory for a fresh one.
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List<CBPicture> convertRows(Cursor cursor) {
            // Columns are found by name once per page, not once per row. getColumnIndexOrThrow
            // throws if a column is missing, so renaming a column in the table breaks this mapping
            // until the name here is changed too.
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
            final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
            final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
            final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
            final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
            final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
            final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
            final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
            final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
            // The cursor covers only the current limit/offset page, so the list is sized to that
            // page's row count.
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
              final long _tmpRes5;
              _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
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

  @Override
  public DataSource.Factory<Integer, CBPicture> pagedArtPictures() {
    // '%art%' also matches any type containing "cartoon", which is why that pattern is excluded
    // separately. SQLite LIKE ignores ASCII case, so "Art" and "CARTOON" are treated the same.
    // Rows with a NULL type never match. Locked pictures are left out, and id ASC keeps the paging
    // order stable when versions tie.
    final String _sql = "SELECT * FROM cbpicture WHERE type like '%art%' and type not like '%cartoon%' AND NOT locked  AND type not like '%daily%' ORDER BY version DESC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List<CBPicture> convertRows(Cursor cursor) {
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
            final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
            final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
            final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
            final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
            final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
            final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
            final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
            final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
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
              final long _tmpRes5;
              _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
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

  @Override
  public DataSource.Factory<Integer, CBPicture> pagedFacebookPictures() {
    // Rows with a NULL type never match this pattern. Sorting by res_1 comes before version, so a
    // higher res_1 always wins over a higher version. The id ASC key keeps the order fixed across
    // limit/offset pages.
    final String _sql = "SELECT * FROM cbpicture WHERE type like '%facebook%' ORDER BY res_1 desc, version desc, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List<CBPicture> convertRows(Cursor cursor) {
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
            final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
            final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
            final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
            final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
            final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
            final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
            final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
            final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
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
              final long _tmpRes5;
              _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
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

  @Override
  public DataSource.Factory<Integer, CBPicture> pagedLockedPictures() {
    // Rows are ordered by res_1 first, then version, then id. For example, rows (res_1=2,
    // version=5, id=9), (res_1=2, version=5, id=3) and (res_1=0, version=8, id=1) come out as ids
    // 3, 9, 1. A high res_1 outranks a high version.
    final String _sql = "SELECT * FROM cbpicture WHERE type like '%facebook%' AND NOT finished ORDER BY res_1 desc, "
      + "version desc, id ASC";
    // The statement is built once per call of this method and captured by the factory below. Every
    // object that create() returns shares this one statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {

      // Each call builds a new LimitOffsetDataSource around the same database and the same statement. Repeated
      // calls do not re-create the SQL text.
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List convertRows(final Cursor _cursor) {
            // Column positions are looked up once per cursor, before the loop, and reused for
            // every row. The names are the database column names, and several differ from their
            // setters: g_type feeds setPicGameType, res_1 to res_6 feed setRes1 to setRes6, and
            // mD5 feeds setMD5.
            final int _CursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _CursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _CursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _CursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
            final int _CursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _CursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
            final int _CursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _CursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(_cursor, "picked");
            final int _CursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info1");
            final int _CursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "info2");
            final int _CursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_type");
            final int _CursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_1");
            final int _CursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_2");
            final int _CursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_3");
            final int _CursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_4");
            final int _CursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_5");
            final int _CursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            // The list is presized to the cursor's row count. An empty result gives an empty list,
            // never null.
            final List<CBPicture> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext returns false after the last row, so the loop reads each row from the
            // cursor's current position exactly once.
            while (_cursor.moveToNext()) {
              final CBPicture _item;
              _item = new CBPicture();
              final long _tmpId;
              // Numeric columns are read without an isNull check. A NULL in id, version, total or
              // any other number column arrives as whatever getLong or getInt yields for NULL.
              _tmpId = _cursor.getLong(_CursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_CursorIndexOfVersion);
              _item.setVersion(_tmpVersion);
              final int _tmpTotal;
              _tmpTotal = _cursor.getInt(_CursorIndexOfTotal);
              _item.setTotal(_tmpTotal);
              final int _tmpRemain;
              _tmpRemain = _cursor.getInt(_CursorIndexOfRemain);
              _item.setRemain(_tmpRemain);
              final String _tmpType;
              // Text columns are tested with isNull first, so an SQL NULL reaches the entity as a
              // Java null rather than as a converted value.
              if (_cursor.isNull(_CursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_CursorIndexOfType);
              }
              _item.setType(_tmpType);
              final String _tmpKey;
              if (_cursor.isNull(_CursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_CursorIndexOfKey);
              }
              _item.setKey(_tmpKey);
              final boolean _tmpFinishedOnce;
              final int _tmp;
              _tmp = _cursor.getInt(_CursorIndexOfFinishedOnce);
              // Booleans are stored as integers, and only 0 maps to false. A stored 1, 2 or -1 all
              // become true. The same rule is used for every flag column below.
              _tmpFinishedOnce = _tmp != 0;
              _item.setFinishedOnce(_tmpFinishedOnce);
              final boolean _tmpFinished;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_CursorIndexOfFinished);
              _tmpFinished = _tmp_1 != 0;
              _item.setFinished(_tmpFinished);
              final boolean _tmpLocked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_CursorIndexOfLocked);
              _tmpLocked = _tmp_2 != 0;
              _item.setLocked(_tmpLocked);
              final boolean _tmpPicked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_CursorIndexOfPicked);
              _tmpPicked = _tmp_3 != 0;
              _item.setPicked(_tmpPicked);
              final String _tmpMD5;
              if (_cursor.isNull(_CursorIndexOfMD5)) {
                _tmpMD5 = null;
              } else {
                _tmpMD5 = _cursor.getString(_CursorIndexOfMD5);
              }
              _item.setMD5(_tmpMD5);
              final long _tmpModifyTime;
              // modifyTime, res_5 and res_6 are read as long, while the other numeric columns are
              // read as int. A column moved to a wider type must switch to getLong here, or values
              // beyond int range will not come through intact.
              _tmpModifyTime = _cursor.getLong(_CursorIndexOfModifyTime);
              _item.setModifyTime(_tmpModifyTime);
              final int _tmpRandomMonth;
              _tmpRandomMonth = _cursor.getInt(_CursorIndexOfRandomMonth);
              _item.setRandomMonth(_tmpRandomMonth);
              final boolean _tmpIsPopular;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_CursorIndexOfIsPopular);
              _tmpIsPopular = _tmp_4 != 0;
              _item.setPopular(_tmpIsPopular);
              final String _tmpInfo1;
              if (_cursor.isNull(_CursorIndexOfInfo1)) {
                _tmpInfo1 = null;
              } else {
                _tmpInfo1 = _cursor.getString(_CursorIndexOfInfo1);
              }
              _item.setInfo1(_tmpInfo1);
              final String _tmpInfo2;
              if (_cursor.isNull(_CursorIndexOfInfo2)) {
                _tmpInfo2 = null;
              } else {
                _tmpInfo2 = _cursor.getString(_CursorIndexOfInfo2);
              }
              _item.setInfo2(_tmpInfo2);
              final int _tmpPicGameType;
              // g_type is the column that pagedRecentPictures and pagedFavoritePictures filter on,
              // and it lands in picGameType.
              _tmpPicGameType = _cursor.getInt(_CursorIndexOfPicGameType);
              _item.setPicGameType(_tmpPicGameType);
              final int _tmpRes1;
              // res_1 drives the first sort key of pagedLockedPictures and must equal 0 for rows
              // in pagedRecentPictures and pagedFavoritePictures.
              _tmpRes1 = _cursor.getInt(_CursorIndexOfRes1);
              _item.setRes1(_tmpRes1);
              final int _tmpRes2;
              _tmpRes2 = _cursor.getInt(_CursorIndexOfRes2);
              _item.setRes2(_tmpRes2);
              final String _tmpRes3;
              if (_cursor.isNull(_CursorIndexOfRes3)) {
                _tmpRes3 = null;
              } else {
                _tmpRes3 = _cursor.getString(_CursorIndexOfRes3);
              }
              _item.setRes3(_tmpRes3);
              final String _tmpRes4;
              if (_cursor.isNull(_CursorIndexOfRes4)) {
                _tmpRes4 = null;
              } else {
                _tmpRes4 = _cursor.getString(_CursorIndexOfRes4);
              }
              _item.setRes4(_tmpRes4);
              final long _tmpRes5;
              _tmpRes5 = _cursor.getLong(_CursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = _cursor.getLong(_CursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_CursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_CursorIndexOfIsTop);
              _tmpIsTop = _tmp_6 != 0;
              _item.setTop(_tmpIsTop);
              // Each row yields a fresh CBPicture, so entries in the list never share state.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * id ASC after version DESC breaks ties between rows that share a version, so such rows come
   * back in the same order on every load.
   */
  @Override
  public DataSource.Factory<Integer, CBPicture> pagedFamousPictures() {
    // isPopular is tested as a bare value, so any nonzero value passes. Both 0 and NULL are
    // excluded, and NOT locked likewise excludes rows whose locked is NULL.
    final String _sql = "SELECT * FROM cbpicture WHERE isPopular AND NOT locked ORDER BY version DESC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List convertRows(final Cursor _cursor) {
            final int _CursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _CursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _CursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _CursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
            final int _CursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _CursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
            final int _CursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _CursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(_cursor, "picked");
            final int _CursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info1");
            final int _CursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "info2");
            final int _CursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_type");
            final int _CursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_1");
            final int _CursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_2");
            final int _CursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_3");
            final int _CursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_4");
            final int _CursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_5");
            final int _CursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final List<CBPicture> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CBPicture _item;
              _item = new CBPicture();
              final long _tmpId;
              _tmpId = _cursor.getLong(_CursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_CursorIndexOfVersion);
              _item.setVersion(_tmpVersion);
              final int _tmpTotal;
              _tmpTotal = _cursor.getInt(_CursorIndexOfTotal);
              _item.setTotal(_tmpTotal);
              final int _tmpRemain;
              _tmpRemain = _cursor.getInt(_CursorIndexOfRemain);
              _item.setRemain(_tmpRemain);
              final String _tmpType;
              if (_cursor.isNull(_CursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_CursorIndexOfType);
              }
              _item.setType(_tmpType);
              final String _tmpKey;
              if (_cursor.isNull(_CursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_CursorIndexOfKey);
              }
              _item.setKey(_tmpKey);
              final boolean _tmpFinishedOnce;
              final int _tmp;
              _tmp = _cursor.getInt(_CursorIndexOfFinishedOnce);
              _tmpFinishedOnce = _tmp != 0;
              _item.setFinishedOnce(_tmpFinishedOnce);
              final boolean _tmpFinished;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_CursorIndexOfFinished);
              _tmpFinished = _tmp_1 != 0;
              _item.setFinished(_tmpFinished);
              final boolean _tmpLocked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_CursorIndexOfLocked);
              _tmpLocked = _tmp_2 != 0;
              _item.setLocked(_tmpLocked);
              final boolean _tmpPicked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_CursorIndexOfPicked);
              _tmpPicked = _tmp_3 != 0;
              _item.setPicked(_tmpPicked);
              final String _tmpMD5;
              if (_cursor.isNull(_CursorIndexOfMD5)) {
                _tmpMD5 = null;
              } else {
                _tmpMD5 = _cursor.getString(_CursorIndexOfMD5);
              }
              _item.setMD5(_tmpMD5);
              final long _tmpModifyTime;
              _tmpModifyTime = _cursor.getLong(_CursorIndexOfModifyTime);
              _item.setModifyTime(_tmpModifyTime);
              final int _tmpRandomMonth;
              _tmpRandomMonth = _cursor.getInt(_CursorIndexOfRandomMonth);
              _item.setRandomMonth(_tmpRandomMonth);
              final boolean _tmpIsPopular;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_CursorIndexOfIsPopular);
              // isPopular is nonzero for every row this query returns, so setPopular always
              // receives true here.
              _tmpIsPopular = _tmp_4 != 0;
              _item.setPopular(_tmpIsPopular);
              final String _tmpInfo1;
              if (_cursor.isNull(_CursorIndexOfInfo1)) {
                _tmpInfo1 = null;
              } else {
                _tmpInfo1 = _cursor.getString(_CursorIndexOfInfo1);
              }
              _item.setInfo1(_tmpInfo1);
              final String _tmpInfo2;
              if (_cursor.isNull(_CursorIndexOfInfo2)) {
                _tmpInfo2 = null;
              } else {
                _tmpInfo2 = _cursor.getString(_CursorIndexOfInfo2);
              }
              _item.setInfo2(_tmpInfo2);
              final int _tmpPicGameType;
              _tmpPicGameType = _cursor.getInt(_CursorIndexOfPicGameType);
              _item.setPicGameType(_tmpPicGameType);
              final int _tmpRes1;
              _tmpRes1 = _cursor.getInt(_CursorIndexOfRes1);
              _item.setRes1(_tmpRes1);
              final int _tmpRes2;
              _tmpRes2 = _cursor.getInt(_CursorIndexOfRes2);
              _item.setRes2(_tmpRes2);
              final String _tmpRes3;
              if (_cursor.isNull(_CursorIndexOfRes3)) {
                _tmpRes3 = null;
              } else {
                _tmpRes3 = _cursor.getString(_CursorIndexOfRes3);
              }
              _item.setRes3(_tmpRes3);
              final String _tmpRes4;
              if (_cursor.isNull(_CursorIndexOfRes4)) {
                // getCount is taken before the loop, so the list capacity matches the full result
                // even when the loop starts past row zero.
                _tmpRes4 = null;
              } else {
                _tmpRes4 = _cursor.getString(_CursorIndexOfRes4);
              }
              _item.setRes4(_tmpRes4);
              final long _tmpRes5;
              _tmpRes5 = _cursor.getLong(_CursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = _cursor.getLong(_CursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              // isFamous is copied as stored. The query above filters on isPopular, not on this
              // flag.
              _tmp_5 = _cursor.getInt(_CursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_CursorIndexOfIsTop);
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

  @Override
  public DataSource.Factory<Integer, CBPicture> pagedDailyPictures() {
    // Same as pagedFamousPictures with NOT finished added. A popular, unlocked row drops out of
    // this list once finished becomes nonzero, but it stays in the famous list.
    final String _sql = "SELECT * FROM cbpicture WHERE isPopular AND NOT finished AND NOT locked ORDER BY version DESC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List convertRows(final Cursor _cursor) {
            final int _CursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _CursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _CursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _CursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
            final int _CursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _CursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
            final int _CursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _CursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(_cursor, "picked");
            final int _CursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info1");
            final int _CursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "info2");
            final int _CursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_type");
            final int _CursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_1");
            final int _CursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_2");
            final int _CursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_3");
            final int _CursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_4");
            final int _CursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_5");
            final int _CursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final List<CBPicture> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CBPicture _item;
              _item = new CBPicture();
              final long _tmpId;
              _tmpId = _cursor.getLong(_CursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_CursorIndexOfVersion);
              _item.setVersion(_tmpVersion);
              final int _tmpTotal;
              _tmpTotal = _cursor.getInt(_CursorIndexOfTotal);
              _item.setTotal(_tmpTotal);
              final int _tmpRemain;
              _tmpRemain = _cursor.getInt(_CursorIndexOfRemain);
              _item.setRemain(_tmpRemain);
              final String _tmpType;
              if (_cursor.isNull(_CursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_CursorIndexOfType);
              }
              _item.setType(_tmpType);
              final String _tmpKey;
              if (_cursor.isNull(_CursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_CursorIndexOfKey);
              }
              _item.setKey(_tmpKey);
              final boolean _tmpFinishedOnce;
              final int _tmp;
              _tmp = _cursor.getInt(_CursorIndexOfFinishedOnce);
              _tmpFinishedOnce = _tmp != 0;
              _item.setFinishedOnce(_tmpFinishedOnce);
              final boolean _tmpFinished;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_CursorIndexOfFinished);
              _tmpFinished = _tmp_1 != 0;
              _item.setFinished(_tmpFinished);
              final boolean _tmpLocked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_CursorIndexOfLocked);
              _tmpLocked = _tmp_2 != 0;
              _item.setLocked(_tmpLocked);
              final boolean _tmpPicked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_CursorIndexOfPicked);
              _tmpPicked = _tmp_3 != 0;
              _item.setPicked(_tmpPicked);
              final String _tmpMD5;
              if (_cursor.isNull(_CursorIndexOfMD5)) {
                _tmpMD5 = null;
              } else {
                _tmpMD5 = _cursor.getString(_CursorIndexOfMD5);
              }
              _item.setMD5(_tmpMD5);
              final long _tmpModifyTime;
              _tmpModifyTime = _cursor.getLong(_CursorIndexOfModifyTime);
              _item.setModifyTime(_tmpModifyTime);
              final int _tmpRandomMonth;
              _tmpRandomMonth = _cursor.getInt(_CursorIndexOfRandomMonth);
              _item.setRandomMonth(_tmpRandomMonth);
              final boolean _tmpIsPopular;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_CursorIndexOfIsPopular);
              _tmpIsPopular = _tmp_4 != 0;
              _item.setPopular(_tmpIsPopular);
              final String _tmpInfo1;
              if (_cursor.isNull(_CursorIndexOfInfo1)) {
                _tmpInfo1 = null;
              } else {
                _tmpInfo1 = _cursor.getString(_CursorIndexOfInfo1);
              }
              _item.setInfo1(_tmpInfo1);
              final String _tmpInfo2;
              if (_cursor.isNull(_CursorIndexOfInfo2)) {
                _tmpInfo2 = null;
              } else {
                _tmpInfo2 = _cursor.getString(_CursorIndexOfInfo2);
              }
              _item.setInfo2(_tmpInfo2);
              final int _tmpPicGameType;
              _tmpPicGameType = _cursor.getInt(_CursorIndexOfPicGameType);
              _item.setPicGameType(_tmpPicGameType);
              final int _tmpRes1;
              _tmpRes1 = _cursor.getInt(_CursorIndexOfRes1);
              _item.setRes1(_tmpRes1);
              final int _tmpRes2;
              _tmpRes2 = _cursor.getInt(_CursorIndexOfRes2);
              _item.setRes2(_tmpRes2);
              final String _tmpRes3;
              if (_cursor.isNull(_CursorIndexOfRes3)) {
                _tmpRes3 = null;
              } else {
                _tmpRes3 = _cursor.getString(_CursorIndexOfRes3);
              }
              _item.setRes3(_tmpRes3);
              final String _tmpRes4;
              if (_cursor.isNull(_CursorIndexOfRes4)) {
                _tmpRes4 = null;
              } else {
                _tmpRes4 = _cursor.getString(_CursorIndexOfRes4);
              }
              _item.setRes4(_tmpRes4);
              final long _tmpRes5;
              _tmpRes5 = _cursor.getLong(_CursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = _cursor.getLong(_CursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_CursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_CursorIndexOfIsTop);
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

  @Override
  public DataSource.Factory<Integer, CBPicture> pagedRecentPictures() {
    // The parentheses around the g_type tests are required because AND binds tighter than OR in
    // SQL. Without them, the type, res_1 and locked conditions would apply only to the g_type == 5
    // branch, and rows of types 1, 2 and 4 would pass regardless of those conditions.
    final String _sql = "SELECT * FROM cbpicture WHERE (g_type == 1 OR g_type == 2 or g_type == 4 OR g_type == 5)" +
      " and " +
      "type not like '%oil%' and type not like '%PT%' AND res_1 = 0 " +
      " AND type not like '%daily%' AND NOT locked ORDER BY version DESC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List convertRows(final Cursor _cursor) {
            final int _CursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _CursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _CursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _CursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
            final int _CursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _CursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
            final int _CursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _CursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(_cursor, "picked");
            final int _CursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info1");
            final int _CursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "info2");
            final int _CursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_type");
            final int _CursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_1");
            final int _CursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_2");
            final int _CursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_3");
            final int _CursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_4");
            final int _CursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_5");
            final int _CursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final List<CBPicture> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CBPicture _item;
              _item = new CBPicture();
              final long _tmpId;
              _tmpId = _cursor.getLong(_CursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_CursorIndexOfVersion);
              _item.setVersion(_tmpVersion);
              final int _tmpTotal;
              _tmpTotal = _cursor.getInt(_CursorIndexOfTotal);
              _item.setTotal(_tmpTotal);
              final int _tmpRemain;
              _tmpRemain = _cursor.getInt(_CursorIndexOfRemain);
              _item.setRemain(_tmpRemain);
              final String _tmpType;
              if (_cursor.isNull(_CursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_CursorIndexOfType);
              }
              _item.setType(_tmpType);
              final String _tmpKey;
              if (_cursor.isNull(_CursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_CursorIndexOfKey);
              }
              _item.setKey(_tmpKey);
              final boolean _tmpFinishedOnce;
              final int _tmp;
              _tmp = _cursor.getInt(_CursorIndexOfFinishedOnce);
              _tmpFinishedOnce = _tmp != 0;
              _item.setFinishedOnce(_tmpFinishedOnce);
              final boolean _tmpFinished;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_CursorIndexOfFinished);
              _tmpFinished = _tmp_1 != 0;
              _item.setFinished(_tmpFinished);
              // locked is read back even though the WHERE clause already required it to be 0, so
              // every returned row here has locked false.
              final boolean _tmpLocked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_CursorIndexOfLocked);
              _tmpLocked = _tmp_2 != 0;
              _item.setLocked(_tmpLocked);
              final boolean _tmpPicked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_CursorIndexOfPicked);
              _tmpPicked = _tmp_3 != 0;
              _item.setPicked(_tmpPicked);
              final String _tmpMD5;
              if (_cursor.isNull(_CursorIndexOfMD5)) {
                _tmpMD5 = null;
              } else {
                _tmpMD5 = _cursor.getString(_CursorIndexOfMD5);
              }
              _item.setMD5(_tmpMD5);
              final long _tmpModifyTime;
              _tmpModifyTime = _cursor.getLong(_CursorIndexOfModifyTime);
              _item.setModifyTime(_tmpModifyTime);
              final int _tmpRandomMonth;
              _tmpRandomMonth = _cursor.getInt(_CursorIndexOfRandomMonth);
              _item.setRandomMonth(_tmpRandomMonth);
              final boolean _tmpIsPopular;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_CursorIndexOfIsPopular);
              _tmpIsPopular = _tmp_4 != 0;
              _item.setPopular(_tmpIsPopular);
              final String _tmpInfo1;
              if (_cursor.isNull(_CursorIndexOfInfo1)) {
                _tmpInfo1 = null;
              } else {
                _tmpInfo1 = _cursor.getString(_CursorIndexOfInfo1);
              }
              _item.setInfo1(_tmpInfo1);
              final String _tmpInfo2;
              if (_cursor.isNull(_CursorIndexOfInfo2)) {
                _tmpInfo2 = null;
              } else {
                _tmpInfo2 = _cursor.getString(_CursorIndexOfInfo2);
              }
              _item.setInfo2(_tmpInfo2);
              final int _tmpPicGameType;
              _tmpPicGameType = _cursor.getInt(_CursorIndexOfPicGameType);
              _item.setPicGameType(_tmpPicGameType);
              final int _tmpRes1;
              _tmpRes1 = _cursor.getInt(_CursorIndexOfRes1);
              _item.setRes1(_tmpRes1);
              final int _tmpRes2;
              _tmpRes2 = _cursor.getInt(_CursorIndexOfRes2);
              _item.setRes2(_tmpRes2);
              final String _tmpRes3;
              if (_cursor.isNull(_CursorIndexOfRes3)) {
                _tmpRes3 = null;
              } else {
                _tmpRes3 = _cursor.getString(_CursorIndexOfRes3);
              }
              _item.setRes3(_tmpRes3);
              final String _tmpRes4;
              if (_cursor.isNull(_CursorIndexOfRes4)) {
                _tmpRes4 = null;
              } else {
                _tmpRes4 = _cursor.getString(_CursorIndexOfRes4);
              }
              _item.setRes4(_tmpRes4);
              final long _tmpRes5;
              _tmpRes5 = _cursor.getLong(_CursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = _cursor.getLong(_CursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_CursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_CursorIndexOfIsTop);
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

  @Override
  public DataSource.Factory<Integer, CBPicture> pagedFavoritePictures() {
    // Same filter as pagedRecentPictures, with "not finished" added. Rows leave this list once
    // finished is set. The missing space in ")and" is still valid SQL.
    final String _sql = "SELECT * FROM cbpicture WHERE (g_type == 1 OR g_type == 2 or g_type == 4 OR g_type == 5 " +
      ")and " +
      "type not like '%oil%' and type not like '%PT%' AND res_1 = 0 " +
      " AND type not like '%daily%' AND NOT locked and not finished ORDER BY"
      + " " +
      "version " +
      "DESC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, CBPicture>() {
      @Override
      public LimitOffsetDataSource<CBPicture> create() {
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List convertRows(final Cursor _cursor) {
            final int _CursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _CursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _CursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _CursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
            final int _CursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _CursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
            final int _CursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _CursorIndexOfPicked = CursorUtil.getColumnIndexOrThrow(_cursor, "picked");
            final int _CursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info1");
            final int _CursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "info2");
            final int _CursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_type");
            final int _CursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_1");
            final int _CursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_2");
            final int _CursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_3");
            final int _CursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_4");
            final int _CursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_5");
            final int _CursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final List<CBPicture> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CBPicture _item;
              _item = new CBPicture();
              final long _tmpId;
              _tmpId = _cursor.getLong(_CursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_CursorIndexOfVersion);
              _item.setVersion(_tmpVersion);
              final int _tmpTotal;
              _tmpTotal = _cursor.getInt(_CursorIndexOfTotal);
              _item.setTotal(_tmpTotal);
              final int _tmpRemain;
              _tmpRemain = _cursor.getInt(_CursorIndexOfRemain);
              _item.setRemain(_tmpRemain);
              final String _tmpType;
              if (_cursor.isNull(_CursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_CursorIndexOfType);
              }
              _item.setType(_tmpType);
              final String _tmpKey;
              if (_cursor.isNull(_CursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_CursorIndexOfKey);
              }
              _item.setKey(_tmpKey);
              final boolean _tmpFinishedOnce;
              final int _tmp;
              _tmp = _cursor.getInt(_CursorIndexOfFinishedOnce);
              _tmpFinishedOnce = _tmp != 0;
              _item.setFinishedOnce(_tmpFinishedOnce);
              final boolean _tmpFinished;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_CursorIndexOfFinished);
              // finished is read back after "not finished" in the WHERE clause, so every returned
              // row here has finished false.
              _tmpFinished = _tmp_1 != 0;
              _item.setFinished(_tmpFinished);
              final boolean _tmpLocked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_CursorIndexOfLocked);
              _tmpLocked = _tmp_2 != 0;
              _item.setLocked(_tmpLocked);
              final boolean _tmpPicked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_CursorIndexOfPicked);
              _tmpPicked = _tmp_3 != 0;
              _item.setPicked(_tmpPicked);
              final String _tmpMD5;
              if (_cursor.isNull(_CursorIndexOfMD5)) {
                _tmpMD5 = null;
              } else {
                _tmpMD5 = _cursor.getString(_CursorIndexOfMD5);
              }
              _item.setMD5(_tmpMD5);
              final long _tmpModifyTime;
              _tmpModifyTime = _cursor.getLong(_CursorIndexOfModifyTime);
              _item.setModifyTime(_tmpModifyTime);
              final int _tmpRandomMonth;
              _tmpRandomMonth = _cursor.getInt(_CursorIndexOfRandomMonth);
              _item.setRandomMonth(_tmpRandomMonth);
              final boolean _tmpIsPopular;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_CursorIndexOfIsPopular);
              _tmpIsPopular = _tmp_4 != 0;
              _item.setPopular(_tmpIsPopular);
              final String _tmpInfo1;
              if (_cursor.isNull(_CursorIndexOfInfo1)) {
                _tmpInfo1 = null;
              } else {
                _tmpInfo1 = _cursor.getString(_CursorIndexOfInfo1);
              }
              _item.setInfo1(_tmpInfo1);
              final String _tmpInfo2;
              if (_cursor.isNull(_CursorIndexOfInfo2)) {
                _tmpInfo2 = null;
              } else {
                _tmpInfo2 = _cursor.getString(_CursorIndexOfInfo2);
              }
              _item.setInfo2(_tmpInfo2);
              final int _tmpPicGameType;
              _tmpPicGameType = _cursor.getInt(_CursorIndexOfPicGameType);
              _item.setPicGameType(_tmpPicGameType);
              final int _tmpRes1;
              _tmpRes1 = _cursor.getInt(_CursorIndexOfRes1);
              _item.setRes1(_tmpRes1);
              final int _tmpRes2;
              _tmpRes2 = _cursor.getInt(_CursorIndexOfRes2);
              _item.setRes2(_tmpRes2);
              final String _tmpRes3;
              if (_cursor.isNull(_CursorIndexOfRes3)) {
                _tmpRes3 = null;
              } else {
                _tmpRes3 = _cursor.getString(_CursorIndexOfRes3);
              }
              _item.setRes3(_tmpRes3);
              final String _tmpRes4;
              if (_cursor.isNull(_CursorIndexOfRes4)) {
                _tmpRes4 = null;
              } else {
                _tmpRes4 = _cursor.getString(_CursorIndexOfRes4);
              }
              _item.setRes4(_tmpRes4);
              final long _tmpRes5;
              _tmpRes5 = _cursor.getLong(_CursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = _cursor.getLong(_CursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_CursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_CursorIndexOfIsTop);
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

  @Override
  public DataSource.Factory pagedPickedPictures() {
    // Keeps rows whose type contains "oil" anywhere, with locked equal to 0, res_1 equal to 0, and
    // a type that does not contain "daily". SQLite's LIKE ignores ASCII case by default, so
    // "OilPaint" matches while "daily_oil" is dropped. A NULL type makes both LIKE tests NULL, so
    // such rows never appear. The id ASC tie-break gives rows of equal version a fixed order,
    // which offset paging needs so pages neither repeat nor skip rows.
    final String sql = "SELECT * FROM cbpicture WHERE type like '%oil%' AND NOT locked   AND res_1 = 0  AND type not like '%daily%' ORDER BY version DESC, id ASC";
    // The second argument is the number of ? placeholders to bind, and this SQL has none.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    // The factory can be asked for a new source after the data changes. Each create() builds a new
    // source over the same query instance.
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource create() {
        // Only cbpicture is listed, which matches the single table the SQL reads.
        return new LimitOffsetDataSource(__db, query, false, true, "cbpicture") {
            // Turns one page of rows into CBPicture objects in cursor order. moveToNext runs
            // before the first read, so the cursor must arrive positioned before the first row to
            // map. An empty cursor gives an empty list.
            @Override
            protected List convertRows(Cursor cursor) {
              // These lookups run once per page, not once per row inside the loop below.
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
              // The column is spelled "mD5". Renaming the entity field or setter must keep this
              // exact column name.
              final int _cursorIndexOfMD5 = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
              final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
              final int _cursorIndexOfRandomMonth = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
              final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
              final int _cursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
              final int _cursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
              // The column is g_type, not picGameType. The string here must follow the table
              // schema, not the setter name.
              final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
              final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
              final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
              final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
              final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
              final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
              final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
              final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
              final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
              // Presized to the rows handed in for this page, so the list does not grow while it
              // fills.
              final List _result = new ArrayList(cursor.getCount());
              while (cursor.moveToNext()) {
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
                // SQL NULL is carried into the entity as a Java null. Code reading type, key, mD5,
                // info1, info2, res_3 or res_4 must accept null.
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
                // Flags are stored as integers. 0 maps to false, and any other value (1, 2 or -1)
                // maps to true.
                _tmp = cursor.getInt(_cursorIndexOfFinishedOnce);
                _tmpFinishedOnce = _tmp != 0;
                _item.setFinishedOnce(_tmpFinishedOnce);
                final boolean _tmpFinished;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfFinished);
                _tmpFinished = _tmp_1 != 0;
                _item.setFinished(_tmpFinished);
                final boolean _tmpLocked;
                final int _tmp_2;
                // The WHERE clause keeps only rows with locked equal to 0, so every item from this
                // query has locked false.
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
                // id, modifyTime, res_5 and res_6 are read as long. The other numeric columns are
                // read as int.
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
                // The WHERE clause requires res_1 = 0, so every item from this query carries 0
                // here.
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
                final long _tmpRes5;
                _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
                _item.setRes5(_tmpRes5);
                final long _tmpRes6;
                _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
                _item.setRes6(_tmpRes6);
                final boolean _tmpIsFamous;
                final int _tmp_5;
                _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
                _tmpIsFamous = _tmp_5 != 0;
                _item.setFamous(_tmpIsFamous);
                final boolean _tmpIsTop;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp_6 != 0;
                _item.setTop(_tmpIsTop);
                // Items are appended in cursor order, so the list keeps the version DESC, id ASC
                // order of the SQL.
                _result.add(_item);
              }
              return _result;
            }
          };
      }
    };
  }

  /**
   * Same filter as pagedPickedPictures with "not finished" added, so rows whose finished flag is
   * nonzero are left out. The row mapping is identical.
   */
  @Override
  public DataSource.Factory pagedTodayPictures() {
    // Conditions are: type contains "oil", locked is 0, finished is 0, res_1 is 0, and type does
    // not contain "daily". A NULL in locked or finished makes NOT yield NULL, which drops the row.
    final String sql = "SELECT * FROM cbpicture WHERE type like '%oil%' AND NOT locked and not finished  AND res_1 = 0  AND type not like '%daily%' ORDER BY version DESC, id ASC";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource create() {
        return new LimitOffsetDataSource(__db, query, false, true, "cbpicture") {
            // Same per-row mapping as in pagedPickedPictures. A change there has to be repeated
            // here.
            @Override
            protected List convertRows(Cursor cursor) {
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
              final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
              final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
              final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
              final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
              final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
              final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
              final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
              final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
              final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
              final List _result = new ArrayList(cursor.getCount());
              while (cursor.moveToNext()) {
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
                _tmpFinishedOnce = _tmp != 0;
                _item.setFinishedOnce(_tmpFinishedOnce);
                final boolean _tmpFinished;
                final int _tmp_1;
                // The WHERE clause keeps only finished equal to 0, so this is always false for
                // items from this query.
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
                final long _tmpRes5;
                _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
                _item.setRes5(_tmpRes5);
                final long _tmpRes6;
                _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
                _item.setRes6(_tmpRes6);
                final boolean _tmpIsFamous;
                final int _tmp_5;
                _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
                _tmpIsFamous = _tmp_5 != 0;
                _item.setFamous(_tmpIsFamous);
                final boolean _tmpIsTop;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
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
   * Pictures whose type contains "sports" but neither "transport" nor "daily", and whose locked
   * flag is 0. Unlike the "oil" queries, finished and res_1 are not tested.
   */
  @Override
  public DataSource.Factory pagedUnpickedPictures() {
    // The "transport" exclusion is needed because "transports" contains "sports". Without it, a
    // type of "transports" would pass the first LIKE.
    final String sql = "SELECT * FROM cbpicture WHERE type like '%sports%' and type not like '%transport%' AND NOT locked  AND type not like '%daily%' ORDER BY version DESC, id ASC";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource create() {
        return new LimitOffsetDataSource(__db, query, false, true, "cbpicture") {
            // Same per-row mapping as in pagedPickedPictures. A change there has to be repeated
            // here.
            @Override
            protected List convertRows(Cursor cursor) {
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
              final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
              final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
              final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
              final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
              final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
              final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
              final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
              final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
              final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
              final List _result = new ArrayList(cursor.getCount());
              while (cursor.moveToNext()) {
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
                final long _tmpRes5;
                _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
                _item.setRes5(_tmpRes5);
                final long _tmpRes6;
                _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
                _item.setRes6(_tmpRes6);
                final boolean _tmpIsFamous;
                final int _tmp_5;
                _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
                _tmpIsFamous = _tmp_5 != 0;
                _item.setFamous(_tmpIsFamous);
                final boolean _tmpIsTop;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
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
   * Pages through pictures whose type matches the caller's LIKE pattern, minus any type containing
   * "daily". Locked, finished and res_1 are not tested.
   */
  @Override
  public DataSource.Factory pagedPicturesByType(final String pictureType) {
    // The argument is a LIKE pattern, not an exact value, and the caller supplies any wildcards.
    // "oil" alone matches only a type equal to "oil" (ignoring ASCII case), while "%oil%" matches
    // it anywhere. A % or _ inside pictureType also acts as a wildcard.
    final String sql = "SELECT * FROM cbpicture WHERE type like ? AND type not like '%daily%' ORDER BY version DESC, id ASC ";
    // One placeholder means one binding slot. Slot indexes start at 1.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL. "type like NULL" is NULL for every row, so the sources from
    // this factory return only empty pages.
    if (pictureType == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, pictureType);
    }
    // The binding is fixed when this method runs, and every source the factory creates reuses it.
    // Paging a different type needs a new call.
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource create() {
        return new LimitOffsetDataSource(__db, query, false, true, "cbpicture") {
            // Same per-row mapping as in pagedPickedPictures. A change there has to be repeated
            // here.
            @Override
            protected List convertRows(Cursor cursor) {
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
              final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
              final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
              final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
              final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
              final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
              final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
              final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
              final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
              final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
              final List _result = new ArrayList(cursor.getCount());
              while (cursor.moveToNext()) {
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
                final long _tmpRes5;
                _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
                _item.setRes5(_tmpRes5);
                final long _tmpRes6;
                _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
                _item.setRes6(_tmpRes6);
                final boolean _tmpIsFamous;
                final int _tmp_5;
                _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
                _tmpIsFamous = _tmp_5 != 0;
                _item.setFamous(_tmpIsFamous);
                final boolean _tmpIsTop;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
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
   * Pictures whose type contains "art" but neither "cartoon" nor "daily", with finished and locked
   * both 0. res_1 is not tested.
   */
  @Override
  public DataSource.Factory pagedNewPictures() {
    // "cartoon" contains "art", so without that exclusion every cartoon type would match as well.
    // For example, "artdeco" passes while "cartoon_art" is dropped.
    final String sql = "SELECT * FROM cbpicture WHERE type like '%art%' and type not like '%cartoon%' AND NOT finished  AND type not like '%daily%'AND NOT locked ORDER BY version DESC, id ASC";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource create() {
        return new LimitOffsetDataSource(__db, query, false, true, "cbpicture") {
            // Same per-row mapping as in pagedPickedPictures. A change there has to be repeated
            // here.
            @Override
            protected List convertRows(Cursor cursor) {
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
              final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
              final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
              final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
              final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
              final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
              final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
              final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
              final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
              final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
              final List _result = new ArrayList(cursor.getCount());
              while (cursor.moveToNext()) {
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
                _tmpFinishedOnce = _tmp != 0;
                _item.setFinishedOnce(_tmpFinishedOnce);
                final boolean _tmpFinished;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfFinished);
                _tmpFinished = _tmp_1 != 0;
                // The WHERE clause keeps only finished equal to 0, so this is always false for
                // items from this query.
                _item.setFinished(_tmpFinished);
                final boolean _tmpLocked;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfLocked);
                _tmpLocked = _tmp_2 != 0;
                // The WHERE clause keeps only locked equal to 0, so this is always false for items
                // from this query.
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
                final long _tmpRes5;
                _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
                _item.setRes5(_tmpRes5);
                final long _tmpRes6;
                _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
                _item.setRes6(_tmpRes6);
                final boolean _tmpIsFamous;
                final int _tmp_5;
                _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
                _tmpIsFamous = _tmp_5 != 0;
                _item.setFamous(_tmpIsFamous);
                final boolean _tmpIsTop;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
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
   * Paged pictures whose type matches the gameType pattern, leaving out finished, locked and daily
   * rows, newest version first.
   */
  @Override
  public DataSource.Factory pagedPicturesByName(final String gameType) {
    // The fragments join with no space before "AND NOT locked". It still parses because the
    // fragment before it ends with a closing quote, so keep that quote last or add a space if the
    // fragments are reordered.
    final String _sql = "SELECT * FROM cbpicture WHERE type like ? AND NOT finished " + " AND type not like '%daily%'" + "AND NOT locked ORDER BY version DESC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (gameType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, gameType);
    }
    // The statement and the bound gameType are captured once, so every data source this factory
    // creates reruns the same query with the same pattern.
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource create() {
        // Each page is a slice of the ordered result, so the ORDER BY above decides which rows
        // land on which page.
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List convertRows(final Cursor cursor) {
            // Positions for all 25 columns are fetched once per cursor, before the row loop,
            // rather than once per row.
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
            final int _cursorIndexOfPopular = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
            final int _cursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
            final int _cursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
            // The column g_type feeds setPicGameType and isPopular feeds setPopular; keep each
            // pair in step if either side is renamed.
            final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
            final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
            final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
            final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
            final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
            final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
            final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
            final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
            // Sized to the cursor's row count so the list does not need to grow while rows are
            // added.
            final List<CBPicture> _result = new ArrayList<CBPicture>(cursor.getCount());
            while (cursor.moveToNext()) {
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
              // Text columns are null-checked so a SQL NULL becomes a Java null. The numeric
              // columns above have no such check and are read straight into primitives, so they
              // can never carry a null into the entity.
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
              // Flags are stored as integers; any nonzero value reads as true, not only 1.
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
              // Read as a long, like id, res_5 and res_6, so values wider than 32 bits are kept
              // whole.
              _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
              _item.setModifyTime(_tmpModifyTime);
              final int _tmpRandomMonth;
              _tmpRandomMonth = cursor.getInt(_cursorIndexOfRandomMonth);
              _item.setRandomMonth(_tmpRandomMonth);
              final boolean _tmpPopular;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfPopular);
              _tmpPopular = _tmp_4 != 0;
              _item.setPopular(_tmpPopular);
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
              final long _tmpRes5;
              _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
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
   * Live list of at most limit pictures whose type contains "sports", excluding finished, locked,
   * daily and transport types, in the same order as the paged queries. The type filter is fixed in
   * the SQL; limit is the only input. In SQLite a negative limit means no limit, and 0 gives an
   * empty list.
   */
  @Override
  public LiveData observeByGameType(final int limit) {
    // A type such as "transports" contains "sports" as a substring, so '%sports%' alone would
    // match it; the '%transport%' exclusion drops it, and also drops any type that merely contains
    // "transport", whatever else it holds. SQLite's LIKE ignores ASCII case, so "Sports" and
    // "SPORTS" pass the first test too.
    final String _sql = "SELECT * FROM cbpicture WHERE type like '%sports%' and type not like '%transport%'" + " AND NOT finished " + " AND type not like '%daily%'" + "AND NOT locked ORDER BY version DESC, id ASC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // limit fills the single ? at the end of the LIMIT clause.
    _statement.bindLong(1, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        // Each call opens its own cursor, which the finally block closes even if mapping a row
        // throws.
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
          final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          // An empty result gives an empty list, not null.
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
            final boolean _tmpIsFamous;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFamous);
            _tmpIsFamous = _tmp_5 != 0;
            _item.setFamous(_tmpIsFamous);
            final boolean _tmpIsTop;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsTop);
            _tmpIsTop = _tmp_6 != 0;
            _item.setTop(_tmpIsTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call() does not release the statement, so the same bound statement stays usable across
      // calls of this callable. Release is left to finalization, which Java runs at no fixed time
      // after the callable becomes unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same filter and order as observeByGameType, but with no limit and no parameter, served a page
   * at a time.
   */
  @Override
  public DataSource.Factory pagedPicturesOrdered() {
    final String _sql = "SELECT * FROM cbpicture WHERE type like '%sports%' and type not like '%transport%'" + " AND NOT finished " + " AND type not like '%daily%'" + "AND NOT locked ORDER BY version DESC, id ASC";
    // The SQL holds no ?, so nothing is bound before paging starts.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource create() {
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List convertRows(final Cursor cursor) {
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
            final int _cursorIndexOfPopular = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
            final int _cursorIndexOfInfo1 = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
            final int _cursorIndexOfInfo2 = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
            final int _cursorIndexOfPicGameType = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
            final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
            final int _cursorIndexOfRes2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
            final int _cursorIndexOfRes3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
            final int _cursorIndexOfRes4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
            final int _cursorIndexOfRes5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
            final int _cursorIndexOfRes6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
            final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
            final List<CBPicture> _result = new ArrayList<CBPicture>(cursor.getCount());
            while (cursor.moveToNext()) {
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
              final boolean _tmpPopular;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfPopular);
              _tmpPopular = _tmp_4 != 0;
              _item.setPopular(_tmpPopular);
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
              final long _tmpRes5;
              _tmpRes5 = cursor.getLong(_cursorIndexOfRes5);
              _item.setRes5(_tmpRes5);
              final long _tmpRes6;
              _tmpRes6 = cursor.getLong(_cursorIndexOfRes6);
              _item.setRes6(_tmpRes6);
              final boolean _tmpIsFamous;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsFamous);
              _tmpIsFamous = _tmp_5 != 0;
              _item.setFamous(_tmpIsFamous);
              final boolean _tmpIsTop;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsTop);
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
   * Single best match for a key pattern, or null when no row matches.
   */
  @Override
  public CBPicture getPictureByKey(final String key) {
    // Rows are ordered by key length first, so when the pattern matches several keys the shortest
    // key wins, and version breaks ties, lowest first. For example, with pattern "cat%" and stored
    // keys "cat" at version 2 and "cat_v2" at version 1, the row for "cat" is returned even though
    // its version is higher.
    final String _sql = "SELECT * FROM cbpicture where `key` like ? ORDER BY length(`key`) asc, version asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final CBPicture _result;
      // Only the first row in that order is mapped and any further matches are ignored; an empty
      // result returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        _result = new CBPicture();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final int _tmpRemain;
        _tmpRemain = _cursor.getInt(_cursorIndexOfRemain);
        _result.setRemain(_tmpRemain);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFinishedOnce);
        _tmpFinishedOnce = _tmp != 0;
        _result.setFinishedOnce(_tmpFinishedOnce);
        final boolean _tmpFinished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = _tmp_1 != 0;
        _result.setFinished(_tmpFinished);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpPicked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPicked);
        _tmpPicked = _tmp_3 != 0;
        _result.setPicked(_tmpPicked);
        final String _tmpMD5;
        if (_cursor.isNull(_cursorIndexOfMD5)) {
          _tmpMD5 = null;
        } else {
          _tmpMD5 = _cursor.getString(_cursorIndexOfMD5);
        }
        _result.setMD5(_tmpMD5);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _result.setModifyTime(_tmpModifyTime);
        final int _tmpRandomMonth;
        _tmpRandomMonth = _cursor.getInt(_cursorIndexOfRandomMonth);
        _result.setRandomMonth(_tmpRandomMonth);
        final boolean _tmpPopular;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPopular);
        _tmpPopular = _tmp_4 != 0;
        _result.setPopular(_tmpPopular);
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
        final int _tmpPicGameType;
        _tmpPicGameType = _cursor.getInt(_cursorIndexOfPicGameType);
        _result.setPicGameType(_tmpPicGameType);
        final int _tmpRes1;
        _tmpRes1 = _cursor.getInt(_cursorIndexOfRes1);
        _result.setRes1(_tmpRes1);
        final int _tmpRes2;
        _tmpRes2 = _cursor.getInt(_cursorIndexOfRes2);
        _result.setRes2(_tmpRes2);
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
        final long _tmpRes5;
        _tmpRes5 = _cursor.getLong(_cursorIndexOfRes5);
        _result.setRes5(_tmpRes5);
        final long _tmpRes6;
        _tmpRes6 = _cursor.getLong(_cursorIndexOfRes6);
        _result.setRes6(_tmpRes6);
        final boolean _tmpIsFamous;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFamous);
        _tmpIsFamous = _tmp_5 != 0;
        _result.setFamous(_tmpIsFamous);
        final boolean _tmpIsTop;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_6 != 0;
        _result.setTop(_tmpIsTop);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every picture whose key matches the pattern, lowest version first; an empty list, never null,
   * when none match. Rows sharing a version come back in no guaranteed order, since nothing else
   * is sorted on.
   */
  @Override
  public List getPicturesByKey(final String key) {
    // As in getPictureByKey, % and _ in key are wildcards and ASCII case is ignored, so one call
    // can return rows for several distinct keys.
    final String _sql = "SELECT * FROM cbpicture where `key` like ? ORDER BY version asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      // Sized to the row count; with no matching rows the list stays empty.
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
        final boolean _tmpIsFamous;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFamous);
        _tmpIsFamous = _tmp_5 != 0;
        _item.setFamous(_tmpIsFamous);
        final boolean _tmpIsTop;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_6 != 0;
        _item.setTop(_tmpIsTop);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally alongside the cursor, since this statement serves only this one call.
      _statement.release();
    }
  }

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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column name strings must match the table's columns, and some differ from the setter
      // they feed: "locked" goes to setLocked, "g_type" to setPicGameType, "isPopular" to
      // setPopular. Indexes are fetched once, before any row is read, and reused for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFinishedOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedOnce");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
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
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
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
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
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
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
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

   /**
    * Returns unlocked pictures in random order, leaving out g_type 2 and 5, any type containing
    * "facebook", and rows matching the bound randomMonth value. Nothing carries over between
    * calls, so two calls can return overlapping rows.
    */
   @Override
  public List<CBPicture> getPicturesInRange(final int oldId, final int offset) {
    // The first placeholder is compared with randomMonth and the second caps the row count. SQLite
    // treats a negative cap as no limit. LIKE ignores ASCII case by default, so "Facebook" is
    // dropped too. A row whose type or randomMonth is NULL makes its test yield NULL, so that row
    // is dropped as well.
    final String _sql = "SELECT * FROM cbpicture where not locked and randomMonth <> ? and (g_type != 2 and g_type != 5) AND type not like '%facebook%' ORDER BY RANDOM() LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, oldId);
    // Room fails here if this thread is inside a suspending transaction, where a blocking read
    // like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the row loop, rather than once per row.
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
      final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, oldId);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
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
  public int deletePicture(final CBPicture picture) {
    int _result = 0;
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached. A throw from
    // the write rolls back and propagates, so a failed write never returns 0.
    __db.beginTransaction();
    try {
      _result = __deletionAdapterOfCBPicture.handle(picture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // The array names the tables whose changes trigger a rerun, so a query reading another table
    // must add it here. false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        // The statement is reused by every rerun, so only the cursor is closed here, unlike the
        // blocking queries.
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
          final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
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
  public int deleteFromVersion(final int version) {
    // Fails fast if called from inside a suspending transaction on this thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromVersion.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, version);
    // The value is bound before the transaction starts. If execution throws, the transaction rolls
    // back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Called on every exit, after endTransaction, whether execution returned or threw.
      __preparedStmtOfDeleteFromVersion.release(_stmt);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // A change to cbpicture reruns the callable, which rebuilds the whole list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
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
          final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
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

    /**
     * Live, limited list of pictures whose type contains neither daily nor facebook and whose
     * res_1 is 0. Order is newest version first, then smaller res_6, then smaller id. For example,
     * rows (version 3, res_6 7), (3, 2) and (2, 0) come out as (3, 2), (3, 7), (2, 0).
     */
    @Override
    public LiveData observeUnlocked(final int limit) {
        // A NULL type makes both NOT LIKE tests NULL, so pictures with no type never appear here.
        // The % wildcards match the word anywhere in type, and SQLite's LIKE ignores ASCII case,
        // so a type of "Daily_x" is excluded as well.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE type not like '%daily%' AND type not like '%facebook%' and res_1 = 0 ORDER BY version DESC, res_6 ASC, id ASC Limit ?", 1);
        // The single ? is the row limit. SQLite treats a negative LIMIT as no limit, and 0 gives
        // an empty list.
        query.bindLong(1, limit);
        return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(__db, query, false, null);
                ArrayList list;
                try {
                    // Column positions are looked up by name once, before the loop, and every row
                    // is then read by position. This keeps the mapping correct whatever column
                    // order SELECT * yields.
                    int index_id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int version = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                    int remainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int finishedOnceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                    int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                    int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                    int pickedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                    int md5Index = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                    int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                    int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                    int popularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                    int info1Index = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                    int info2Index = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                    int picGameTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                    int res1Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                    int res2Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                    int res3Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                    int res4Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                    int res5Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                    int res6Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                    int famousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                    int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                    // Presized to the row count. With zero rows the result is an empty list, never
                    // null.
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CBPicture p = new CBPicture();
                        p.setId(cursor.getLong(index_id));
                        p.setVersion(cursor.getInt(version));
                        p.setTotal(cursor.getInt(totalIndex));
                        p.setRemain(cursor.getInt(remainIndex));
                        // Text columns check isNull first so that SQL NULL becomes Java null. The
                        // numeric and flag columns are read without that check.
                        p.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        p.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                        // Flags are stored as integers, and any nonzero value reads as true.
                        p.setFinishedOnce(cursor.getInt(finishedOnceIndex) != 0);
                        p.setFinished(cursor.getInt(finishedIndex) != 0);
                        p.setLocked(cursor.getInt(lockedIndex) != 0);
                        p.setPicked(cursor.getInt(pickedIndex) != 0);
                        p.setMD5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                        p.setModifyTime(cursor.getLong(modifyTimeIndex));
                        p.setRandomMonth(cursor.getInt(monthIndex));
                        p.setPopular(cursor.getInt(popularIndex) != 0);

                        p.setInfo1(cursor.isNull(info1Index) ? null : cursor.getString(info1Index));
                        p.setInfo2(cursor.isNull(info2Index) ? null : cursor.getString(info2Index));
                        p.setPicGameType(cursor.getInt(picGameTypeIndex));
                        p.setRes1(cursor.getInt(res1Index));
                        p.setRes2(cursor.getInt(res2Index));
                        p.setRes3(cursor.isNull(res3Index) ? null : cursor.getString(res3Index));
                        p.setRes4(cursor.isNull(res4Index) ? null : cursor.getString(res4Index));
                        // res_5 and res_6 are read as long and res_1 and res_2 as int, so values
                        // stored beyond int range belong only in the first two.
                        p.setRes5(cursor.getLong(res5Index));
                        p.setRes6(cursor.getLong(res6Index));
                        p.setFamous(cursor.getInt(famousIndex) != 0);
                        p.setTop(cursor.getInt(topIndex) != 0);
                        list.add(p);
                    }
                } finally {
                    // Closed in finally so that an exception while mapping a row does not leave
                    // the cursor open. The exception still propagates out of call().
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // call() runs again each time cbpicture changes, so the bound query has to outlive
                // every single run. It is released only when this Callable is finalized, never at
                // the end of one call.
                query.release();
            }
        });
    }

    /**
     * Live, limited list of oil-typed pictures that are not locked, have res_1 = 0 and are not
     * daily. Order is newest version first, then smaller id.
     */
    @Override
    public LiveData observeFavorite(final int limit) {
        // NOT locked holds only when locked is 0; a NULL locked value drops the row, as a NULL
        // type does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE type like '%oil%' AND NOT locked   AND res_1 = 0  AND type not like '%daily%' ORDER BY version DESC, id ASC limit ?", 1);
        query.bindLong(1, limit);
        return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(__db, query, false, null);
                ArrayList list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                    int remainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int finishedOnceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                    int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                    int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                    int pickedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                    int md5Index = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                    int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                    int randomMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                    int popularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                    int info1Index = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                    int info2Index = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                    int picGameTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                    int res1Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                    int res2Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                    int res3Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                    int res4Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                    int res5Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                    int res6Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                    int famousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                    int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                    list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        CBPicture p = new CBPicture();
                        p.setId(cursor.getLong(idIndex));
                        p.setVersion(cursor.getInt(versionIndex));
                        p.setTotal(cursor.getInt(totalIndex));
                        p.setRemain(cursor.getInt(remainIndex));
                        p.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        p.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                        p.setFinishedOnce(cursor.getInt(finishedOnceIndex) != 0);
                        p.setFinished(cursor.getInt(finishedIndex) != 0);
                        p.setLocked(cursor.getInt(lockedIndex) != 0);
                        p.setPicked(cursor.getInt(pickedIndex) != 0);

                        p.setMD5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                        p.setModifyTime(cursor.getLong(modifyTimeIndex));
                        p.setRandomMonth(cursor.getInt(randomMonthIndex));

                        p.setPopular(cursor.getInt(popularIndex) != 0);

                        p.setInfo1(cursor.isNull(info1Index) ? null : cursor.getString(info1Index));
                        p.setInfo2(cursor.isNull(info2Index) ? null : cursor.getString(info2Index));
                        p.setPicGameType(cursor.getInt(picGameTypeIndex));
                        p.setRes1(cursor.getInt(res1Index));
                        p.setRes2(cursor.getInt(res2Index));
                        p.setRes3(cursor.isNull(res3Index) ? null : cursor.getString(res3Index));
                        p.setRes4(cursor.isNull(res4Index) ? null : cursor.getString(res4Index));
                        p.setRes5(cursor.getLong(res5Index));
                        p.setRes6(cursor.getLong(res6Index));
                        p.setFamous(cursor.getInt(famousIndex) != 0);
                        p.setTop(cursor.getInt(topIndex) != 0);
                        list.add(p);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * One-shot read on the caller's thread of finished pictures whose type does not contain
     * facebook, most recently modified first.
     */
    @Override
    public List getAllPictures() {
        // WHERE finished keeps rows with a nonzero finished value; rows holding 0 or NULL there
        // are dropped.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE finished and type not like '%facebook%' order by modifyTime desc", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        ArrayList list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            int remainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int finishedOnceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
            int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
            int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            int pickedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
            int md5Index = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
            int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
            int randomMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
            int popularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");

            int info1Index = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
            int info2Index = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
            int picGameTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
            int res1Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
            int res2Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
            int res3Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
            int res4Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
            int res5Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
            int res6Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
            int famousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
            int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");

            // Presized to the row count; an empty result gives an empty list.
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                CBPicture p = new CBPicture();

                p.setId(cursor.getLong(idIndex));
                p.setVersion(cursor.getInt(versionIndex));
                p.setTotal(cursor.getInt(totalIndex));
                p.setRemain(cursor.getInt(remainIndex));
                p.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                p.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                p.setFinishedOnce(cursor.getInt(finishedOnceIndex) != 0);
                p.setFinished(cursor.getInt(finishedIndex) != 0);
                p.setLocked(cursor.getInt(lockedIndex) != 0);
                p.setPicked(cursor.getInt(pickedIndex) != 0);
                p.setMD5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                p.setModifyTime(cursor.getLong(modifyTimeIndex));
                p.setRandomMonth(cursor.getInt(randomMonthIndex));
                p.setPopular(cursor.getInt(popularIndex) != 0);

                p.setInfo1(cursor.isNull(info1Index) ? null : cursor.getString(info1Index));
                p.setInfo2(cursor.isNull(info2Index) ? null : cursor.getString(info2Index));
                p.setPicGameType(cursor.getInt(picGameTypeIndex));
                p.setRes1(cursor.getInt(res1Index));
                p.setRes2(cursor.getInt(res2Index));
                p.setRes3(cursor.isNull(res3Index) ? null : cursor.getString(res3Index));
                p.setRes4(cursor.isNull(res4Index) ? null : cursor.getString(res4Index));
                p.setRes5(cursor.getLong(res5Index));
                p.setRes6(cursor.getLong(res6Index));

                p.setFamous(cursor.getInt(famousIndex) != 0);
                p.setTop(cursor.getInt(topIndex) != 0);

                list.add(p);
            }
        } finally {
            cursor.close();
            // This query runs just once, so it is released right after the cursor is closed, in
            // the same finally block.
            query.release();
        }
        return list;
    }

    /**
     * Same filter and order as observeFavorite, plus not finished. A picture leaves this list as
     * soon as its finished value becomes nonzero.
     */
    @Override
    public LiveData observeByStatus(int limit) {
        // The limit is bound before the LiveData is created, so every later run of call() reuses
        // the same limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE type like '%oil%' AND NOT locked and not finished  AND res_1 = 0  AND type not like '%daily%' ORDER BY version DESC, id ASC limit ?", 1);
        query.bindLong(1, limit);
        return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(__db, query, false, null);
                ArrayList list;
                try {
                    int index_id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int version = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int total = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                    int remain = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                    int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int key = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int finishedOnce = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                    int finished = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                    int locked = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                    int picked = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                    int md5 = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                    int modifyTime = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                    int randomMonth = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                    int isPopular = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                    int info1 = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                    int info2 = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                    int g_type = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                    int res1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                    int res2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                    int res3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                    int res4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                    int res5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                    int res6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                    int isFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                    int isTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                    // Presized to the row count; zero rows give an empty list.
                    list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        CBPicture pic = new CBPicture();
                        pic.setId(cursor.getLong(index_id));
                        pic.setVersion(cursor.getInt(version));
                        pic.setTotal(cursor.getInt(total));
                        pic.setRemain(cursor.getInt(remain));
                        pic.setType(cursor.isNull(type) ? null : cursor.getString(type));
                        pic.setKey(cursor.isNull(key) ? null : cursor.getString(key));

                        pic.setFinishedOnce(cursor.getInt(finishedOnce) != 0);
                        pic.setFinished(cursor.getInt(finished) != 0);
                        pic.setLocked(cursor.getInt(locked) != 0);
                        pic.setPicked(cursor.getInt(picked) != 0);
                        pic.setMD5(cursor.isNull(md5) ? null : cursor.getString(md5));
                        pic.setModifyTime(cursor.getLong(modifyTime));
                        pic.setRandomMonth(cursor.getInt(randomMonth));
                        pic.setPopular(cursor.getInt(isPopular) != 0);

                        pic.setInfo1(cursor.isNull(info1) ? null : cursor.getString(info1));
                        pic.setInfo2(cursor.isNull(info2) ? null : cursor.getString(info2));
                        pic.setPicGameType(cursor.getInt(g_type));
                        pic.setRes1(cursor.getInt(res1));
                        pic.setRes2(cursor.getInt(res2));
                        pic.setRes3(cursor.isNull(res3) ? null : cursor.getString(res3));
                        pic.setRes4(cursor.isNull(res4) ? null : cursor.getString(res4));
                        pic.setRes5(cursor.getLong(res5));
                        pic.setRes6(cursor.getLong(res6));

                        pic.setFamous(cursor.getInt(isFamous) != 0);
                        pic.setTop(cursor.getInt(isTop) != 0);
                        list.add(pic);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * One-shot read on the caller's thread of every row in cbpicture, with no filter.
     */
    @Override
    public List getPendingPictures() {
        // No WHERE or ORDER BY, so the list holds all rows in whatever order SQLite returns them.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        ArrayList list;
        try {
            int index_id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int version = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int total = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            int remain = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
            int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int key = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int finishedOnce = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
            int finished = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
            int locked = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            int picked = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
            int md5 = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
            int modifyTime = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
            int randomMonth = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
            int isPopular = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");

            int info1 = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
            int info2 = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
            int g_type = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
            int res1 = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
            int res2 = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
            int res3 = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
            int res4 = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
            int res5 = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
            int res6 = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
            int isFamous = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
            int isTop = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
            // Presized to the row count. An empty table gives an empty list, not null.
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                CBPicture pic = new CBPicture();
                pic.setId(cursor.getLong(index_id));
                pic.setVersion(cursor.getInt(version));
                pic.setTotal(cursor.getInt(total));
                pic.setRemain(cursor.getInt(remain));
                pic.setType(cursor.isNull(type) ? null : cursor.getString(type));
                pic.setKey(cursor.isNull(key) ? null : cursor.getString(key));

                pic.setFinishedOnce(cursor.getInt(finishedOnce) != 0);
                pic.setFinished(cursor.getInt(finished) != 0);
                pic.setLocked(cursor.getInt(locked) != 0);
                pic.setPicked(cursor.getInt(picked) != 0);
                pic.setMD5(cursor.isNull(md5) ? null : cursor.getString(md5));
                pic.setModifyTime(cursor.getLong(modifyTime));
                pic.setRandomMonth(cursor.getInt(randomMonth));
                pic.setPopular(cursor.getInt(isPopular) != 0);

                pic.setInfo1(cursor.isNull(info1) ? null : cursor.getString(info1));
                pic.setInfo2(cursor.isNull(info2) ? null : cursor.getString(info2));
                pic.setPicGameType(cursor.getInt(g_type));
                pic.setRes1(cursor.getInt(res1));
                pic.setRes2(cursor.getInt(res2));
                pic.setRes3(cursor.isNull(res3) ? null : cursor.getString(res3));
                pic.setRes4(cursor.isNull(res4) ? null : cursor.getString(res4));
                pic.setRes5(cursor.getLong(res5));
                pic.setRes6(cursor.getLong(res6));

                pic.setFamous(cursor.getInt(isFamous) != 0);
                pic.setTop(cursor.getInt(isTop) != 0);
                list.add(pic);
            }
        } finally {
            cursor.close();
            // Released after the cursor closes, because this query is used only once.
            query.release();
        }
        return list;
    }

    @Override
    public LiveData observeRecent(int limit) {
        // A row qualifies only when type contains "sports", contains neither "transport" nor
        // "daily", and locked is false. SQLite compares ASCII letters case-insensitively under
        // LIKE. So a type such as "Sports_daily" passes the sports rule but is still dropped by
        // the daily rule. A row with a NULL type never qualifies, since LIKE and NOT LIKE on NULL
        // yield NULL rather than true. The only ? is the limit. A limit of 0 gives an empty list,
        // and in SQLite a negative limit lifts the cap. Ties on version are broken by ascending id
        // rather than left to the engine.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM cbpicture WHERE type like '%sports%' and type not like '%transport%' AND NOT locked " +
                        " AND type not like '%daily%' ORDER BY version DESC, id ASC limit ?",
                1
        );
        query.bindLong(1, limit);
        // The array names every table the SQL reads. Keep it in step if the query ever reads
        // another table.
        return __db.getInvalidationTracker().createLiveData(
                new String[]{"cbpicture"},
                false,
                new Callable<List<CBPicture>>() {
                    @Override
                    public List<CBPicture> call() {
                        // The cursor is closed in the finally block below. If a setter or a read
                        // throws partway through a row, the cursor is still closed and no partial
                        // list is returned.
                        final Cursor cursor = DBUtil.query(__db, query, false, null);

                        try {
                            // Column positions are looked up by name once, before the loop, rather
                            // than per row. These are the table's column names, and some differ
                            // from the setter names: g_type feeds setPicGameType, and res_1 to
                            // res_6 feed setRes1 to setRes6. Renaming a column means changing the
                            // string here, not the setter.
                            final int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            final int versionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                            final int totalColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                            final int remainColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                            final int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                            final int keyColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                            final int finishedOnceColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                            final int finishedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                            final int lockedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                            final int pickedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                            final int mD5ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                            final int modifyTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                            final int randomMonthColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                            final int isPopularColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                            final int info1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                            final int info2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                            final int picGameTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                            final int res1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                            final int res2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                            final int res3ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                            final int res4ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                            final int res5ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                            final int res6ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                            final int isFamousColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                            final int isTopColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                            // The list is sized from the cursor's row count so it does not grow
                            // while filling. With limit 20 and 7 matching rows, the capacity is 7.
                            final List<CBPicture> res = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {

                                final CBPicture item;
                                item = new CBPicture();
                                item.setId(cursor.getLong(idColumnIndex));
                                item.setVersion(cursor.getInt(versionColumnIndex));
                                item.setTotal(cursor.getInt(totalColumnIndex));
                                item.setRemain(cursor.getInt(remainColumnIndex));
                                final String tmpType;
                                // Text columns are checked for NULL first, so a NULL in the
                                // database stays null on the entity instead of depending on what
                                // getString does with NULL. Numeric and flag columns are read
                                // without such a check, so those fields can never carry null.
                                if (cursor.isNull(typeColumnIndex)) {
                                    tmpType = null;
                                } else {
                                    tmpType = cursor.getString(typeColumnIndex);
                                }
                                item.setType(tmpType);
                                final String tmpKey;
                                if (cursor.isNull(keyColumnIndex)) {
                                    tmpKey = null;
                                } else {
                                    tmpKey = cursor.getString(keyColumnIndex);
                                }
                                item.setKey(tmpKey);
                                final boolean tmpFinishedOnce;
                                final int tmp;
                                // Flags are stored as integers. 0 reads as false, and any other
                                // value, 1 or 2 alike, reads as true.
                                tmp = cursor.getInt(finishedOnceColumnIndex);
                                tmpFinishedOnce = tmp != 0;
                                item.setFinishedOnce(tmpFinishedOnce);
                                final boolean tmpFinished;
                                final int tmp_1;
                                tmp_1 = cursor.getInt(finishedColumnIndex);
                                tmpFinished = tmp_1 != 0;
                                item.setFinished(tmpFinished);
                                final boolean tmpLocked;
                                final int tmp_2;
                                tmp_2 = cursor.getInt(lockedColumnIndex);
                                tmpLocked = tmp_2 != 0;
                                item.setLocked(tmpLocked);
                                final boolean tmpPicked;
                                final int tmp_3;
                                tmp_3 = cursor.getInt(pickedColumnIndex);
                                tmpPicked = tmp_3 != 0;
                                item.setPicked(tmpPicked);
                                final String tmpMD5;
                                if (cursor.isNull(mD5ColumnIndex)) {
                                    tmpMD5 = null;
                                } else {
                                    tmpMD5 = cursor.getString(mD5ColumnIndex);
                                }
                                item.setMD5(tmpMD5);
                                // modifyTime, res_5 and res_6 are read as long. Every other
                                // numeric column is read as int, so only these three can carry
                                // values beyond the int range.
                                item.setModifyTime(cursor.getLong(modifyTimeColumnIndex));
                                item.setRandomMonth(cursor.getInt(randomMonthColumnIndex));
                                final boolean tmpIsPopular;
                                final int tmp_4;
                                tmp_4 = cursor.getInt(isPopularColumnIndex);
                                tmpIsPopular = tmp_4 != 0;
                                item.setPopular(tmpIsPopular);
                                final String tmpInfo1;
                                if (cursor.isNull(info1ColumnIndex)) {
                                    tmpInfo1 = null;
                                } else {
                                    tmpInfo1 = cursor.getString(info1ColumnIndex);
                                }
                                item.setInfo1(tmpInfo1);
                                final String tmpInfo2;
                                if (cursor.isNull(info2ColumnIndex)) {
                                    tmpInfo2 = null;
                                } else {
                                    tmpInfo2 = cursor.getString(info2ColumnIndex);
                                }
                                item.setInfo2(tmpInfo2);
                                item.setPicGameType(cursor.getInt(picGameTypeColumnIndex));
                                item.setRes1(cursor.getInt(res1ColumnIndex));
                                item.setRes2(cursor.getInt(res2ColumnIndex));
                                final String tmpRes3;
                                if (cursor.isNull(res3ColumnIndex)) {
                                    tmpRes3 = null;
                                } else {
                                    tmpRes3 = cursor.getString(res3ColumnIndex);
                                }
                                item.setRes3(tmpRes3);
                                final String tmpRes4;
                                if (cursor.isNull(res4ColumnIndex)) {
                                    tmpRes4 = null;
                                } else {
                                    tmpRes4 = cursor.getString(res4ColumnIndex);
                                }
                                item.setRes4(tmpRes4);
                                item.setRes5(cursor.getLong(res5ColumnIndex));
                                item.setRes6(cursor.getLong(res6ColumnIndex));
                                final boolean tmpIsFamous;
                                final int tmp_5;
                                tmp_5 = cursor.getInt(isFamousColumnIndex);
                                tmpIsFamous = tmp_5 != 0;
                                item.setFamous(tmpIsFamous);
                                final boolean tmpIsTop;
                                final int tmp_6;
                                tmp_6 = cursor.getInt(isTopColumnIndex);
                                tmpIsTop = tmp_6 != 0;
                                item.setTop(tmpIsTop);
                                res.add(item);
                            }
                            // The list is empty, never null, when no row matches.
                            return res;
                        } finally {
                            cursor.close();
                        }
                    }

                    // call() does not release the query because every run of this callable uses
                    // the same query object. Release is left to finalize(), which the JVM runs
                    // only when the callable is garbage-collected, and which may never run at all.
                    @Override
                    protected void finalize() {
                        query.release();
                    }
                }
        );
    }

    @Override
    public LiveData observeLocked(int limit) {
        // A row qualifies when finished is false, type does not contain "daily" (ignoring ASCII
        // case), and res_1 equals 0. Rows with a NULL type or a NULL finished drop out, because
        // NOT and NOT LIKE on NULL yield NULL. The order is version descending, then res_6
        // descending, then id ascending as the final tie-break.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM cbpicture WHERE NOT finished AND type not like '%daily%' and res_1 = 0 ORDER BY version DESC, res_6 DESC, id ASC Limit ?",
                1
        );
        query.bindLong(1, limit);
        return __db.getInvalidationTracker().createLiveData(
                new String[]{"cbpicture"},
                false,
                new Callable<List<CBPicture>>() {
                    @Override
                    public List<CBPicture> call() {
                        // Same row mapping as observeRecent; the two must change together.
                        final Cursor cursor = DBUtil.query(__db, query, false, null);

                        try {
                            final int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            final int versionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                            final int totalColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                            final int remainColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                            final int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                            final int keyColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                            final int finishedOnceColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                            final int finishedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                            final int lockedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                            final int pickedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                            final int mD5ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                            final int modifyTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                            final int randomMonthColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                            final int isPopularColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                            final int info1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                            final int info2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                            final int picGameTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                            final int res1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                            final int res2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                            final int res3ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                            final int res4ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                            final int res5ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                            final int res6ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                            final int isFamousColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                            final int isTopColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                            // Sized from the row count, as in observeRecent.
                            final List<CBPicture> res = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {

                                final CBPicture item;
                                item = new CBPicture();
                                item.setId(cursor.getLong(idColumnIndex));
                                item.setVersion(cursor.getInt(versionColumnIndex));
                                item.setTotal(cursor.getInt(totalColumnIndex));
                                item.setRemain(cursor.getInt(remainColumnIndex));
                                final String tmpType;
                                if (cursor.isNull(typeColumnIndex)) {
                                    tmpType = null;
                                } else {
                                    tmpType = cursor.getString(typeColumnIndex);
                                }
                                item.setType(tmpType);
                                final String tmpKey;
                                if (cursor.isNull(keyColumnIndex)) {
                                    tmpKey = null;
                                } else {
                                    tmpKey = cursor.getString(keyColumnIndex);
                                }
                                item.setKey(tmpKey);
                                final boolean tmpFinishedOnce;
                                final int tmp;
                                tmp = cursor.getInt(finishedOnceColumnIndex);
                                tmpFinishedOnce = tmp != 0;
                                item.setFinishedOnce(tmpFinishedOnce);
                                final boolean tmpFinished;
                                final int tmp_1;
                                tmp_1 = cursor.getInt(finishedColumnIndex);
                                tmpFinished = tmp_1 != 0;
                                item.setFinished(tmpFinished);
                                final boolean tmpLocked;
                                final int tmp_2;
                                tmp_2 = cursor.getInt(lockedColumnIndex);
                                tmpLocked = tmp_2 != 0;
                                item.setLocked(tmpLocked);
                                final boolean tmpPicked;
                                final int tmp_3;
                                tmp_3 = cursor.getInt(pickedColumnIndex);
                                tmpPicked = tmp_3 != 0;
                                item.setPicked(tmpPicked);
                                final String tmpMD5;
                                if (cursor.isNull(mD5ColumnIndex)) {
                                    tmpMD5 = null;
                                } else {
                                    tmpMD5 = cursor.getString(mD5ColumnIndex);
                                }
                                item.setMD5(tmpMD5);
                                item.setModifyTime(cursor.getLong(modifyTimeColumnIndex));
                                item.setRandomMonth(cursor.getInt(randomMonthColumnIndex));
                                final boolean tmpIsPopular;
                                final int tmp_4;
                                tmp_4 = cursor.getInt(isPopularColumnIndex);
                                tmpIsPopular = tmp_4 != 0;
                                item.setPopular(tmpIsPopular);
                                final String tmpInfo1;
                                if (cursor.isNull(info1ColumnIndex)) {
                                    tmpInfo1 = null;
                                } else {
                                    tmpInfo1 = cursor.getString(info1ColumnIndex);
                                }
                                item.setInfo1(tmpInfo1);
                                final String tmpInfo2;
                                if (cursor.isNull(info2ColumnIndex)) {
                                    tmpInfo2 = null;
                                } else {
                                    tmpInfo2 = cursor.getString(info2ColumnIndex);
                                }
                                item.setInfo2(tmpInfo2);
                                item.setPicGameType(cursor.getInt(picGameTypeColumnIndex));
                                item.setRes1(cursor.getInt(res1ColumnIndex));
                                item.setRes2(cursor.getInt(res2ColumnIndex));
                                final String tmpRes3;
                                if (cursor.isNull(res3ColumnIndex)) {
                                    tmpRes3 = null;
                                } else {
                                    tmpRes3 = cursor.getString(res3ColumnIndex);
                                }
                                item.setRes3(tmpRes3);
                                final String tmpRes4;
                                if (cursor.isNull(res4ColumnIndex)) {
                                    tmpRes4 = null;
                                } else {
                                    tmpRes4 = cursor.getString(res4ColumnIndex);
                                }
                                item.setRes4(tmpRes4);
                                item.setRes5(cursor.getLong(res5ColumnIndex));
                                item.setRes6(cursor.getLong(res6ColumnIndex));
                                final boolean tmpIsFamous;
                                final int tmp_5;
                                tmp_5 = cursor.getInt(isFamousColumnIndex);
                                tmpIsFamous = tmp_5 != 0;
                                item.setFamous(tmpIsFamous);
                                final boolean tmpIsTop;
                                final int tmp_6;
                                tmp_6 = cursor.getInt(isTopColumnIndex);
                                tmpIsTop = tmp_6 != 0;
                                item.setTop(tmpIsTop);
                                res.add(item);
                            }
                            return res;
                        } finally {
                            cursor.close();
                        }
                    }

                    // As in observeRecent, the query is shared by every run of the callable and is
                    // released only on finalization.
                    @Override
                    protected void finalize() {
                        query.release();
                    }
                }
        );
    }

    /**
     * This runs the query on the calling thread and returns a plain list, whereas the other
     * methods here return b0_2. Every row whose type does not contain "facebook" is returned.
     * There is no limit and no ORDER BY, so the row order is whatever SQLite produces. A row with
     * a NULL type is left out, because NOT LIKE on NULL yields NULL.
     */
    @Override
    public List<CBPicture> getPickedPictures() {
        final String _sql = "SELECT * FROM cbpicture WHERE type not like '%facebook%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Same row mapping as the observe methods. Here the cursor is read to the end before the
        // method returns.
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
            final int _cursorIndexOfIsFamous = CursorUtil.getColumnIndexOrThrow(_cursor, "isFamous");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            // Sized from the row count. With no limit in the SQL, this is the number of
            // non-"facebook" rows.
            final List<CBPicture> _result = new ArrayList<>(_cursor.getCount());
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
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsFamous);
                _tmpIsFamous = _tmp_5 != 0;
                _item.setFamous(_tmpIsFamous);
                final boolean _tmpIsTop;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp_6 != 0;
                _item.setTop(_tmpIsTop);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement serves this single call only. It is therefore released right after the
            // cursor, in the same finally block, whether the mapping succeeded or threw.
            _statement.release();
        }
    }

    @Override
    public LiveData observeByCollection(int limit) {
        // A row qualifies only when picked and finished are both non-zero. The order is res_5
        // descending, then modifyTime descending. Rows equal on both have no further tie-break, so
        // their relative order, and which of them fall past the limit, is left to SQLite.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM cbpicture WHERE picked and finished ORDER BY  res_5 desc, modifyTime desc Limit ?",
                1
        );
        query.bindLong(1, limit);
        return __db.getInvalidationTracker().createLiveData(
                new String[]{"cbpicture"},
                false,
                new Callable<List<CBPicture>>() {
                    @Override
                    public List<CBPicture> call() {
                        // Same row mapping as observeRecent; the two must change together.
                        final Cursor cursor = DBUtil.query(__db, query, false, null);
                        try {
                            final int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            final int versionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                            final int totalColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                            final int remainColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                            final int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                            final int keyColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                            final int finishedOnceColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                            final int finishedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                            final int lockedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                            final int pickedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                            final int mD5ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                            final int modifyTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                            final int randomMonthColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                            final int isPopularColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                            final int info1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                            final int info2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                            final int picGameTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                            final int res1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                            final int res2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                            final int res3ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                            final int res4ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                            final int res5ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                            final int res6ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                            final int isFamousColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                            final int isTopColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                            // Sized from the row count, which never exceeds the limit.
                            final List<CBPicture> res = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {

                                final CBPicture item;
                                item = new CBPicture();
                                item.setId(cursor.getLong(idColumnIndex));
                                item.setVersion(cursor.getInt(versionColumnIndex));
                                item.setTotal(cursor.getInt(totalColumnIndex));
                                item.setRemain(cursor.getInt(remainColumnIndex));
                                final String tmpType;
                                if (cursor.isNull(typeColumnIndex)) {
                                    tmpType = null;
                                } else {
                                    tmpType = cursor.getString(typeColumnIndex);
                                }
                                item.setType(tmpType);
                                final String tmpKey;
                                if (cursor.isNull(keyColumnIndex)) {
                                    tmpKey = null;
                                } else {
                                    tmpKey = cursor.getString(keyColumnIndex);
                                }
                                item.setKey(tmpKey);
                                final boolean tmpFinishedOnce;
                                final int tmp;
                                tmp = cursor.getInt(finishedOnceColumnIndex);
                                tmpFinishedOnce = tmp != 0;
                                item.setFinishedOnce(tmpFinishedOnce);
                                final boolean tmpFinished;
                                final int tmp_1;
                                tmp_1 = cursor.getInt(finishedColumnIndex);
                                tmpFinished = tmp_1 != 0;
                                item.setFinished(tmpFinished);
                                final boolean tmpLocked;
                                final int tmp_2;
                                tmp_2 = cursor.getInt(lockedColumnIndex);
                                tmpLocked = tmp_2 != 0;
                                item.setLocked(tmpLocked);
                                final boolean tmpPicked;
                                final int tmp_3;
                                tmp_3 = cursor.getInt(pickedColumnIndex);
                                tmpPicked = tmp_3 != 0;
                                item.setPicked(tmpPicked);
                                final String tmpMD5;
                                if (cursor.isNull(mD5ColumnIndex)) {
                                    tmpMD5 = null;
                                } else {
                                    tmpMD5 = cursor.getString(mD5ColumnIndex);
                                }
                                item.setMD5(tmpMD5);
                                item.setModifyTime(cursor.getLong(modifyTimeColumnIndex));
                                item.setRandomMonth(cursor.getInt(randomMonthColumnIndex));
                                final boolean tmpIsPopular;
                                final int tmp_4;
                                tmp_4 = cursor.getInt(isPopularColumnIndex);
                                tmpIsPopular = tmp_4 != 0;
                                item.setPopular(tmpIsPopular);
                                final String tmpInfo1;
                                if (cursor.isNull(info1ColumnIndex)) {
                                    tmpInfo1 = null;
                                } else {
                                    tmpInfo1 = cursor.getString(info1ColumnIndex);
                                }
                                item.setInfo1(tmpInfo1);
                                final String tmpInfo2;
                                if (cursor.isNull(info2ColumnIndex)) {
                                    tmpInfo2 = null;
                                } else {
                                    tmpInfo2 = cursor.getString(info2ColumnIndex);
                                }
                                item.setInfo2(tmpInfo2);
                                item.setPicGameType(cursor.getInt(picGameTypeColumnIndex));
                                item.setRes1(cursor.getInt(res1ColumnIndex));
                                item.setRes2(cursor.getInt(res2ColumnIndex));
                                final String tmpRes3;
                                if (cursor.isNull(res3ColumnIndex)) {
                                    tmpRes3 = null;
                                } else {
                                    tmpRes3 = cursor.getString(res3ColumnIndex);
                                }
                                item.setRes3(tmpRes3);
                                final String tmpRes4;
                                if (cursor.isNull(res4ColumnIndex)) {
                                    tmpRes4 = null;
                                } else {
                                    tmpRes4 = cursor.getString(res4ColumnIndex);
                                }
                                item.setRes4(tmpRes4);
                                item.setRes5(cursor.getLong(res5ColumnIndex));
                                item.setRes6(cursor.getLong(res6ColumnIndex));
                                final boolean tmpIsFamous;
                                final int tmp_5;
                                tmp_5 = cursor.getInt(isFamousColumnIndex);
                                tmpIsFamous = tmp_5 != 0;
                                item.setFamous(tmpIsFamous);
                                final boolean tmpIsTop;
                                final int tmp_6;
                                tmp_6 = cursor.getInt(isTopColumnIndex);
                                tmpIsTop = tmp_6 != 0;
                                item.setTop(tmpIsTop);
                                res.add(item);
                            }
                            return res;
                        } finally {
                            cursor.close();
                        }
                    }

                    // As in observeRecent, the query is released only on finalization, never
                    // inside call().
                    @Override
                    protected void finalize() {
                        query.release();
                    }
                }
        );
    }

    /**
     * key is itself the LIKE pattern, so the caller supplies any wildcards. "abc" matches only a
     * type equal to "abc", ignoring ASCII case. "%abc%" matches any type containing it, and "_"
     * stands for any single character. Types containing "daily" are always excluded. The matching
     * rows themselves are returned, up to limit, ordered by version descending and then by id
     * ascending.
     */
    @Override
    public LiveData observeCountByKey(final String key, final int limit) {
        // The SQL holds two placeholders, the pattern first and the limit second. The positions 1
        // and 2 used below follow that order and must move with it if the SQL is rearranged.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM cbpicture WHERE type like ? AND type not like '%daily%' ORDER BY version DESC, id ASC limit ?",
                2
        );
        // A null key takes its own branch instead of being passed as text. Should the pattern be
        // NULL in SQL, LIKE yields NULL for every row and nothing matches.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        query.bindLong(2, limit);
        return __db.getInvalidationTracker().createLiveData(
                new String[]{"cbpicture"},
                false,
                new Callable<List<CBPicture>>() {
                    @Override
                    public List<CBPicture> call() {
                        // Same row mapping as observeRecent; the two must change together.
                        final Cursor cursor = DBUtil.query(__db, query, false, null);
                        try {
                            final int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            final int versionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                            final int totalColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                            final int remainColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                            final int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                            final int keyColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                            final int finishedOnceColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                            final int finishedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                            final int lockedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                            final int pickedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                            final int mD5ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                            final int modifyTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                            final int randomMonthColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                            final int isPopularColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                            final int info1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                            final int info2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                            final int picGameTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                            final int res1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                            final int res2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                            final int res3ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                            final int res4ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                            final int res5ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                            final int res6ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                            final int isFamousColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                            final int isTopColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                            // Sized from the row count, which never exceeds the limit bound
                            // second.
                            final List<CBPicture> res = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {

                                final CBPicture item;
                                item = new CBPicture();
                                item.setId(cursor.getLong(idColumnIndex));
                                item.setVersion(cursor.getInt(versionColumnIndex));
                                item.setTotal(cursor.getInt(totalColumnIndex));
                                item.setRemain(cursor.getInt(remainColumnIndex));
                                final String tmpType;
                                if (cursor.isNull(typeColumnIndex)) {
                                    tmpType = null;
                                } else {
                                    tmpType = cursor.getString(typeColumnIndex);
                                }
                                item.setType(tmpType);
                                final String tmpKey;
                                if (cursor.isNull(keyColumnIndex)) {
                                    tmpKey = null;
                                } else {
                                    tmpKey = cursor.getString(keyColumnIndex);
                                }
                                item.setKey(tmpKey);
                                final boolean tmpFinishedOnce;
                                final int tmp;
                                tmp = cursor.getInt(finishedOnceColumnIndex);
                                tmpFinishedOnce = tmp != 0;
                                item.setFinishedOnce(tmpFinishedOnce);
                                final boolean tmpFinished;
                                final int tmp_1;
                                tmp_1 = cursor.getInt(finishedColumnIndex);
                                tmpFinished = tmp_1 != 0;
                                item.setFinished(tmpFinished);
                                final boolean tmpLocked;
                                final int tmp_2;
                                tmp_2 = cursor.getInt(lockedColumnIndex);
                                tmpLocked = tmp_2 != 0;
                                item.setLocked(tmpLocked);
                                final boolean tmpPicked;
                                final int tmp_3;
                                tmp_3 = cursor.getInt(pickedColumnIndex);
                                tmpPicked = tmp_3 != 0;
                                item.setPicked(tmpPicked);
                                final String tmpMD5;
                                if (cursor.isNull(mD5ColumnIndex)) {
                                    tmpMD5 = null;
                                } else {
                                    tmpMD5 = cursor.getString(mD5ColumnIndex);
                                }
                                item.setMD5(tmpMD5);
                                item.setModifyTime(cursor.getLong(modifyTimeColumnIndex));
                                item.setRandomMonth(cursor.getInt(randomMonthColumnIndex));
                                final boolean tmpIsPopular;
                                final int tmp_4;
                                tmp_4 = cursor.getInt(isPopularColumnIndex);
                                tmpIsPopular = tmp_4 != 0;
                                item.setPopular(tmpIsPopular);
                                final String tmpInfo1;
                                if (cursor.isNull(info1ColumnIndex)) {
                                    tmpInfo1 = null;
                                } else {
                                    tmpInfo1 = cursor.getString(info1ColumnIndex);
                                }
                                item.setInfo1(tmpInfo1);
                                final String tmpInfo2;
                                if (cursor.isNull(info2ColumnIndex)) {
                                    tmpInfo2 = null;
                                } else {
                                    tmpInfo2 = cursor.getString(info2ColumnIndex);
                                }
                                item.setInfo2(tmpInfo2);
                                item.setPicGameType(cursor.getInt(picGameTypeColumnIndex));
                                item.setRes1(cursor.getInt(res1ColumnIndex));
                                item.setRes2(cursor.getInt(res2ColumnIndex));
                                final String tmpRes3;
                                if (cursor.isNull(res3ColumnIndex)) {
                                    tmpRes3 = null;
                                } else {
                                    tmpRes3 = cursor.getString(res3ColumnIndex);
                                }
                                item.setRes3(tmpRes3);
                                final String tmpRes4;
                                if (cursor.isNull(res4ColumnIndex)) {
                                    tmpRes4 = null;
                                } else {
                                    tmpRes4 = cursor.getString(res4ColumnIndex);
                                }
                                item.setRes4(tmpRes4);
                                item.setRes5(cursor.getLong(res5ColumnIndex));
                                item.setRes6(cursor.getLong(res6ColumnIndex));
                                final boolean tmpIsFamous;
                                final int tmp_5;
                                tmp_5 = cursor.getInt(isFamousColumnIndex);
                                tmpIsFamous = tmp_5 != 0;
                                item.setFamous(tmpIsFamous);
                                final boolean tmpIsTop;
                                final int tmp_6;
                                tmp_6 = cursor.getInt(isTopColumnIndex);
                                tmpIsTop = tmp_6 != 0;
                                item.setTop(tmpIsTop);
                                res.add(item);
                            }
                            return res;
                        } finally {
                            cursor.close();
                        }
                    }

                    // As in observeRecent, the query holding the pattern and the limit is released
                    // only on finalization.
                    @Override
                    protected void finalize() {
                        query.release();
                    }
                }
        );
    }

  /**
   * Paged history of pictures that are both picked and finished. Each create() builds a fresh data
   * source over the same statement, and the pager needs a fresh one after every invalidation.
   */
  @Override
  public DataSource.Factory<Integer, CBPicture> pagedHistory() {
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        // Each re-run uses the same query object. No cancellation signal is passed, so a run in
        // progress cannot be aborted.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        // The query is reused on every re-run, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
  public DataSource.Factory<Integer, CBPicture> pagedUnpicked() {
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
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column position is looked up by name once, before the loop, so the mapping does
          // not depend on the column order that SELECT * returns.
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
          // Column names and setters differ here and below: isPopular feeds setPopular, g_type
          // feeds setPicGameType, and isFamous and isTop feed setFamous and setTop. Renaming
          // either side must keep these pairs matched.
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
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, randomMonth);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once, here, so the returned LiveData keeps this count for its whole life.
    // A count of 0 gives an empty list, and a negative count removes the limit in SQLite.
    _statement.bindLong(_argIndex, count);
    return __db.getInvalidationTracker().createLiveData(new String[] {"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row mapping here repeats observeTotal line for line. Any column added to or
          // renamed in CBPicture must be changed in every copy in this class.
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
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same row mapping as observeTotal; keep the copies in step.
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
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same row mapping as observeTotal; keep the copies in step.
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
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
  public void saveMissingPicture(final CBPicture picture) {
    // Writes the picture through the entity adapter inside a transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this call throws, the next line is skipped and only the call in finally runs. The
      // finally call runs on success and on failure alike.
      __insertionAdapterOfCBPicture.insert(picture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same row mapping as observeTotal; keep the copies in step.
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
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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

  @Override
  public void insertPictures(final List<CBPicture> pictures) {
    // The whole list is passed in one call between the paired calls. A failure part way skips the
    // call after it, and only the finally call runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCBPicture.insert(pictures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByKey(final String key) {
    // The key is bound as a LIKE pattern, so '%' and '_' in it act as wildcards. SQLite's LIKE
    // ignores ASCII case. A null key binds NULL, no row matches, and the count is 0.
    final String _sql = "SELECT count(*) FROM cbpicture WHERE res_4 like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    __db.beginTransaction();
    try {
      // If super throws, the call on the next line is skipped and only the finally call runs. The
      // result is captured before that call so it can be returned after it.
      final int _result = super.importCollection(bean, context);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByName(final String fileName) {
    // Same as countByKey, but it only counts rows whose finishedOnce is nonzero.
    final String _sql = "SELECT count(*) FROM cbpicture WHERE res_4 like ? and finishedOnce";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    __db.beginTransaction();
    try {
      // All of the super work runs between the paired calls. An exception from super skips the
      // next line and goes straight to the finally call.
      super.syncPictures(cloneOld, allInAssets, app, checkFileNotExist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countAll() {
    // Counts every row whose finished column is nonzero, with no key filter. It takes no bound
    // arguments, hence 0.
    final String _sql = "SELECT COUNT(*) FROM cbpicture WHERE finished";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is fetched once, by name, before any row is read. The mapping below
      // depends only on these names, not on the column order of SELECT *.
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
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
  public LiveData<List<CBPicture>>  observePictureByKey(final String key) {
    // Rows are sorted by res_2 ascending. Rows with equal res_2 come back in no fixed order. A
    // null key binds NULL, and `like NULL` matches no row, which gives an empty list.
    final String _sql = "SELECT * FROM cbpicture WHERE res_4 like ?  ORDER BY res_2 ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Names the one table the query reads. If the query ever reads another table, add it here too.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() throws Exception {
        // Each call opens and closes its own cursor over the same bound statement, so every result
        // is a fresh list built from the table as it is at that moment.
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
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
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
  public List<String> markPicked(final List<String> lockedKeys,
      final PlayerHistorySync.HistorySyncListener listener) {
    __db.beginTransaction();
    try {
      // Same pairing as importCollection. Nothing after super runs if it throws, and the finally
      // call always runs.
      final List<String> _result = super.markPicked(lockedKeys, listener);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

    /**
     * Paged source of unlocked pictures whose res_4 is set, sorted by res_2.
     */
    @Override
    public DataSource.Factory pagedAllKeys()
    {
        // Acquired once per factory call with no arguments. Rows with the same res_2 value come
        // back in no set order relative to each other.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE res_4 is not null and not locked ORDER BY res_2 ASC", 0);
        // Every source this factory creates shares the single query acquired above.
        return new DataSource.Factory()
        {
            @Override
            public LimitOffsetDataSource create()
            {
                return new LimitOffsetDataSource(__db, query, false, true, "cbpicture")
                {
                    @Override
                    protected List convertRows(Cursor cursor)
                    {
                        // Column positions are looked up by name once, before the row loop, so
                        // each row reuses them. Reordering the table's columns does not affect
                        // this mapping.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                        int remainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                        int finishedOnceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                        int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                        int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                        int pickedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                        int md5Index = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                        int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                        int randomMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                        int popularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                        int info1Index = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                        int info2Index = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                        int gameTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                        int res1Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                        int res2Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                        int res3Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                        int res4Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                        int res5Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                        int res6Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                        int famousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                        int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                        // Sized to the row count up front. An empty result yields an empty list,
                        // never null.
                        List list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext())
                        {
                            CBPicture picture = new CBPicture();
                            picture.setId(cursor.getLong(idIndex));
                            picture.setVersion(cursor.getInt(versionIndex));
                            picture.setTotal(cursor.getInt(totalIndex));
                            picture.setRemain(cursor.getInt(remainIndex));
                            // Text columns keep SQL NULL as Java null instead of turning it into
                            // an empty string.
                            picture.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                            picture.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                            // Any nonzero stored value reads as true. For example, 2 maps to true
                            // and 0 maps to false.
                            picture.setFinishedOnce(cursor.getInt(finishedOnceIndex) != 0);
                            picture.setFinished(cursor.getInt(finishedIndex) != 0);
                            picture.setLocked(cursor.getInt(lockedIndex) != 0);
                            picture.setPicked(cursor.getInt(pickedIndex) != 0);
                            picture.setMD5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                            picture.setModifyTime(cursor.getLong(modifyTimeIndex));
                            picture.setRandomMonth(cursor.getInt(randomMonthIndex));
                            picture.setPopular(cursor.getInt(popularIndex) != 0);
                            String info1;
                            if (cursor.isNull(info1Index))
                            {
                                info1 = null;
                            }
                            else
                            {
                                info1 = cursor.getString(info1Index);
                            }

                            picture.setInfo1(info1);
                            String info2;
                            if (cursor.isNull(info2Index))
                            {
                                info2 = null;
                            }
                            else
                            {
                                info2 = cursor.getString(info2Index);
                            }

                            picture.setInfo2(info2);
                            picture.setPicGameType(cursor.getInt(gameTypeIndex));
                            picture.setRes1(cursor.getInt(res1Index));
                            picture.setRes2(cursor.getInt(res2Index));
                            String res3;
                            if (cursor.isNull(res3Index))
                            {
                                res3 = null;
                            }
                            else
                            {
                                res3 = cursor.getString(res3Index);
                            }

                            picture.setRes3(res3);
                            String res4;
                            if (cursor.isNull(res4Index))
                            {
                                res4 = null;
                            }
                            else
                            {
                                res4 = cursor.getString(res4Index);
                            }

                            picture.setRes4(res4);
                            // res_5 and res_6 are read as long while res_1 and res_2 are read as
                            // int. A value in res_1 or res_2 above the int range would not survive
                            // this read.
                            picture.setRes5(cursor.getLong(res5Index));
                            picture.setRes6(cursor.getLong(res6Index));
                            picture.setFamous(cursor.getInt(famousIndex) != 0);
                            picture.setTop(cursor.getInt(topIndex) != 0);
                            list.add(picture);
                        }

                        return list;
                    }
                };
            }
        };
    }

    @Override
    public void updatePicture(CBPicture picture)
    {
        // assertNotSuspendingTransaction() then beginTransaction() come before the write.
        // setTransactionSuccessful() is reached only when handle returns without throwing, while
        // endTransaction() in finally always runs.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try
        {
            this.__updateAdapterOfCBPicture.handle(picture);
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
        }

    }

    /**
     * Paged source of pictures with an event in the given year and month on day number day or
     * earlier.
     */
    @Override
    public DataSource.Factory pagedDailyRange(int year, int month, int day)
    {
        // The IN subquery returns each picture at most once, however many events match it, unlike
        // the join in observeDailyRange. There is no ORDER BY, so SQL sets no row order here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE id in (Select picid from event where mYear = ? and mMonth = ? and mDay<= ?)", 3);
        // The three placeholders bind in order: year to 1, month to 2, day to 3. They are bound
        // once here, so every source the factory creates sees the same values.
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        return new DataSource.Factory()
        {
            @Override
            public LimitOffsetDataSource create()
            {
                return new LimitOffsetDataSource(__db, query, false, true, "cbpicture", "event")
                {
                    @Override
                    protected List convertRows(Cursor cursor)
                    {
                        // Same column set and mapping as in pagedAllKeys. A column added to
                        // cbpicture has to be added to each of these copies.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                        int remainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                        int finishedOnceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                        int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                        int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                        int pickedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                        int md5Index = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                        int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                        int randomMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                        int popularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                        int info1Index = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                        int info2Index = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                        int gameTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                        int res1Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                        int res2Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                        int res3Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                        int res4Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                        int res5Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                        int res6Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                        int famousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                        int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                        List list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext())
                        {
                            CBPicture picture = new CBPicture();
                            picture.setId(cursor.getLong(idIndex));
                            picture.setVersion(cursor.getInt(versionIndex));
                            picture.setTotal(cursor.getInt(totalIndex));
                            picture.setRemain(cursor.getInt(remainIndex));
                            picture.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                            picture.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                            picture.setFinishedOnce(cursor.getInt(finishedOnceIndex) != 0);
                            picture.setFinished(cursor.getInt(finishedIndex) != 0);
                            picture.setLocked(cursor.getInt(lockedIndex) != 0);
                            picture.setPicked(cursor.getInt(pickedIndex) != 0);
                            picture.setMD5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                            picture.setModifyTime(cursor.getLong(modifyTimeIndex));
                            picture.setRandomMonth(cursor.getInt(randomMonthIndex));
                            picture.setPopular(cursor.getInt(popularIndex) != 0);
                            String info1;
                            if (cursor.isNull(info1Index))
                            {
                                info1 = null;
                            }
                            else
                            {
                                info1 = cursor.getString(info1Index);
                            }

                            picture.setInfo1(info1);
                            String info2;
                            if (cursor.isNull(info2Index))
                            {
                                info2 = null;
                            }
                            else
                            {
                                info2 = cursor.getString(info2Index);
                            }

                            picture.setInfo2(info2);
                            picture.setPicGameType(cursor.getInt(gameTypeIndex));
                            picture.setRes1(cursor.getInt(res1Index));
                            picture.setRes2(cursor.getInt(res2Index));
                            String res3;
                            if (cursor.isNull(res3Index))
                            {
                                res3 = null;
                            }
                            else
                            {
                                res3 = cursor.getString(res3Index);
                            }

                            picture.setRes3(res3);
                            String res4;
                            if (cursor.isNull(res4Index))
                            {
                                res4 = null;
                            }
                            else
                            {
                                res4 = cursor.getString(res4Index);
                            }

                            picture.setRes4(res4);
                            picture.setRes5(cursor.getLong(res5Index));
                            picture.setRes6(cursor.getLong(res6Index));
                            picture.setFamous(cursor.getInt(famousIndex) != 0);
                            picture.setTop(cursor.getInt(topIndex) != 0);
                            list.add(picture);
                        }

                        return list;
                    }
                };
            }
        };
    }

    @Override
    public void updatePictures(List pictures)
    {
        // Same order as updatePicture, applied to the whole list in one handleMultiple call.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try
        {
            this.__updateAdapterOfCBPicture.handleMultiple(pictures);
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
        }

    }

    /**
     * Observable list of pictures with an event in the given year and month up to day, with the
     * latest mDay first.
     */
    @Override
    public LiveData observeDailyRange(int year, int month, int day)
    {
        // This is an inner join, so a picture with several events in the same year and month, each
        // with mDay up to the bound, appears once per matching event. For day 5, one picture with
        // events on days 2 and 4 gives two list entries, ordered 4 then 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT cbpicture.* FROM cbpicture,event  WHERE  event.picid = cbpicture.id AND  mYear = ? AND mMonth = ? AND mDay<= ? ORDER BY mDay DESC", 3);
        // Bound once per call. The returned LiveData always observes this same year, month and
        // day.
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        // Names the tables the SQL reads, cbpicture and event. Keep this list in step with the
        // query when the SQL changes.
        return __db.getInvalidationTracker().createLiveData(new String[] {"cbpicture", "event"}, false, new Callable<List<CBPicture>>()
        {
            @Override
            public List<CBPicture> call()
            {
                Cursor cursor = DBUtil.query(__db, query, false, null);
                List<CBPicture> list;
                try
                {
                    // The mapping runs inside the try so the finally below still closes the cursor
                    // if a lookup fails.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                    int remainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int finishedOnceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                    int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                    int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                    int pickedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                    int md5Index = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                    int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                    int randomMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                    int popularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                    int info1Index = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                    int info2Index = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                    int gameTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                    int res1Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                    int res2Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                    int res3Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                    int res4Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                    int res5Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                    int res6Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                    int famousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                    int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext())
                    {
                        CBPicture picture = new CBPicture();
                        picture.setId(cursor.getLong(idIndex));
                        picture.setVersion(cursor.getInt(versionIndex));
                        picture.setTotal(cursor.getInt(totalIndex));
                        picture.setRemain(cursor.getInt(remainIndex));
                        picture.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        picture.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                        picture.setFinishedOnce(cursor.getInt(finishedOnceIndex) != 0);
                        picture.setFinished(cursor.getInt(finishedIndex) != 0);
                        picture.setLocked(cursor.getInt(lockedIndex) != 0);
                        picture.setPicked(cursor.getInt(pickedIndex) != 0);
                        picture.setMD5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                        picture.setModifyTime(cursor.getLong(modifyTimeIndex));
                        picture.setRandomMonth(cursor.getInt(randomMonthIndex));
                        picture.setPopular(cursor.getInt(popularIndex) != 0);
                        String info1;
                        if (cursor.isNull(info1Index))
                        {
                            info1 = null;
                        }
                        else
                        {
                            info1 = cursor.getString(info1Index);
                        }

                        picture.setInfo1(info1);
                        String info2;
                        if (cursor.isNull(info2Index))
                        {
                            info2 = null;
                        }
                        else
                        {
                            info2 = cursor.getString(info2Index);
                        }

                        picture.setInfo2(info2);
                        picture.setPicGameType(cursor.getInt(gameTypeIndex));
                        picture.setRes1(cursor.getInt(res1Index));
                        picture.setRes2(cursor.getInt(res2Index));
                        String res3;
                        if (cursor.isNull(res3Index))
                        {
                            res3 = null;
                        }
                        else
                        {
                            res3 = cursor.getString(res3Index);
                        }

                        picture.setRes3(res3);
                        String res4;
                        if (cursor.isNull(res4Index))
                        {
                            res4 = null;
                        }
                        else
                        {
                            res4 = cursor.getString(res4Index);
                        }

                        picture.setRes4(res4);
                        picture.setRes5(cursor.getLong(res5Index));
                        picture.setRes6(cursor.getLong(res6Index));
                        picture.setFamous(cursor.getInt(famousIndex) != 0);
                        // Same nonzero-is-true rule as the other boolean columns.
                        boolean top;
                        if (cursor.getInt(topIndex) != 0)
                        {
                            top = true;
                        }
                        else
                        {
                            top = false;
                        }

                        picture.setTop(top);
                        list.add(picture);
                    }
                }
                finally
                {
                    // Closing in finally frees the cursor even when a column lookup or a row read
                    // throws. The list is returned only after the close.
                    cursor.close();
                }

                return list;
            }

            @Override
            protected void finalize()
            {
                // The query is released only when this callable is finalized. Until then the same
                // bound query is reused on every call().
                query.release();
            }
        });
    }

    /**
     * Writes one row picked by id. The Java parameters bind in this order: flag to 1, firstText to
     * 2, firstNumber to 3, secondNumber to 4, secondText to 5.
     */
    @Override
    protected void updatePictureState(long id, boolean flag, String firstText, int firstNumber, int secondNumber, String secondText)
    {
        __db.assertNotSuspendingTransaction();
        // acquire must be paired with the release in finally. Any new early return between these
        // points would keep the shared statement checked out.
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdatePictureState.acquire();
        long flagValue;
        if (flag)
        {
            flagValue = 1L;
        }
        else
        {
            flagValue = 0L;
        }

        // SQL has no boolean type, so true is stored as 1 and false as 0.
        statement.bindLong(1, flagValue);
        if (firstText == null)
        {
            // A null argument binds SQL NULL, not the text "null".
            statement.bindNull(2);
        }
        else
        {
            statement.bindString(2, firstText);
        }

        // The int arguments widen to long without loss. For example, -3 binds as -3.
        statement.bindLong(3, firstNumber);
        statement.bindLong(4, secondNumber);
        if (secondText == null)
        {
            statement.bindNull(5);
        }
        else
        {
            statement.bindString(5, secondText);
        }

        // the row id is the last parameter of the statement
        statement.bindLong(6, id);
        // All six parameters are bound before beginTransaction(). The execute, setTransactionSuccessful()
        // and endTransaction() steps then run in the same order as in the other write methods.
        __db.beginTransaction();
        try
        {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
            // The shared statement goes back after endTransaction(), even when executeUpdateDelete throws, so
            // the next caller can acquire it.
            this.__preparedStmtOfUpdatePictureState.release(statement);
        }

    }

    /**
     * Paged source of pictures whose res_1 is 0, leaving out daily and facebook types, with the
     * highest version first.
     */
    @Override
    public DataSource.Factory pagedRecentlyPlayed()
    {
        // A row whose type is NULL makes both NOT LIKE tests NULL, so it is left out along with
        // daily and facebook types. SQLite's LIKE ignores case for ASCII letters, so "Daily" is
        // excluded too. id is the last sort key, which gives every row a fixed place and keeps
        // offset pages from trading tied rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE type not like '%daily%' AND type not like '%facebook%' and res_1 = 0 ORDER BY version DESC, res_6 ASC, id ASC", 0);
        return new DataSource.Factory()
        {
            @Override
            public LimitOffsetDataSource create()
            {
                return new LimitOffsetDataSource(__db, query, false, true, "cbpicture")
                {
                    @Override
                    protected List convertRows(Cursor cursor)
                    {
                        // Same mapping as in the other paged sources. The column names here must
                        // match the cbpicture schema exactly, including "mD5" and "g_type".
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                        int remainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remain");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                        int finishedOnceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finishedOnce");
                        int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                        int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                        int pickedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picked");
                        int md5Index = CursorUtil.getColumnIndexOrThrow(cursor, "mD5");
                        int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyTime");
                        int randomMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomMonth");
                        int popularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
                        int info1Index = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
                        int info2Index = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
                        int gameTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "g_type");
                        int res1Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_1");
                        int res2Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_2");
                        int res3Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_3");
                        int res4Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_4");
                        int res5Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_5");
                        int res6Index = CursorUtil.getColumnIndexOrThrow(cursor, "res_6");
                        int famousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFamous");
                        int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                        List list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext())
                        {
                            CBPicture picture = new CBPicture();
                            picture.setId(cursor.getLong(idIndex));
                            picture.setVersion(cursor.getInt(versionIndex));
                            picture.setTotal(cursor.getInt(totalIndex));
                            picture.setRemain(cursor.getInt(remainIndex));
                            picture.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                            picture.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                            picture.setFinishedOnce(cursor.getInt(finishedOnceIndex) != 0);
                            picture.setFinished(cursor.getInt(finishedIndex) != 0);
                            picture.setLocked(cursor.getInt(lockedIndex) != 0);
                            picture.setPicked(cursor.getInt(pickedIndex) != 0);
                            picture.setMD5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                            picture.setModifyTime(cursor.getLong(modifyTimeIndex));
                            picture.setRandomMonth(cursor.getInt(randomMonthIndex));
                            picture.setPopular(cursor.getInt(popularIndex) != 0);
                            String info1;
                            if (cursor.isNull(info1Index))
                            {
                                info1 = null;
                            }
                            else
                            {
                                info1 = cursor.getString(info1Index);
                            }

                            picture.setInfo1(info1);
                            String info2;
                            if (cursor.isNull(info2Index))
                            {
                                info2 = null;
                            }
                            else
                            {
                                info2 = cursor.getString(info2Index);
                            }

                            picture.setInfo2(info2);
                            picture.setPicGameType(cursor.getInt(gameTypeIndex));
                            picture.setRes1(cursor.getInt(res1Index));
                            picture.setRes2(cursor.getInt(res2Index));
                            String res3;
                            if (cursor.isNull(res3Index))
                            {
                                res3 = null;
                            }
                            else
                            {
                                res3 = cursor.getString(res3Index);
                            }

                            picture.setRes3(res3);
                            String res4;
                            if (cursor.isNull(res4Index))
                            {
                                res4 = null;
                            }
                            else
                            {
                                res4 = cursor.getString(res4Index);
                            }

                            picture.setRes4(res4);
                            picture.setRes5(cursor.getLong(res5Index));
                            picture.setRes6(cursor.getLong(res6Index));
                            picture.setFamous(cursor.getInt(famousIndex) != 0);
                            picture.setTop(cursor.getInt(topIndex) != 0);
                            list.add(picture);
                        }

                        return list;
                    }
                };
            }
        };
    }

  @Override
  public void deletePicturesOfVersion(final int version) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVersion.acquire();
    _stmt.bindLong(1, version);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByVersion.release(_stmt);
    }
  }
}
