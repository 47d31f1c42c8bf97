package app.picture;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import v3.EntityDeletionOrUpdateAdapter;
import v3.EntityInsertionAdapter;
import v3.RoomSQLiteQuery;
import v3.SharedSQLiteStatement;
import y3.CursorUtil;
import y3.DBUtil;

/**
 * Maps rows of the cbpicture table to CBPicture objects. Each read method names all 25 columns and
 * copies them field by field, so a new column has to be added to every method below or it will
 * stay at its default there.
 */
public final class PictureDaoImpl extends PictureDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement clearStatement;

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
        return this.database.l().createLiveData(new String[]{"cbpicture"}, false, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList list;
                try {
                    // Column positions are looked up by name once, before the loop, and every row
                    // is then read by position. This keeps the mapping correct whatever column
                    // order SELECT * yields.
                    int index_id = CursorUtil.e(cursor, "id");
                    int version = CursorUtil.e(cursor, "version");
                    int totalIndex = CursorUtil.e(cursor, "total");
                    int remainIndex = CursorUtil.e(cursor, "remain");
                    int typeIndex = CursorUtil.e(cursor, "type");
                    int keyIndex = CursorUtil.e(cursor, "key");
                    int finishedOnceIndex = CursorUtil.e(cursor, "finishedOnce");
                    int finishedIndex = CursorUtil.e(cursor, "finished");
                    int lockedIndex = CursorUtil.e(cursor, "locked");
                    int pickedIndex = CursorUtil.e(cursor, "picked");
                    int md5Index = CursorUtil.e(cursor, "mD5");
                    int modifyTimeIndex = CursorUtil.e(cursor, "modifyTime");
                    int monthIndex = CursorUtil.e(cursor, "randomMonth");
                    int popularIndex = CursorUtil.e(cursor, "isPopular");
                    int info1Index = CursorUtil.e(cursor, "info1");
                    int info2Index = CursorUtil.e(cursor, "info2");
                    int picGameTypeIndex = CursorUtil.e(cursor, "g_type");
                    int res1Index = CursorUtil.e(cursor, "res_1");
                    int res2Index = CursorUtil.e(cursor, "res_2");
                    int res3Index = CursorUtil.e(cursor, "res_3");
                    int res4Index = CursorUtil.e(cursor, "res_4");
                    int res5Index = CursorUtil.e(cursor, "res_5");
                    int res6Index = CursorUtil.e(cursor, "res_6");
                    int famousIndex = CursorUtil.e(cursor, "isFamous");
                    int topIndex = CursorUtil.e(cursor, "isTop");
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
        return this.database.l().createLiveData(new String[]{"cbpicture"}, false, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList list;
                try {
                    int idIndex = CursorUtil.e(cursor, "id");
                    int versionIndex = CursorUtil.e(cursor, "version");
                    int totalIndex = CursorUtil.e(cursor, "total");
                    int remainIndex = CursorUtil.e(cursor, "remain");
                    int typeIndex = CursorUtil.e(cursor, "type");
                    int keyIndex = CursorUtil.e(cursor, "key");
                    int finishedOnceIndex = CursorUtil.e(cursor, "finishedOnce");
                    int finishedIndex = CursorUtil.e(cursor, "finished");
                    int lockedIndex = CursorUtil.e(cursor, "locked");
                    int pickedIndex = CursorUtil.e(cursor, "picked");
                    int md5Index = CursorUtil.e(cursor, "mD5");
                    int modifyTimeIndex = CursorUtil.e(cursor, "modifyTime");
                    int randomMonthIndex = CursorUtil.e(cursor, "randomMonth");
                    int popularIndex = CursorUtil.e(cursor, "isPopular");
                    int info1Index = CursorUtil.e(cursor, "info1");
                    int info2Index = CursorUtil.e(cursor, "info2");
                    int picGameTypeIndex = CursorUtil.e(cursor, "g_type");
                    int res1Index = CursorUtil.e(cursor, "res_1");
                    int res2Index = CursorUtil.e(cursor, "res_2");
                    int res3Index = CursorUtil.e(cursor, "res_3");
                    int res4Index = CursorUtil.e(cursor, "res_4");
                    int res5Index = CursorUtil.e(cursor, "res_5");
                    int res6Index = CursorUtil.e(cursor, "res_6");
                    int famousIndex = CursorUtil.e(cursor, "isFamous");
                    int topIndex = CursorUtil.e(cursor, "isTop");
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
        this.database.d();
        RoomDatabase database = this.database;
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList list;
        try {
            int idIndex = CursorUtil.e(cursor, "id");
            int versionIndex = CursorUtil.e(cursor, "version");
            int totalIndex = CursorUtil.e(cursor, "total");
            int remainIndex = CursorUtil.e(cursor, "remain");
            int typeIndex = CursorUtil.e(cursor, "type");
            int keyIndex = CursorUtil.e(cursor, "key");
            int finishedOnceIndex = CursorUtil.e(cursor, "finishedOnce");
            int finishedIndex = CursorUtil.e(cursor, "finished");
            int lockedIndex = CursorUtil.e(cursor, "locked");
            int pickedIndex = CursorUtil.e(cursor, "picked");
            int md5Index = CursorUtil.e(cursor, "mD5");
            int modifyTimeIndex = CursorUtil.e(cursor, "modifyTime");
            int randomMonthIndex = CursorUtil.e(cursor, "randomMonth");
            int popularIndex = CursorUtil.e(cursor, "isPopular");

            int info1Index = CursorUtil.e(cursor, "info1");
            int info2Index = CursorUtil.e(cursor, "info2");
            int picGameTypeIndex = CursorUtil.e(cursor, "g_type");
            int res1Index = CursorUtil.e(cursor, "res_1");
            int res2Index = CursorUtil.e(cursor, "res_2");
            int res3Index = CursorUtil.e(cursor, "res_3");
            int res4Index = CursorUtil.e(cursor, "res_4");
            int res5Index = CursorUtil.e(cursor, "res_5");
            int res6Index = CursorUtil.e(cursor, "res_6");
            int famousIndex = CursorUtil.e(cursor, "isFamous");
            int topIndex = CursorUtil.e(cursor, "isTop");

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
        return database.l().createLiveData(new String[]{"cbpicture"}, false, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList list;
                try {
                    int index_id = CursorUtil.e(cursor, "id");
                    int version = CursorUtil.e(cursor, "version");
                    int total = CursorUtil.e(cursor, "total");
                    int remain = CursorUtil.e(cursor, "remain");
                    int type = CursorUtil.e(cursor, "type");
                    int key = CursorUtil.e(cursor, "key");
                    int finishedOnce = CursorUtil.e(cursor, "finishedOnce");
                    int finished = CursorUtil.e(cursor, "finished");
                    int locked = CursorUtil.e(cursor, "locked");
                    int picked = CursorUtil.e(cursor, "picked");
                    int md5 = CursorUtil.e(cursor, "mD5");
                    int modifyTime = CursorUtil.e(cursor, "modifyTime");
                    int randomMonth = CursorUtil.e(cursor, "randomMonth");
                    int isPopular = CursorUtil.e(cursor, "isPopular");
                    int info1 = CursorUtil.e(cursor, "info1");
                    int info2 = CursorUtil.e(cursor, "info2");
                    int g_type = CursorUtil.e(cursor, "g_type");
                    int res1 = CursorUtil.e(cursor, "res_1");
                    int res2 = CursorUtil.e(cursor, "res_2");
                    int res3 = CursorUtil.e(cursor, "res_3");
                    int res4 = CursorUtil.e(cursor, "res_4");
                    int res5 = CursorUtil.e(cursor, "res_5");
                    int res6 = CursorUtil.e(cursor, "res_6");
                    int isFamous = CursorUtil.e(cursor, "isFamous");
                    int isTop = CursorUtil.e(cursor, "isTop");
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
        this.database.d();
        RoomDatabase database = this.database;
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList list;
        try {
            int index_id = CursorUtil.e(cursor, "id");
            int version = CursorUtil.e(cursor, "version");
            int total = CursorUtil.e(cursor, "total");
            int remain = CursorUtil.e(cursor, "remain");
            int type = CursorUtil.e(cursor, "type");
            int key = CursorUtil.e(cursor, "key");
            int finishedOnce = CursorUtil.e(cursor, "finishedOnce");
            int finished = CursorUtil.e(cursor, "finished");
            int locked = CursorUtil.e(cursor, "locked");
            int picked = CursorUtil.e(cursor, "picked");
            int md5 = CursorUtil.e(cursor, "mD5");
            int modifyTime = CursorUtil.e(cursor, "modifyTime");
            int randomMonth = CursorUtil.e(cursor, "randomMonth");
            int isPopular = CursorUtil.e(cursor, "isPopular");

            int info1 = CursorUtil.e(cursor, "info1");
            int info2 = CursorUtil.e(cursor, "info2");
            int g_type = CursorUtil.e(cursor, "g_type");
            int res1 = CursorUtil.e(cursor, "res_1");
            int res2 = CursorUtil.e(cursor, "res_2");
            int res3 = CursorUtil.e(cursor, "res_3");
            int res4 = CursorUtil.e(cursor, "res_4");
            int res5 = CursorUtil.e(cursor, "res_5");
            int res6 = CursorUtil.e(cursor, "res_6");
            int isFamous = CursorUtil.e(cursor, "isFamous");
            int isTop = CursorUtil.e(cursor, "isTop");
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
}
