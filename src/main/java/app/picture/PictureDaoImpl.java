package app.picture;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

}
