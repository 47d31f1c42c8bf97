/*
 * Reads and writes the event table through Room. The constructor builds three adapters that hold
 * the insert, delete and update statements. Each write method runs its adapter inside a
 * transaction, which is rolled back unless setTransactionSuccessful is reached. The one-shot reads
 * share query, which runs a pooled statement, maps the rows with readEvents and then releases the
 * cursor and the statement. observeEventsByMonth instead keeps its statement for the lifetime of
 * its LiveData and reruns it each time the event table changes.
 */
package app.picture;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telsaren.colorbook.db.entity.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Event DAO over a RoomDatabase, in the form Room generates. Days are stored as mYear, mMonth
 * and mDay; a month's list comes latest day first.
 */
public final class EventDaoImpl extends EventDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;
    private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;
    private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

    public EventDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a new event gets a fresh key. A nonzero id
                // that already exists makes REPLACE overwrite that row.
                return "INSERT OR REPLACE INTO `Event` (`id`,`mYear`,`mMonth`,`mDay`,`type`,`picID`,`numToUnlock`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Event value) {
                // The bind indexes must follow the column order of the statement above; a swap
                // would store a value in the wrong column without any error.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.getYear());
                stmt.bindLong(3, value.getMonth());
                stmt.bindLong(4, value.getDay());
                stmt.bindLong(5, value.getType());
                stmt.bindLong(6, value.getPicID());
                stmt.bindLong(7, value.getNumToUnlock());
            }
        };
        this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
            @Override
            public String createQuery() {
                // Only the id is matched, so the other fields of the passed event do not matter.
                return "DELETE FROM `Event` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Event value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
            @Override
            public String createQuery() {
                // The id is bound as both the new value and the match, so it never changes. An
                // event whose id has no row updates nothing. A constraint failure aborts the
                // statement and throws.
                return "UPDATE OR ABORT `Event` SET `id` = ?,`mYear` = ?,`mMonth` = ?,`mDay` = ?,`type` = ?,`picID` = ?,`numToUnlock` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Event value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.getYear());
                stmt.bindLong(3, value.getMonth());
                stmt.bindLong(4, value.getDay());
                stmt.bindLong(5, value.getType());
                stmt.bindLong(6, value.getPicID());
                stmt.bindLong(7, value.getNumToUnlock());
                stmt.bindLong(8, value.id);
            }
        };
    }

    @Override
    public void insertEvent(Event event) {
        // Goes through the list path so a single insert gets the same transaction handling.
        insertEvents(Collections.singletonList(event));
    }

    @Override
    public void insertEvents(List<Event> events) {
        // Room's guard that throws if this blocking call runs inside a coroutine transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // If any row fails, the exception skips setTransactionSuccessful, and endTransaction
            // rolls back the whole batch.
            this.__insertionAdapterOfEvent.insert(events);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteEvents(List<Event> eventsToDelete) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Deletes each event by its id within the one transaction; ids with no row are
            // skipped.
            this.__deletionAdapterOfEvent.handleMultiple(eventsToDelete);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void updateEvent(Event event) {
        updateEvents(Collections.singletonList(event));
    }

    @Override
    public void updateEvents(List<Event> events) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__updateAdapterOfEvent.handleMultiple(events);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<Event> getEventsByMonth(int year, int month) {
        // Latest day first: stored days 3, 17 and 9 come back as 17, 9, 3.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE mYear = ? AND mMonth = ? ORDER BY mDay DESC", 2);
        _statement.bindLong(1, year);
        _statement.bindLong(2, month);
        return query(_statement);
    }

    @Override
    public LiveData observeEventsByMonth(int year, int month) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE mYear = ? AND mMonth = ? ORDER BY mDay DESC", 2);
        _statement.bindLong(1, year);
        _statement.bindLong(2, month);
        // Reruns the callable whenever the event table is invalidated. The false flag means the
        // query is not wrapped in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"event"}, false, new Callable<List<Event>>() {
            @Override
            public List<Event> call() {
                // The statement is not released here, because every rerun reuses it.
                Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    return readEvents(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when the callable is garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public Event getEvent(int year, int month, int day) {
        // There is no ORDER BY, so if several events share the date, which one is returned is not
        // fixed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE mYear = ? AND mMonth = ? AND mDay = ? LIMIT 1", 3);
        _statement.bindLong(1, year);
        _statement.bindLong(2, month);
        _statement.bindLong(3, day);
        return first(query(_statement));
    }

    @Override
    public List<Event> getEventsByDay(int year, int month, int day) {
        // Returns the month's events up to and including the given day, latest first. Day 10 gives
        // days 10, 9 and so on down to 1, and leaves out any later day.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE mYear = ? AND mMonth = ? AND mDay <= ? ORDER BY mDay DESC", 3);
        _statement.bindLong(1, year);
        _statement.bindLong(2, month);
        _statement.bindLong(3, day);
        return query(_statement);
    }

    @Override
    public List<Event> getEventsByPictureId(long picId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE picID = ?", 1);
        _statement.bindLong(1, picId);
        return query(_statement);
    }

    @Override
    public Event getLatestEvent() {
        // Sorting year, then month, then day descending puts the newest date first; an empty table
        // gives null.
        return first(query(RoomSQLiteQuery.acquire("SELECT * FROM event ORDER BY mYear DESC, mMonth DESC, mDay DESC LIMIT 1", 0)));
    }

    @Override
    public int countEvents(int gameType) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM event WHERE type = ?", 1);
        _statement.bindLong(1, gameType);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // count(*) always returns one row; the 0 fallback covers only a cursor with no row.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            // The statement goes back to Room's pool only after the cursor is closed, so it must
            // not be used after this method returns.
            _statement.release();
        }
    }

    private List<Event> query(RoomSQLiteQuery _statement) {
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            return readEvents(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static Event first(List<Event> events) {
        // null means no row matched; callers must check for it.
        return events.isEmpty() ? null : events.get(0);
    }

    // Rows are built with the constructor's five columns, then id and numToUnlock are set.
    private static List<Event> readEvents(Cursor _cursor) {
        // Column positions are looked up once per cursor; a missing column throws here instead of
        // returning partly filled events.
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        int _cursorIndexOfMYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mYear");
        int _cursorIndexOfMMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mMonth");
        int _cursorIndexOfMDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mDay");
        int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        int _cursorIndexOfPicID = CursorUtil.getColumnIndexOrThrow(_cursor, "picID");
        int _cursorIndexOfNumToUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "numToUnlock");
        // Sized to the row count so the list does not have to grow.
        List<Event> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            Event _item = new Event(_cursor.getInt(_cursorIndexOfMYear), _cursor.getInt(_cursorIndexOfMMonth),
                    _cursor.getInt(_cursorIndexOfMDay), _cursor.getInt(_cursorIndexOfType), _cursor.getLong(_cursorIndexOfPicID));
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.setNumToUnlock(_cursor.getInt(_cursorIndexOfNumToUnlock));
            _result.add(_item);
        }
        return _result;
    }

    /**
     * Always returns the shared immutable empty list, so adding to it throws.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
