package app.picture;

import android.database.Cursor;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;

import o3.DataSource;
import v3.RoomSQLiteQuery;
import v3.f_2;
import v3.m_2;
import y3.CursorUtil;
import x3.LimitOffsetDataSource;

/**
 * Paged read queries over the cbpicture table. Each method builds its SQL and one RoomSQLiteQuery
 * up front, then returns a DataSource.Factory. Every create() call wraps that same query object in
 * a fresh LimitOffsetDataSource. The row mapping is repeated in all five methods, so a column
 * added to CBPicture has to be mapped in each copy.
 */
@SuppressWarnings("all")
public final class PictureDaoImpl extends PictureDao {
  private final f_2 deletionAdapter;

  private final m_2 clearStatement;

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
        return new LimitOffsetDataSource(databaseOf(PictureDaoImpl.this), query, false, true, "cbpicture") {
            // Turns one page of rows into CBPicture objects in cursor order. moveToNext runs
            // before the first read, so the cursor must arrive positioned before the first row to
            // map. An empty cursor gives an empty list.
            @Override
            protected List convertRows(Cursor cursor) {
              // These lookups run once per page, not once per row inside the loop below.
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
              // The column is spelled "mD5". Renaming the entity field or setter must keep this
              // exact column name.
              final int _cursorIndexOfMD5 = CursorUtil.e(cursor, "mD5");
              final int _cursorIndexOfModifyTime = CursorUtil.e(cursor, "modifyTime");
              final int _cursorIndexOfRandomMonth = CursorUtil.e(cursor, "randomMonth");
              final int _cursorIndexOfIsPopular = CursorUtil.e(cursor, "isPopular");
              final int _cursorIndexOfInfo1 = CursorUtil.e(cursor, "info1");
              final int _cursorIndexOfInfo2 = CursorUtil.e(cursor, "info2");
              // The column is g_type, not picGameType. The string here must follow the table
              // schema, not the setter name.
              final int _cursorIndexOfPicGameType = CursorUtil.e(cursor, "g_type");
              final int _cursorIndexOfRes1 = CursorUtil.e(cursor, "res_1");
              final int _cursorIndexOfRes2 = CursorUtil.e(cursor, "res_2");
              final int _cursorIndexOfRes3 = CursorUtil.e(cursor, "res_3");
              final int _cursorIndexOfRes4 = CursorUtil.e(cursor, "res_4");
              final int _cursorIndexOfRes5 = CursorUtil.e(cursor, "res_5");
              final int _cursorIndexOfRes6 = CursorUtil.e(cursor, "res_6");
              final int _cursorIndexOfIsFamous = CursorUtil.e(cursor, "isFamous");
              final int _cursorIndexOfIsTop = CursorUtil.e(cursor, "isTop");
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
        return new LimitOffsetDataSource(databaseOf(PictureDaoImpl.this), query, false, true, "cbpicture") {
            // Same per-row mapping as in pagedPickedPictures. A change there has to be repeated
            // here.
            @Override
            protected List convertRows(Cursor cursor) {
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
              final int _cursorIndexOfIsPopular = CursorUtil.e(cursor, "isPopular");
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
        return new LimitOffsetDataSource(databaseOf(PictureDaoImpl.this), query, false, true, "cbpicture") {
            // Same per-row mapping as in pagedPickedPictures. A change there has to be repeated
            // here.
            @Override
            protected List convertRows(Cursor cursor) {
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
              final int _cursorIndexOfIsPopular = CursorUtil.e(cursor, "isPopular");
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
        return new LimitOffsetDataSource(databaseOf(PictureDaoImpl.this), query, false, true, "cbpicture") {
            // Same per-row mapping as in pagedPickedPictures. A change there has to be repeated
            // here.
            @Override
            protected List convertRows(Cursor cursor) {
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
              final int _cursorIndexOfIsPopular = CursorUtil.e(cursor, "isPopular");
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
        return new LimitOffsetDataSource(databaseOf(PictureDaoImpl.this), query, false, true, "cbpicture") {
            // Same per-row mapping as in pagedPickedPictures. A change there has to be repeated
            // here.
            @Override
            protected List convertRows(Cursor cursor) {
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
              final int _cursorIndexOfIsPopular = CursorUtil.e(cursor, "isPopular");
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
}
