/*
 * Stores news rows through an insertion adapter inside a transaction. It pages them out through a
 * DataSource.Factory, whose LimitOffsetDataSource runs the sorted query in LIMIT and OFFSET
 * windows and maps each window with convertRows. Every data source made by the factory shares the
 * one pooled statement, and each source watches the news table, so a change invalidates it and
 * paging restarts.
 */
package app.picture;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telsaren.colorbook.db.entity.News;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * News DAO over a RoomDatabase, in the form Room generates. A plain INSERT aborts on an id that
 * is already stored, so the seeded row is written once.
 */
public final class NewsDaoImpl extends NewsDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<News> __insertionAdapterOfNews;

    public NewsDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfNews = new EntityInsertionAdapter<News>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL, so a new row gets a fresh key. A stored id makes the
                // insert abort and throw, which rolls back the transaction.
                return "INSERT OR ABORT INTO `News` (`id`,`title`,`content`,`imgUrl`,`fbUrl`,`addTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, News value) {
                // Bind indexes follow the column list; the text fields can be null, the numbers
                // cannot.
                stmt.bindLong(1, value.getId());
                bindText(stmt, 2, value.getTitle());
                bindText(stmt, 3, value.getContent());
                bindText(stmt, 4, value.getImgUrl());
                bindText(stmt, 5, value.getFbUrl());
                stmt.bindLong(6, value.getAddTime());
            }
        };
    }

    /**
     * Android's bindString rejects null, so a null value is bound as SQL NULL instead.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(News news) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // An exception skips setTransactionSuccessful, so the row is not kept.
            this.__insertionAdapterOfNews.insert(news);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public DataSource.Factory<Integer, News> getAllFactory() {
        // The id breaks ties on addTime, so pages stay in a stable order. Two rows with the same
        // addTime and ids 5 and 7 come back as 7, then 5.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM news ORDER BY addTime DESC, id DESC", 0);
        return new DataSource.Factory<Integer, News>() {
            @Override
            public LimitOffsetDataSource<News> create() {
                // The false means no wrapping transaction. The true registers the table observer
                // immediately, and news is the table whose changes invalidate the source.
                return new LimitOffsetDataSource<News>(db, _statement, false, true, "news") {
                    @Override
                    protected List<News> convertRows(Cursor cursor) {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
                        int _cursorIndexOfFbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "fbUrl");
                        int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(cursor, "addTime");
                        List<News> _result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Text columns are checked for NULL so they map to Java null; addTime
                            // is not a constructor argument, so it is set after construction.
                            News _item = new News(cursor.getLong(_cursorIndexOfId),
                                    cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle),
                                    cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent),
                                    cursor.isNull(_cursorIndexOfImgUrl) ? null : cursor.getString(_cursorIndexOfImgUrl),
                                    cursor.isNull(_cursorIndexOfFbUrl) ? null : cursor.getString(_cursorIndexOfFbUrl));
                            _item.setAddTime(cursor.getLong(_cursorIndexOfAddTime));
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Always returns the shared immutable empty list, so adding to it throws.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
