/*
 * Implements the achievement contract with Room over the single achievement table. Two statement
 * adapters, built once in the constructor, write rows, and four read methods run SELECT queries
 * and map each cursor row back into an Achievement. Every read builds the object the same way:
 * title, content, mileStones, rewards and resID go to the constructor, then the other columns are
 * set through setters, with 0/1 integers turned into booleans. Writes wrap the adapter call in a
 * transaction that commits only when setTransactionSuccessful runs before endTransaction. getAll
 * and findByAchiKey query once on the calling thread, while observeAll and getPagedAll give Room a
 * statement it reuses to re-query when the table changes.
 */
package app.picture;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telsaren.colorbook.db.entity.Achievement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Needs the database at construction because both adapters compile their SQL against it and are
 * then reused for every write.
 */
public final class AchievementDaoImpl extends AchievementDao {
    private final RoomDatabase db;
    /**
     * Inserts with INSERT OR IGNORE; used only by insertAll.
     */
    private final EntityInsertionAdapter<Achievement> __insertionAdapterOfAchievement;
    /**
     * Updates by id with UPDATE OR ABORT; used only by update.
     */
    private final EntityDeletionOrUpdateAdapter<Achievement> __updateAdapterOfAchievement;

    public AchievementDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfAchievement = new EntityInsertionAdapter<Achievement>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an object that still has the default
                // id does not store the literal key 0. OR IGNORE skips a row that hits a key or
                // uniqueness conflict instead of throwing, so such a row is silently left
                // unchanged.
                return "INSERT OR IGNORE INTO `Achievement` (`id`,`achiKey`,`title`,`content`,`mileStones`,`currMileStone`,`rewards`,`progress`,`isFinish`,`resID`,`canGet`,`hasPop`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Achievement value) {
                // Bind positions 1 to 12 follow the INSERT column list in order, so adding or
                // moving a column means changing the SQL and these indexes together.
                stmt.bindLong(1, value.getId());
                // Nullable string fields are bound as SQL NULL rather than passed as null to
                // bindString.
                if (value.getAchiKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAchiKey());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContent());
                }
                if (value.getMileStones() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMileStones());
                }
                // Integer fields are widened to long, since the statement binds integers only as
                // long.
                stmt.bindLong(6, value.getCurrMileStone());
                if (value.getRewards() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRewards());
                }
                stmt.bindLong(8, value.getProgress());
                // Booleans are stored as 1 or 0; for example isFinish true becomes 1, and the read
                // paths map any non-zero value back to true.
                stmt.bindLong(9, value.isFinish() ? 1L : 0L);
                if (value.getResID() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getResID());
                }
                stmt.bindLong(11, value.isCanGet() ? 1L : 0L);
                stmt.bindLong(12, value.isHasPop() ? 1L : 0L);
            }
        };
        this.__updateAdapterOfAchievement = new EntityDeletionOrUpdateAdapter<Achievement>(__db) {
            @Override
            public String createQuery() {
                // Sets every column, including id, and matches the row by the same id. OR ABORT
                // makes a constraint violation throw and undo this statement. An id with no
                // matching row changes nothing and raises no error.
                return "UPDATE OR ABORT `Achievement` SET `id` = ?,`achiKey` = ?,`title` = ?,`content` = ?,`mileStones` = ?,`currMileStone` = ?,`rewards` = ?,`progress` = ?,`isFinish` = ?,`resID` = ?,`canGet` = ?,`hasPop` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Achievement value) {
                stmt.bindLong(1, value.getId());
                if (value.getAchiKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAchiKey());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContent());
                }
                if (value.getMileStones() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMileStones());
                }
                stmt.bindLong(6, value.getCurrMileStone());
                if (value.getRewards() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRewards());
                }
                stmt.bindLong(8, value.getProgress());
                stmt.bindLong(9, value.isFinish() ? 1L : 0L);
                if (value.getResID() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getResID());
                }
                stmt.bindLong(11, value.isCanGet() ? 1L : 0L);
                stmt.bindLong(12, value.isHasPop() ? 1L : 0L);
                // Parameter 13 feeds the WHERE clause and repeats the id from parameter 1, so the
                // row keeps its key.
                stmt.bindLong(13, value.getId());
            }
        };
    }

    @Override
    public void insertAll(List<Achievement> achievements) {
        // Room's check that a blocking DAO call is not made while a suspending transaction is open
        // on this database; it throws before any SQL runs.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Inserts each element inside one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row from
            // this call. An empty list commits an empty transaction.
            this.__insertionAdapterOfAchievement.insert(achievements);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void update(Achievement achievement) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Runs the update for one entity. The affected-row count it returns is dropped, so a
            // caller cannot tell whether any row matched.
            this.__updateAdapterOfAchievement.handle(achievement);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List getAll() {
        // Takes a pooled statement with no bind arguments; it goes back to the pool in the finally
        // block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from achievement", 0);
        this.db.assertNotSuspendingTransaction();
        // false and null mean the cursor is used as returned, with no copy and no cancellation
        // signal.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Resolves each column index once by name so the row loop does no name lookups.
            // getColumnIndexOrThrow throws if a column is missing from the result.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAchiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "achiKey");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            int _cursorIndexOfMileStones = CursorUtil.getColumnIndexOrThrow(_cursor, "mileStones");
            int _cursorIndexOfCurrMileStone = CursorUtil.getColumnIndexOrThrow(_cursor, "currMileStone");
            int _cursorIndexOfRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
            int _cursorIndexOfResID = CursorUtil.getColumnIndexOrThrow(_cursor, "resID");
            int _cursorIndexOfCanGet = CursorUtil.getColumnIndexOrThrow(_cursor, "canGet");
            int _cursorIndexOfHasPop = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPop");
            // Sized to the row count up front; an empty table yields an empty list, not null.
            List<Achievement> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                String _tmpMileStones = _cursor.isNull(_cursorIndexOfMileStones) ? null : _cursor.getString(_cursorIndexOfMileStones);
                String _tmpRewards = _cursor.isNull(_cursorIndexOfRewards) ? null : _cursor.getString(_cursorIndexOfRewards);
                String _tmpResID = _cursor.isNull(_cursorIndexOfResID) ? null : _cursor.getString(_cursorIndexOfResID);
                // The five text fields go in through the constructor; the other fields are set on
                // the new object below.
                Achievement _item = new Achievement(_tmpTitle, _tmpContent, _tmpMileStones, _tmpRewards, _tmpResID);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAchiKey(_cursor.isNull(_cursorIndexOfAchiKey) ? null : _cursor.getString(_cursorIndexOfAchiKey));
                _item.setCurrMileStone(_cursor.getInt(_cursorIndexOfCurrMileStone));
                _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
                // Any non-zero stored value reads as true; 1 gives true and 0 gives false.
                _item.setFinish(_cursor.getInt(_cursorIndexOfIsFinish) != 0);
                _item.setCanGet(_cursor.getInt(_cursorIndexOfCanGet) != 0);
                _item.setHasPop(_cursor.getInt(_cursorIndexOfHasPop) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both cleanups sit in finally so that a mapping exception still closes the cursor and
            // returns the statement to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Achievement>> observeAll() {
        // Acquired once, outside the callable, and shared by every re-run of the query, so it must
        // not be released after a single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from achievement", 0);
        // Room re-runs the callable whenever the achievement table is invalidated while the
        // LiveData is observed; false means the query runs without a wrapping transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"achievement"}, false, new Callable<List<Achievement>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Achievement> call() {
                // Same row mapping as getAll; Room calls this each time it recomputes the LiveData
                // value.
                Cursor _cursor = DBUtil.query(AchievementDaoImpl.this.db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAchiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "achiKey");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    int _cursorIndexOfMileStones = CursorUtil.getColumnIndexOrThrow(_cursor, "mileStones");
                    int _cursorIndexOfCurrMileStone = CursorUtil.getColumnIndexOrThrow(_cursor, "currMileStone");
                    int _cursorIndexOfRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards");
                    int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
                    int _cursorIndexOfResID = CursorUtil.getColumnIndexOrThrow(_cursor, "resID");
                    int _cursorIndexOfCanGet = CursorUtil.getColumnIndexOrThrow(_cursor, "canGet");
                    int _cursorIndexOfHasPop = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPop");
                    List<Achievement> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                        String _tmpMileStones = _cursor.isNull(_cursorIndexOfMileStones) ? null : _cursor.getString(_cursorIndexOfMileStones);
                        String _tmpRewards = _cursor.isNull(_cursorIndexOfRewards) ? null : _cursor.getString(_cursorIndexOfRewards);
                        String _tmpResID = _cursor.isNull(_cursorIndexOfResID) ? null : _cursor.getString(_cursorIndexOfResID);
                        Achievement _item = new Achievement(_tmpTitle, _tmpContent, _tmpMileStones, _tmpRewards, _tmpResID);
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setAchiKey(_cursor.isNull(_cursorIndexOfAchiKey) ? null : _cursor.getString(_cursorIndexOfAchiKey));
                        _item.setCurrMileStone(_cursor.getInt(_cursorIndexOfCurrMileStone));
                        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
                        _item.setFinish(_cursor.getInt(_cursorIndexOfIsFinish) != 0);
                        _item.setCanGet(_cursor.getInt(_cursorIndexOfCanGet) != 0);
                        _item.setHasPop(_cursor.getInt(_cursorIndexOfHasPop) != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the statement is kept for the next
                    // re-query.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public DataSource.Factory<Integer, Achievement> getPagedAll() {
        // Rows with canGet = 1 sort ahead of those with 0, and id ascending breaks ties so
        // LIMIT/OFFSET pages neither overlap nor skip rows. For example ids 1, 2, 3 with canGet 0,
        // 1, 1 come out as 2, 3, 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from achievement order by canGet desc, id asc", 0);
        return new DataSource.Factory<Integer, Achievement>() {
            @Override
            public LimitOffsetDataSource<Achievement> create() {
                // Each create() builds a new data source around the same statement. The source
                // adds LIMIT and OFFSET per page and is tied to the achievement table, so a change
                // to that table invalidates the source and a fresh one is created.
                return new LimitOffsetDataSource<Achievement>(AchievementDaoImpl.this.db, _statement, false, true, "achievement") {
                    @Override
                    protected List<Achievement> convertRows(Cursor cursor) {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int _cursorIndexOfAchiKey = CursorUtil.getColumnIndexOrThrow(cursor, "achiKey");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int _cursorIndexOfMileStones = CursorUtil.getColumnIndexOrThrow(cursor, "mileStones");
                        int _cursorIndexOfCurrMileStone = CursorUtil.getColumnIndexOrThrow(cursor, "currMileStone");
                        int _cursorIndexOfRewards = CursorUtil.getColumnIndexOrThrow(cursor, "rewards");
                        int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                        int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(cursor, "isFinish");
                        int _cursorIndexOfResID = CursorUtil.getColumnIndexOrThrow(cursor, "resID");
                        int _cursorIndexOfCanGet = CursorUtil.getColumnIndexOrThrow(cursor, "canGet");
                        int _cursorIndexOfHasPop = CursorUtil.getColumnIndexOrThrow(cursor, "hasPop");
                        // An empty page yields an empty list.
                        List<Achievement> _result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
                            String _tmpContent = cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent);
                            String _tmpMileStones = cursor.isNull(_cursorIndexOfMileStones) ? null : cursor.getString(_cursorIndexOfMileStones);
                            String _tmpRewards = cursor.isNull(_cursorIndexOfRewards) ? null : cursor.getString(_cursorIndexOfRewards);
                            String _tmpResID = cursor.isNull(_cursorIndexOfResID) ? null : cursor.getString(_cursorIndexOfResID);
                            Achievement _item = new Achievement(_tmpTitle, _tmpContent, _tmpMileStones, _tmpRewards, _tmpResID);
                            _item.setId(cursor.getLong(_cursorIndexOfId));
                            _item.setAchiKey(cursor.isNull(_cursorIndexOfAchiKey) ? null : cursor.getString(_cursorIndexOfAchiKey));
                            _item.setCurrMileStone(cursor.getInt(_cursorIndexOfCurrMileStone));
                            _item.setProgress(cursor.getInt(_cursorIndexOfProgress));
                            _item.setFinish(cursor.getInt(_cursorIndexOfIsFinish) != 0);
                            _item.setCanGet(cursor.getInt(_cursorIndexOfCanGet) != 0);
                            _item.setHasPop(cursor.getInt(_cursorIndexOfHasPop) != 0);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public Achievement findByAchiKey(String achiKey) {
        Achievement _result;
        // One bind argument, filled in just below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from achievement where achiKey = ?", 1);
        // A null key binds NULL. Because achiKey = NULL is never true in SQL, the method then
        // returns null even if rows with a null achiKey exist.
        if (achiKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, achiKey);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAchiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "achiKey");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            int _cursorIndexOfMileStones = CursorUtil.getColumnIndexOrThrow(_cursor, "mileStones");
            int _cursorIndexOfCurrMileStone = CursorUtil.getColumnIndexOrThrow(_cursor, "currMileStone");
            int _cursorIndexOfRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
            int _cursorIndexOfResID = CursorUtil.getColumnIndexOrThrow(_cursor, "resID");
            int _cursorIndexOfCanGet = CursorUtil.getColumnIndexOrThrow(_cursor, "canGet");
            int _cursorIndexOfHasPop = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPop");
            // Only the first row is read. The query has no ORDER BY, so if several rows share the
            // key, SQLite decides which one comes back.
            if (_cursor.moveToFirst()) {
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                String _tmpMileStones = _cursor.isNull(_cursorIndexOfMileStones) ? null : _cursor.getString(_cursorIndexOfMileStones);
                String _tmpRewards = _cursor.isNull(_cursorIndexOfRewards) ? null : _cursor.getString(_cursorIndexOfRewards);
                String _tmpResID = _cursor.isNull(_cursorIndexOfResID) ? null : _cursor.getString(_cursorIndexOfResID);
                _result = new Achievement(_tmpTitle, _tmpContent, _tmpMileStones, _tmpRewards, _tmpResID);
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAchiKey(_cursor.isNull(_cursorIndexOfAchiKey) ? null : _cursor.getString(_cursorIndexOfAchiKey));
                _result.setCurrMileStone(_cursor.getInt(_cursorIndexOfCurrMileStone));
                _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
                _result.setFinish(_cursor.getInt(_cursorIndexOfIsFinish) != 0);
                _result.setCanGet(_cursor.getInt(_cursorIndexOfCanGet) != 0);
                _result.setHasPop(_cursor.getInt(_cursorIndexOfHasPop) != 0);
            } else {
                // No matching row gives null, which callers must handle.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps straight to a string, an integer or a
     * boolean, so no type converters are involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
