/*
 * Abstract contract for inserting news rows and paging them out newest first.
 */
package app.picture;

import androidx.paging.DataSource;

import com.telsaren.colorbook.db.entity.News;

/**
 * News rows, newest first.
 */
public abstract class NewsDao {
    public abstract void insert(News news);

    public abstract DataSource.Factory<Integer, News> getAllFactory();
}
