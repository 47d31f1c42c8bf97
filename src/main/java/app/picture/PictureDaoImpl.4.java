package app.picture;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import o3.DataSource;
import v3.EntityDeletionOrUpdateAdapter;
import v3.EntityInsertionAdapter;
import v3.RoomSQLiteQuery;
import v3.SharedSQLiteStatement;
import x3.LimitOffsetDataSource;
import y3.CursorUtil;
import y3.DBUtil;

// Room DAO implementation for CBPicture: paged lists, a limited live list and lookups by key.
public final class PictureDaoImpl extends PictureDao {
  /**
   * Database that every query in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CBPicture> __insertionAdapterOfCBPicture;

  private final EntityDeletionOrUpdateAdapter<CBPicture> __deletionAdapterOfCBPicture;

  private final SharedSQLiteStatement __preparedStmt;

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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 1);
    if (gameType == null) {
      _statement.p0(1);
    } else {
      _statement.Y(1, gameType);
    }
    // The statement and the bound gameType are captured once, so every data source this factory
    // creates reruns the same query with the same pattern.
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource a() {
        // Each page is a slice of the ordered result, so the ORDER BY above decides which rows
        // land on which page.
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List m(final Cursor cursor) {
            // Positions for all 25 columns are fetched once per cursor, before the row loop,
            // rather than once per row.
            final int _cursorIndexOfId = CursorUtil.e(cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.e(cursor, "version");
            final int _cursorIndexOfTotal = CursorUtil.e(cursor, "total");
            final int _cursorIndexOfRemain = CursorUtil.e(cursor, "remain");
            final int _cursorIndexOfType = CursorUtil.e(cursor, "type");
            final int _cursorIndexOfKey = CursorUtil.e(cursor, "key");
            final int _cursorIndexOfFinishedOnce = CursorUtil.e(cursor, "finishedOnce");
            final int _cursorIndexOfFinished = CursorUtil.e(cursor, "finished");
            final int _cursorIndexOfLocked = CursorUtil.e(cursor, "locked");
            final int _cursorIndexOfPicked = CursorUtil.e(cursor, "picked");
            final int _cursorIndexOfMD5 = CursorUtil.e(cursor, "mD5");
            final int _cursorIndexOfModifyTime = CursorUtil.e(cursor, "modifyTime");
            final int _cursorIndexOfRandomMonth = CursorUtil.e(cursor, "randomMonth");
            final int _cursorIndexOfPopular = CursorUtil.e(cursor, "isPopular");
            final int _cursorIndexOfInfo1 = CursorUtil.e(cursor, "info1");
            final int _cursorIndexOfInfo2 = CursorUtil.e(cursor, "info2");
            // The column g_type feeds setPicGameType and isPopular feeds setPopular; keep each
            // pair in step if either side is renamed.
            final int _cursorIndexOfPicGameType = CursorUtil.e(cursor, "g_type");
            final int _cursorIndexOfRes1 = CursorUtil.e(cursor, "res_1");
            final int _cursorIndexOfRes2 = CursorUtil.e(cursor, "res_2");
            final int _cursorIndexOfRes3 = CursorUtil.e(cursor, "res_3");
            final int _cursorIndexOfRes4 = CursorUtil.e(cursor, "res_4");
            final int _cursorIndexOfRes5 = CursorUtil.e(cursor, "res_5");
            final int _cursorIndexOfRes6 = CursorUtil.e(cursor, "res_6");
            final int _cursorIndexOfIsFamous = CursorUtil.e(cursor, "isFamous");
            final int _cursorIndexOfIsTop = CursorUtil.e(cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 1);
    // limit fills the single ? at the end of the LIMIT clause.
    _statement.g0(1, limit);
    return __db.l().e(new String[]{"cbpicture"}, false, new Callable<List<CBPicture>>() {
      @Override
      public List<CBPicture> call() {
        // Each call opens its own cursor, which the finally block closes even if mapping a row
        // throws.
        final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
        try {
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
          final int _cursorIndexOfIsFamous = CursorUtil.e(_cursor, "isFamous");
          final int _cursorIndexOfIsTop = CursorUtil.e(_cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 0);
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource a() {
        return new LimitOffsetDataSource<CBPicture>(__db, _statement, false, true, "cbpicture") {
          @Override
          protected List m(final Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.e(cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.e(cursor, "version");
            final int _cursorIndexOfTotal = CursorUtil.e(cursor, "total");
            final int _cursorIndexOfRemain = CursorUtil.e(cursor, "remain");
            final int _cursorIndexOfType = CursorUtil.e(cursor, "type");
            final int _cursorIndexOfKey = CursorUtil.e(cursor, "key");
            final int _cursorIndexOfFinishedOnce = CursorUtil.e(cursor, "finishedOnce");
            final int _cursorIndexOfFinished = CursorUtil.e(cursor, "finished");
            final int _cursorIndexOfLocked = CursorUtil.e(cursor, "locked");
            final int _cursorIndexOfPicked = CursorUtil.e(cursor, "picked");
            final int _cursorIndexOfMD5 = CursorUtil.e(cursor, "mD5");
            final int _cursorIndexOfModifyTime = CursorUtil.e(cursor, "modifyTime");
            final int _cursorIndexOfRandomMonth = CursorUtil.e(cursor, "randomMonth");
            final int _cursorIndexOfPopular = CursorUtil.e(cursor, "isPopular");
            final int _cursorIndexOfInfo1 = CursorUtil.e(cursor, "info1");
            final int _cursorIndexOfInfo2 = CursorUtil.e(cursor, "info2");
            final int _cursorIndexOfPicGameType = CursorUtil.e(cursor, "g_type");
            final int _cursorIndexOfRes1 = CursorUtil.e(cursor, "res_1");
            final int _cursorIndexOfRes2 = CursorUtil.e(cursor, "res_2");
            final int _cursorIndexOfRes3 = CursorUtil.e(cursor, "res_3");
            final int _cursorIndexOfRes4 = CursorUtil.e(cursor, "res_4");
            final int _cursorIndexOfRes5 = CursorUtil.e(cursor, "res_5");
            final int _cursorIndexOfRes6 = CursorUtil.e(cursor, "res_6");
            final int _cursorIndexOfIsFamous = CursorUtil.e(cursor, "isFamous");
            final int _cursorIndexOfIsTop = CursorUtil.e(cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 1);
    if (key == null) {
      _statement.p0(1);
    } else {
      _statement.Y(1, key);
    }
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfIsFamous = CursorUtil.e(_cursor, "isFamous");
      final int _cursorIndexOfIsTop = CursorUtil.e(_cursor, "isTop");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 1);
    if (key == null) {
      _statement.p0(1);
    } else {
      _statement.Y(1, key);
    }
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfIsFamous = CursorUtil.e(_cursor, "isFamous");
      final int _cursorIndexOfIsTop = CursorUtil.e(_cursor, "isTop");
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
}
