package app.picture;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import paging.PagedSource;
import room.EntityDeletionOrUpdateAdapter;
import room.EntityInsertionAdapter;
import room.RoomSQLiteQuery;
import room.SharedSQLiteStatement;
import source.OffsetPagedSource;
import sqlite.SqlStatement;
import util.CursorUtil;
import util.DBUtil;

/**
 * DAO for the cbpicture table, also reading the event table for the daily queries. Every read maps
 * a full cbpicture row into a CBPicture by column name, and every write runs between the
 * database's e() and i() calls.
 */
public final class PictureDaoImpl extends PictureDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter entityInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter entityDeletionOrUpdateAdapter;

    private final EntityDeletionOrUpdateAdapter entityDeletionOrUpdateAdapter2;

    private final SharedSQLiteStatement sharedSQLiteStatement;

    /**
     * Paged source of unlocked pictures whose res_4 is set, sorted by res_2.
     */
    @Override
    public PagedSource.Factory pagedAllKeys()
    {
        // Acquired once per factory call with no arguments. Rows with the same res_2 value come
        // back in no set order relative to each other.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE res_4 is not null and not locked ORDER BY res_2 ASC", 0);
        // Every source this factory creates shares the single query acquired above.
        return new PagedSource.Factory()
        {
            @Override
            public OffsetPagedSource create()
            {
                return new OffsetPagedSource(databaseOf(PictureDaoImpl.this), query, false, true, "cbpicture")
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
        // d() then e() come before the write. B() is reached only when handle returns without
        // throwing, while i() in finally always runs.
        this.database.d();
        this.database.e();
        try
        {
            this.entityDeletionOrUpdateAdapter2.handle(picture);
            this.database.B();
        }
        finally
        {
            this.database.i();
        }

    }

    /**
     * Paged source of pictures with an event in the given year and month on day number day or
     * earlier.
     */
    @Override
    public PagedSource.Factory pagedDailyRange(int year, int month, int day)
    {
        // The IN subquery returns each picture at most once, however many events match it, unlike
        // the join in observeDailyRange. There is no ORDER BY, so SQL sets no row order here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE id in (Select picid from event where mYear = ? and mMonth = ? and mDay<= ?)", 3);
        // The three placeholders bind in order: year to 1, month to 2, day to 3. They are bound
        // once here, so every source the factory creates sees the same values.
        query.bindLong(1, year);
        query.bindLong(2, month);
        query.bindLong(3, day);
        return new PagedSource.Factory()
        {
            @Override
            public OffsetPagedSource create()
            {
                return new OffsetPagedSource(databaseOf(PictureDaoImpl.this), query, false, true, "cbpicture", "event")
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
        this.database.d();
        this.database.e();
        try
        {
            this.entityDeletionOrUpdateAdapter2.handleMultiple(pictures);
            this.database.B();
        }
        finally
        {
            this.database.i();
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
        return this.database.l().e(new String[] {"cbpicture", "event"}, false, new Callable<List<CBPicture>>()
        {
            @Override
            public List<CBPicture> call()
            {
                Cursor cursor = DBUtil.query(databaseOf(PictureDaoImpl.this), query, false, null);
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
        this.database.d();
        // acquire must be paired with the release in finally. Any new early return between these
        // points would keep the shared statement checked out.
        SqlStatement statement = this.sharedSQLiteStatement.acquire();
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
        // All six parameters are bound before e(). The execute, B() and i() steps then run in the
        // same order as in the other write methods.
        this.database.e();
        try
        {
            statement.executeUpdateDelete();
            this.database.B();
        }
        finally
        {
            this.database.i();
            // The shared statement goes back after i(), even when executeUpdateDelete throws, so
            // the next caller can acquire it.
            this.sharedSQLiteStatement.release(statement);
        }

    }

    /**
     * Paged source of pictures whose res_1 is 0, leaving out daily and facebook types, with the
     * highest version first.
     */
    @Override
    public PagedSource.Factory pagedRecentlyPlayed()
    {
        // A row whose type is NULL makes both NOT LIKE tests NULL, so it is left out along with
        // daily and facebook types. SQLite's LIKE ignores case for ASCII letters, so "Daily" is
        // excluded too. id is the last sort key, which gives every row a fixed place and keeps
        // offset pages from trading tied rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cbpicture WHERE type not like '%daily%' AND type not like '%facebook%' and res_1 = 0 ORDER BY version DESC, res_6 ASC, id ASC", 0);
        return new PagedSource.Factory()
        {
            @Override
            public OffsetPagedSource create()
            {
                return new OffsetPagedSource(databaseOf(PictureDaoImpl.this), query, false, true, "cbpicture")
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
}
