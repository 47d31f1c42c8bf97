package app.picture;

import android.database.Cursor;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;

import v3.l_2;
import v3.m_2;

/**
 * Five paged queries over cbpicture. They differ only in their WHERE and ORDER BY clauses, and all
 * five convert cursor rows to CBPicture with the same copied mapping. A column added to or renamed
 * in CBPicture must be changed in all five copies, or the queries will fill the entity
 * differently.
 */
@SuppressWarnings("unchecked")
public final class PictureDaoImpl extends PictureDao {
  private final v3.f_2 __deletionAdapterOfCBPicture;

  private final m_2 __preparedStmt;

  @Override
  public o3.d_2.a_2 pagedLockedPictures() {
    // Rows are ordered by res_1 first, then version, then id. For example, rows (res_1=2,
    // version=5, id=9), (res_1=2, version=5, id=3) and (res_1=0, version=8, id=1) come out as ids
    // 3, 9, 1. A high res_1 outranks a high version.
    final String _sql = "SELECT * FROM cbpicture WHERE type like '%facebook%' AND NOT finished ORDER BY res_1 desc, "
      + "version desc, id ASC";
    // The statement is built once per call of this method and captured by the factory below. Every
    // object that a() returns shares this one statement.
    final l_2 _statement = l_2.c(_sql, 0);
    return new o3.d_2.a_2() {

      // Each call builds a new x3.a_2 around the same database and the same statement. Repeated
      // calls do not re-create the SQL text.
      @Override
      public x3.a_2 a() {
        return new x3.a_2(PictureDaoImpl.getDatabase(PictureDaoImpl.this), _statement, false, true, "cbpicture") {
          @Override
          protected List m(final Cursor _cursor) {
            // Column positions are looked up once per cursor, before the loop, and reused for
            // every row. The names are the database column names, and several differ from their
            // setters: g_type feeds setPicGameType, res_1 to res_6 feed setRes1 to setRes6, and
            // mD5 feeds setMD5.
            final int _CursorIndexOfId = y3.b_2.e(_cursor, "id");
            final int _CursorIndexOfVersion = y3.b_2.e(_cursor, "version");
            final int _CursorIndexOfTotal = y3.b_2.e(_cursor, "total");
            final int _CursorIndexOfRemain = y3.b_2.e(_cursor, "remain");
            final int _CursorIndexOfType = y3.b_2.e(_cursor, "type");
            final int _CursorIndexOfKey = y3.b_2.e(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = y3.b_2.e(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = y3.b_2.e(_cursor, "finished");
            final int _CursorIndexOfLocked = y3.b_2.e(_cursor, "locked");
            final int _CursorIndexOfPicked = y3.b_2.e(_cursor, "picked");
            final int _CursorIndexOfMD5 = y3.b_2.e(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = y3.b_2.e(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = y3.b_2.e(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = y3.b_2.e(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = y3.b_2.e(_cursor, "info1");
            final int _CursorIndexOfInfo2 = y3.b_2.e(_cursor, "info2");
            final int _CursorIndexOfPicGameType = y3.b_2.e(_cursor, "g_type");
            final int _CursorIndexOfRes1 = y3.b_2.e(_cursor, "res_1");
            final int _CursorIndexOfRes2 = y3.b_2.e(_cursor, "res_2");
            final int _CursorIndexOfRes3 = y3.b_2.e(_cursor, "res_3");
            final int _CursorIndexOfRes4 = y3.b_2.e(_cursor, "res_4");
            final int _CursorIndexOfRes5 = y3.b_2.e(_cursor, "res_5");
            final int _CursorIndexOfRes6 = y3.b_2.e(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = y3.b_2.e(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = y3.b_2.e(_cursor, "isTop");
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
  public o3.d_2.a_2 pagedFamousPictures() {
    // isPopular is tested as a bare value, so any nonzero value passes. Both 0 and NULL are
    // excluded, and NOT locked likewise excludes rows whose locked is NULL.
    final String _sql = "SELECT * FROM cbpicture WHERE isPopular AND NOT locked ORDER BY version DESC, id ASC";
    final l_2 _statement = l_2.c(_sql, 0);
    return new o3.d_2.a_2() {
      @Override
      public x3.a_2 a() {
        return new x3.a_2(PictureDaoImpl.getDatabase(PictureDaoImpl.this), _statement, false, true, "cbpicture") {
          @Override
          protected List m(final Cursor _cursor) {
            final int _CursorIndexOfId = y3.b_2.e(_cursor, "id");
            final int _CursorIndexOfVersion = y3.b_2.e(_cursor, "version");
            final int _CursorIndexOfTotal = y3.b_2.e(_cursor, "total");
            final int _CursorIndexOfRemain = y3.b_2.e(_cursor, "remain");
            final int _CursorIndexOfType = y3.b_2.e(_cursor, "type");
            final int _CursorIndexOfKey = y3.b_2.e(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = y3.b_2.e(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = y3.b_2.e(_cursor, "finished");
            final int _CursorIndexOfLocked = y3.b_2.e(_cursor, "locked");
            final int _CursorIndexOfPicked = y3.b_2.e(_cursor, "picked");
            final int _CursorIndexOfMD5 = y3.b_2.e(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = y3.b_2.e(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = y3.b_2.e(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = y3.b_2.e(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = y3.b_2.e(_cursor, "info1");
            final int _CursorIndexOfInfo2 = y3.b_2.e(_cursor, "info2");
            final int _CursorIndexOfPicGameType = y3.b_2.e(_cursor, "g_type");
            final int _CursorIndexOfRes1 = y3.b_2.e(_cursor, "res_1");
            final int _CursorIndexOfRes2 = y3.b_2.e(_cursor, "res_2");
            final int _CursorIndexOfRes3 = y3.b_2.e(_cursor, "res_3");
            final int _CursorIndexOfRes4 = y3.b_2.e(_cursor, "res_4");
            final int _CursorIndexOfRes5 = y3.b_2.e(_cursor, "res_5");
            final int _CursorIndexOfRes6 = y3.b_2.e(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = y3.b_2.e(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = y3.b_2.e(_cursor, "isTop");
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
  public o3.d_2.a_2 pagedDailyPictures() {
    // Same as pagedFamousPictures with NOT finished added. A popular, unlocked row drops out of
    // this list once finished becomes nonzero, but it stays in the famous list.
    final String _sql = "SELECT * FROM cbpicture WHERE isPopular AND NOT finished AND NOT locked ORDER BY version DESC, id ASC";
    final l_2 _statement = l_2.c(_sql, 0);
    return new o3.d_2.a_2() {
      @Override
      public x3.a_2 a() {
        return new x3.a_2(PictureDaoImpl.getDatabase(PictureDaoImpl.this), _statement, false, true, "cbpicture") {
          @Override
          protected List m(final Cursor _cursor) {
            final int _CursorIndexOfId = y3.b_2.e(_cursor, "id");
            final int _CursorIndexOfVersion = y3.b_2.e(_cursor, "version");
            final int _CursorIndexOfTotal = y3.b_2.e(_cursor, "total");
            final int _CursorIndexOfRemain = y3.b_2.e(_cursor, "remain");
            final int _CursorIndexOfType = y3.b_2.e(_cursor, "type");
            final int _CursorIndexOfKey = y3.b_2.e(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = y3.b_2.e(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = y3.b_2.e(_cursor, "finished");
            final int _CursorIndexOfLocked = y3.b_2.e(_cursor, "locked");
            final int _CursorIndexOfPicked = y3.b_2.e(_cursor, "picked");
            final int _CursorIndexOfMD5 = y3.b_2.e(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = y3.b_2.e(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = y3.b_2.e(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = y3.b_2.e(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = y3.b_2.e(_cursor, "info1");
            final int _CursorIndexOfInfo2 = y3.b_2.e(_cursor, "info2");
            final int _CursorIndexOfPicGameType = y3.b_2.e(_cursor, "g_type");
            final int _CursorIndexOfRes1 = y3.b_2.e(_cursor, "res_1");
            final int _CursorIndexOfRes2 = y3.b_2.e(_cursor, "res_2");
            final int _CursorIndexOfRes3 = y3.b_2.e(_cursor, "res_3");
            final int _CursorIndexOfRes4 = y3.b_2.e(_cursor, "res_4");
            final int _CursorIndexOfRes5 = y3.b_2.e(_cursor, "res_5");
            final int _CursorIndexOfRes6 = y3.b_2.e(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = y3.b_2.e(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = y3.b_2.e(_cursor, "isTop");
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
  public o3.d_2.a_2 pagedRecentPictures() {
    // The parentheses around the g_type tests are required because AND binds tighter than OR in
    // SQL. Without them, the type, res_1 and locked conditions would apply only to the g_type == 5
    // branch, and rows of types 1, 2 and 4 would pass regardless of those conditions.
    final String _sql = "SELECT * FROM cbpicture WHERE (g_type == 1 OR g_type == 2 or g_type == 4 OR g_type == 5)" +
      " and " +
      "type not like '%oil%' and type not like '%PT%' AND res_1 = 0 " +
      " AND type not like '%daily%' AND NOT locked ORDER BY version DESC, id ASC";
    final l_2 _statement = l_2.c(_sql, 0);
    return new o3.d_2.a_2() {
      @Override
      public x3.a_2 a() {
        return new x3.a_2(PictureDaoImpl.getDatabase(PictureDaoImpl.this), _statement, false, true, "cbpicture") {
          @Override
          protected List m(final Cursor _cursor) {
            final int _CursorIndexOfId = y3.b_2.e(_cursor, "id");
            final int _CursorIndexOfVersion = y3.b_2.e(_cursor, "version");
            final int _CursorIndexOfTotal = y3.b_2.e(_cursor, "total");
            final int _CursorIndexOfRemain = y3.b_2.e(_cursor, "remain");
            final int _CursorIndexOfType = y3.b_2.e(_cursor, "type");
            final int _CursorIndexOfKey = y3.b_2.e(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = y3.b_2.e(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = y3.b_2.e(_cursor, "finished");
            final int _CursorIndexOfLocked = y3.b_2.e(_cursor, "locked");
            final int _CursorIndexOfPicked = y3.b_2.e(_cursor, "picked");
            final int _CursorIndexOfMD5 = y3.b_2.e(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = y3.b_2.e(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = y3.b_2.e(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = y3.b_2.e(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = y3.b_2.e(_cursor, "info1");
            final int _CursorIndexOfInfo2 = y3.b_2.e(_cursor, "info2");
            final int _CursorIndexOfPicGameType = y3.b_2.e(_cursor, "g_type");
            final int _CursorIndexOfRes1 = y3.b_2.e(_cursor, "res_1");
            final int _CursorIndexOfRes2 = y3.b_2.e(_cursor, "res_2");
            final int _CursorIndexOfRes3 = y3.b_2.e(_cursor, "res_3");
            final int _CursorIndexOfRes4 = y3.b_2.e(_cursor, "res_4");
            final int _CursorIndexOfRes5 = y3.b_2.e(_cursor, "res_5");
            final int _CursorIndexOfRes6 = y3.b_2.e(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = y3.b_2.e(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = y3.b_2.e(_cursor, "isTop");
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
  public o3.d_2.a_2 pagedFavoritePictures() {
    // Same filter as pagedRecentPictures, with "not finished" added. Rows leave this list once
    // finished is set. The missing space in ")and" is still valid SQL.
    final String _sql = "SELECT * FROM cbpicture WHERE (g_type == 1 OR g_type == 2 or g_type == 4 OR g_type == 5 " +
      ")and " +
      "type not like '%oil%' and type not like '%PT%' AND res_1 = 0 " +
      " AND type not like '%daily%' AND NOT locked and not finished ORDER BY"
      + " " +
      "version " +
      "DESC, id ASC";
    final l_2 _statement = l_2.c(_sql, 0);
    return new o3.d_2.a_2() {
      @Override
      public x3.a_2 a() {
        return new x3.a_2(PictureDaoImpl.getDatabase(PictureDaoImpl.this), _statement, false, true, "cbpicture") {
          @Override
          protected List m(final Cursor _cursor) {
            final int _CursorIndexOfId = y3.b_2.e(_cursor, "id");
            final int _CursorIndexOfVersion = y3.b_2.e(_cursor, "version");
            final int _CursorIndexOfTotal = y3.b_2.e(_cursor, "total");
            final int _CursorIndexOfRemain = y3.b_2.e(_cursor, "remain");
            final int _CursorIndexOfType = y3.b_2.e(_cursor, "type");
            final int _CursorIndexOfKey = y3.b_2.e(_cursor, "key");
            final int _CursorIndexOfFinishedOnce = y3.b_2.e(_cursor, "finishedOnce");
            final int _CursorIndexOfFinished = y3.b_2.e(_cursor, "finished");
            final int _CursorIndexOfLocked = y3.b_2.e(_cursor, "locked");
            final int _CursorIndexOfPicked = y3.b_2.e(_cursor, "picked");
            final int _CursorIndexOfMD5 = y3.b_2.e(_cursor, "mD5");
            final int _CursorIndexOfModifyTime = y3.b_2.e(_cursor, "modifyTime");
            final int _CursorIndexOfRandomMonth = y3.b_2.e(_cursor, "randomMonth");
            final int _CursorIndexOfIsPopular = y3.b_2.e(_cursor, "isPopular");
            final int _CursorIndexOfInfo1 = y3.b_2.e(_cursor, "info1");
            final int _CursorIndexOfInfo2 = y3.b_2.e(_cursor, "info2");
            final int _CursorIndexOfPicGameType = y3.b_2.e(_cursor, "g_type");
            final int _CursorIndexOfRes1 = y3.b_2.e(_cursor, "res_1");
            final int _CursorIndexOfRes2 = y3.b_2.e(_cursor, "res_2");
            final int _CursorIndexOfRes3 = y3.b_2.e(_cursor, "res_3");
            final int _CursorIndexOfRes4 = y3.b_2.e(_cursor, "res_4");
            final int _CursorIndexOfRes5 = y3.b_2.e(_cursor, "res_5");
            final int _CursorIndexOfRes6 = y3.b_2.e(_cursor, "res_6");
            final int _CursorIndexOfIsFamous = y3.b_2.e(_cursor, "isFamous");
            final int _CursorIndexOfIsTop = y3.b_2.e(_cursor, "isTop");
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

}
