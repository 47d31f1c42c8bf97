package app.picture;

import android.database.Cursor;

import androidx.lifecycle.b0_2;
import androidx.room.r_2;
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
 * Maps rows of the cbpicture table to CBPicture objects. Every query selects all columns and
 * copies them into a fresh entity using the same column-to-setter mapping, which is written out
 * once per method. A column added to the table must be added to all five copies, or the new field
 * stays at its default in the methods left out.
 */
public final class PictureDaoImpl extends PictureDao {
    private final r_2 database;
    private final g_2 insertionAdapter;
    private final f_2 deletionOrUpdateAdapter;
    private final m_2 firstSharedStatement;
    private final m_2 secondSharedStatement;
    private final m_2 thirdSharedStatement;

    @Override
    public b0_2 observeRecent(int limit) {
        // A row qualifies only when type contains "sports", contains neither "transport" nor
        // "daily", and locked is false. SQLite compares ASCII letters case-insensitively under
        // LIKE. So a type such as "Sports_daily" passes the sports rule but is still dropped by
        // the daily rule. A row with a NULL type never qualifies, since LIKE and NOT LIKE on NULL
        // yield NULL rather than true. The only ? is the limit. A limit of 0 gives an empty list,
        // and in SQLite a negative limit lifts the cap. Ties on version are broken by ascending id
        // rather than left to the engine.
        final l_2 query = l_2.c(
                "SELECT * FROM cbpicture WHERE type like '%sports%' and type not like '%transport%' AND NOT locked " +
                        " AND type not like '%daily%' ORDER BY version DESC, id ASC limit ?",
                1
        );
        query.g0(1, limit);
        // The array names every table the SQL reads. Keep it in step if the query ever reads
        // another table.
        return this.database.l().e(
                new String[]{"cbpicture"},
                false,
                new Callable<List<CBPicture>>() {
                    @Override
                    public List<CBPicture> call() {
                        // The cursor is closed in the finally block below. If a setter or a read
                        // throws partway through a row, the cursor is still closed and no partial
                        // list is returned.
                        final Cursor cursor = c_2.b(PictureDaoImpl.accessDatabase(PictureDaoImpl.this), query, false, null);

                        try {
                            // Column positions are looked up by name once, before the loop, rather
                            // than per row. These are the table's column names, and some differ
                            // from the setter names: g_type feeds setPicGameType, and res_1 to
                            // res_6 feed setRes1 to setRes6. Renaming a column means changing the
                            // string here, not the setter.
                            final int idColumnIndex = b_2.e(cursor, "id");
                            final int versionColumnIndex = b_2.e(cursor, "version");
                            final int totalColumnIndex = b_2.e(cursor, "total");
                            final int remainColumnIndex = b_2.e(cursor, "remain");
                            final int typeColumnIndex = b_2.e(cursor, "type");
                            final int keyColumnIndex = b_2.e(cursor, "key");
                            final int finishedOnceColumnIndex = b_2.e(cursor, "finishedOnce");
                            final int finishedColumnIndex = b_2.e(cursor, "finished");
                            final int lockedColumnIndex = b_2.e(cursor, "locked");
                            final int pickedColumnIndex = b_2.e(cursor, "picked");
                            final int mD5ColumnIndex = b_2.e(cursor, "mD5");
                            final int modifyTimeColumnIndex = b_2.e(cursor, "modifyTime");
                            final int randomMonthColumnIndex = b_2.e(cursor, "randomMonth");
                            final int isPopularColumnIndex = b_2.e(cursor, "isPopular");
                            final int info1ColumnIndex = b_2.e(cursor, "info1");
                            final int info2ColumnIndex = b_2.e(cursor, "info2");
                            final int picGameTypeColumnIndex = b_2.e(cursor, "g_type");
                            final int res1ColumnIndex = b_2.e(cursor, "res_1");
                            final int res2ColumnIndex = b_2.e(cursor, "res_2");
                            final int res3ColumnIndex = b_2.e(cursor, "res_3");
                            final int res4ColumnIndex = b_2.e(cursor, "res_4");
                            final int res5ColumnIndex = b_2.e(cursor, "res_5");
                            final int res6ColumnIndex = b_2.e(cursor, "res_6");
                            final int isFamousColumnIndex = b_2.e(cursor, "isFamous");
                            final int isTopColumnIndex = b_2.e(cursor, "isTop");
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
    public b0_2 observeLocked(int limit) {
        // A row qualifies when finished is false, type does not contain "daily" (ignoring ASCII
        // case), and res_1 equals 0. Rows with a NULL type or a NULL finished drop out, because
        // NOT and NOT LIKE on NULL yield NULL. The order is version descending, then res_6
        // descending, then id ascending as the final tie-break.
        final l_2 query = l_2.c(
                "SELECT * FROM cbpicture WHERE NOT finished AND type not like '%daily%' and res_1 = 0 ORDER BY version DESC, res_6 DESC, id ASC Limit ?",
                1
        );
        query.g0(1, limit);
        return this.database.l().e(
                new String[]{"cbpicture"},
                false,
                new Callable<List<CBPicture>>() {
                    @Override
                    public List<CBPicture> call() {
                        // Same row mapping as observeRecent; the two must change together.
                        final Cursor cursor = c_2.b(PictureDaoImpl.accessDatabase(PictureDaoImpl.this), query, false, null);

                        try {
                            final int idColumnIndex = b_2.e(cursor, "id");
                            final int versionColumnIndex = b_2.e(cursor, "version");
                            final int totalColumnIndex = b_2.e(cursor, "total");
                            final int remainColumnIndex = b_2.e(cursor, "remain");
                            final int typeColumnIndex = b_2.e(cursor, "type");
                            final int keyColumnIndex = b_2.e(cursor, "key");
                            final int finishedOnceColumnIndex = b_2.e(cursor, "finishedOnce");
                            final int finishedColumnIndex = b_2.e(cursor, "finished");
                            final int lockedColumnIndex = b_2.e(cursor, "locked");
                            final int pickedColumnIndex = b_2.e(cursor, "picked");
                            final int mD5ColumnIndex = b_2.e(cursor, "mD5");
                            final int modifyTimeColumnIndex = b_2.e(cursor, "modifyTime");
                            final int randomMonthColumnIndex = b_2.e(cursor, "randomMonth");
                            final int isPopularColumnIndex = b_2.e(cursor, "isPopular");
                            final int info1ColumnIndex = b_2.e(cursor, "info1");
                            final int info2ColumnIndex = b_2.e(cursor, "info2");
                            final int picGameTypeColumnIndex = b_2.e(cursor, "g_type");
                            final int res1ColumnIndex = b_2.e(cursor, "res_1");
                            final int res2ColumnIndex = b_2.e(cursor, "res_2");
                            final int res3ColumnIndex = b_2.e(cursor, "res_3");
                            final int res4ColumnIndex = b_2.e(cursor, "res_4");
                            final int res5ColumnIndex = b_2.e(cursor, "res_5");
                            final int res6ColumnIndex = b_2.e(cursor, "res_6");
                            final int isFamousColumnIndex = b_2.e(cursor, "isFamous");
                            final int isTopColumnIndex = b_2.e(cursor, "isTop");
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
        final l_2 _statement = l_2.c(_sql, 0);
        this.database.d();
        // Same row mapping as the observe methods. Here the cursor is read to the end before the
        // method returns.
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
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
    public b0_2 observeByCollection(int limit) {
        // A row qualifies only when picked and finished are both non-zero. The order is res_5
        // descending, then modifyTime descending. Rows equal on both have no further tie-break, so
        // their relative order, and which of them fall past the limit, is left to SQLite.
        final l_2 query = l_2.c(
                "SELECT * FROM cbpicture WHERE picked and finished ORDER BY  res_5 desc, modifyTime desc Limit ?",
                1
        );
        query.g0(1, limit);
        return this.database.l().e(
                new String[]{"cbpicture"},
                false,
                new Callable<List<CBPicture>>() {
                    @Override
                    public List<CBPicture> call() {
                        // Same row mapping as observeRecent; the two must change together.
                        final Cursor cursor = c_2.b(PictureDaoImpl.accessDatabase(PictureDaoImpl.this), query, false, null);
                        try {
                            final int idColumnIndex = b_2.e(cursor, "id");
                            final int versionColumnIndex = b_2.e(cursor, "version");
                            final int totalColumnIndex = b_2.e(cursor, "total");
                            final int remainColumnIndex = b_2.e(cursor, "remain");
                            final int typeColumnIndex = b_2.e(cursor, "type");
                            final int keyColumnIndex = b_2.e(cursor, "key");
                            final int finishedOnceColumnIndex = b_2.e(cursor, "finishedOnce");
                            final int finishedColumnIndex = b_2.e(cursor, "finished");
                            final int lockedColumnIndex = b_2.e(cursor, "locked");
                            final int pickedColumnIndex = b_2.e(cursor, "picked");
                            final int mD5ColumnIndex = b_2.e(cursor, "mD5");
                            final int modifyTimeColumnIndex = b_2.e(cursor, "modifyTime");
                            final int randomMonthColumnIndex = b_2.e(cursor, "randomMonth");
                            final int isPopularColumnIndex = b_2.e(cursor, "isPopular");
                            final int info1ColumnIndex = b_2.e(cursor, "info1");
                            final int info2ColumnIndex = b_2.e(cursor, "info2");
                            final int picGameTypeColumnIndex = b_2.e(cursor, "g_type");
                            final int res1ColumnIndex = b_2.e(cursor, "res_1");
                            final int res2ColumnIndex = b_2.e(cursor, "res_2");
                            final int res3ColumnIndex = b_2.e(cursor, "res_3");
                            final int res4ColumnIndex = b_2.e(cursor, "res_4");
                            final int res5ColumnIndex = b_2.e(cursor, "res_5");
                            final int res6ColumnIndex = b_2.e(cursor, "res_6");
                            final int isFamousColumnIndex = b_2.e(cursor, "isFamous");
                            final int isTopColumnIndex = b_2.e(cursor, "isTop");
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
    public b0_2 observeCountByKey(final String key, final int limit) {
        // The SQL holds two placeholders, the pattern first and the limit second. The positions 1
        // and 2 used below follow that order and must move with it if the SQL is rearranged.
        final l_2 query = l_2.c(
                "SELECT * FROM cbpicture WHERE type like ? AND type not like '%daily%' ORDER BY version DESC, id ASC limit ?",
                2
        );
        // A null key takes its own branch instead of being passed as text. Should the pattern be
        // NULL in SQL, LIKE yields NULL for every row and nothing matches.
        if (key == null) {
            query.p0(1);
        } else {
            query.Y(1, key);
        }
        query.g0(2, limit);
        return this.database.l().e(
                new String[]{"cbpicture"},
                false,
                new Callable<List<CBPicture>>() {
                    @Override
                    public List<CBPicture> call() {
                        // Same row mapping as observeRecent; the two must change together.
                        final Cursor cursor = c_2.b(PictureDaoImpl.accessDatabase(PictureDaoImpl.this), query, false, null);
                        try {
                            final int idColumnIndex = b_2.e(cursor, "id");
                            final int versionColumnIndex = b_2.e(cursor, "version");
                            final int totalColumnIndex = b_2.e(cursor, "total");
                            final int remainColumnIndex = b_2.e(cursor, "remain");
                            final int typeColumnIndex = b_2.e(cursor, "type");
                            final int keyColumnIndex = b_2.e(cursor, "key");
                            final int finishedOnceColumnIndex = b_2.e(cursor, "finishedOnce");
                            final int finishedColumnIndex = b_2.e(cursor, "finished");
                            final int lockedColumnIndex = b_2.e(cursor, "locked");
                            final int pickedColumnIndex = b_2.e(cursor, "picked");
                            final int mD5ColumnIndex = b_2.e(cursor, "mD5");
                            final int modifyTimeColumnIndex = b_2.e(cursor, "modifyTime");
                            final int randomMonthColumnIndex = b_2.e(cursor, "randomMonth");
                            final int isPopularColumnIndex = b_2.e(cursor, "isPopular");
                            final int info1ColumnIndex = b_2.e(cursor, "info1");
                            final int info2ColumnIndex = b_2.e(cursor, "info2");
                            final int picGameTypeColumnIndex = b_2.e(cursor, "g_type");
                            final int res1ColumnIndex = b_2.e(cursor, "res_1");
                            final int res2ColumnIndex = b_2.e(cursor, "res_2");
                            final int res3ColumnIndex = b_2.e(cursor, "res_3");
                            final int res4ColumnIndex = b_2.e(cursor, "res_4");
                            final int res5ColumnIndex = b_2.e(cursor, "res_5");
                            final int res6ColumnIndex = b_2.e(cursor, "res_6");
                            final int isFamousColumnIndex = b_2.e(cursor, "isFamous");
                            final int isTopColumnIndex = b_2.e(cursor, "isTop");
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

}
