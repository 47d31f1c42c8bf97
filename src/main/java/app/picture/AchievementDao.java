/*
 * Declares the storage contract for achievement rows: a one-off list, a LiveData that re-emits on
 * change, a paged source, lookup by key, a bulk insert and a single-row update.
 */
package app.picture;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.telsaren.colorbook.db.entity.Achievement;

import java.util.List;

public abstract class AchievementDao {
    //Get all achievement info
    public abstract List getAll();

    public abstract LiveData<List<Achievement>> observeAll();

    public abstract DataSource.Factory<Integer, Achievement> getPagedAll();

    public abstract Achievement findByAchiKey(String achiKey);

    public abstract void insertAll(List<Achievement> list);

    public abstract void update(Achievement achievement);
}
