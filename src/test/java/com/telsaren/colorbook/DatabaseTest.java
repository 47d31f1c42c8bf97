/*
 * Robolectric tests of the Room database that CBApp opens and of the PictureRepository queries
 * read from it. Before each test, reopen drains the disk executor, closes the open database,
 * clears the static "instance" fields of CBDatabase and PictureRepository by reflection, deletes
 * the database file unless asked to keep it, and calls app.prepare() to open it again. One test
 * writes a version 8 file by hand and reopens it so the app must migrate it. Paged queries are
 * read synchronously through load, which casts the factory's source to LimitOffsetDataSource and
 * loads up to 100 rows from offset 0.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.database.sqlite.SQLiteDatabase;

import androidx.paging.DataSource;
import androidx.room.paging.LimitOffsetDataSource;

import app.common.prefs.HotUpdatePrefs;
import app.common.prefs.PictureRepository;

import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;
import com.telsaren.colorbook.db.entity.News;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database as CBApp opens it, and the repository queries the tabs read. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private CBApp app;

    @Before
    public void openFresh() throws Exception {
        app = (CBApp) RuntimeEnvironment.getApplication();
        // Each test starts on a newly created file.
        reopen(false);
    }

    @After
    public void restoreSetting() {
        // One test turns the feature off; it is turned back on after every test so the others do
        // not depend on the order they run in.
        HotUpdatePrefs.setFeatureEnabled(true);
    }

    /** Closes the process-wide database and repository, so the next getDatabase opens the file anew. */
    private void reopen(boolean keepFile) throws Exception {
        // Drains queued disk work first, so nothing still queued runs against the database about
        // to be closed.
        waitForDiskIO();
        // No database is open yet on the first call.
        if (CBApp.database != null) {
            CBApp.database.close();
        }
        setStatic(CBDatabase.class, null);
        setStatic(PictureRepository.class, null);
        if (!keepFile) {
            // reopen(true) is used by the migration test, so the hand-built version 8 file it
            // wrote is the one opened.
            app.deleteDatabase("color-book-db");
        }
        app.prepare();
    }

    private static void setStatic(Class<?> type, Object value) throws Exception {
        // Both classes must declare a static field named "instance"; getDeclaredField throws
        // NoSuchFieldException otherwise.
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, value);
    }

    private void waitForDiskIO() throws Exception {
        // Carries no work; because get waits for it to be run by the disk executor, the test is
        // held until the executor has reached it, with a TimeoutException after 10 seconds.
        java.util.concurrent.FutureTask<Void> done = new java.util.concurrent.FutureTask<>(() -> null);
        app.getExecutors().diskIO().execute(done);
        done.get(10, TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> load(DataSource.Factory factory) {
        // Throws ClassCastException if the factory does not create a LimitOffsetDataSource.
        return ((LimitOffsetDataSource<T>) factory.create()).loadRange(0, 100);
    }

    private static List<String> keys(List<CBPicture> pictures) {
        List<String> keys = new ArrayList<>();
        for (CBPicture picture : pictures) {
            keys.add(picture.getKey());
        }
        return keys;
    }

    private static CBPicture picture(String key, String type, boolean finished) {
        CBPicture picture = new CBPicture(1, key, type);
        picture.setFinished(finished);
        // The picked flag always follows the finished flag in these test rows.
        picture.setPicked(finished);
        return picture;
    }

    @Test
    public void freshDatabaseIsSeededWithTheFacebookNews() throws Exception {
        PictureRepository repository = app.getRepository();
        repository.countAll();
        // The news table is read only after the disk executor has drained.
        waitForDiskIO();
        List<News> news = load(repository.getEventSummaries());
        assertEquals(1, news.size());
        assertEquals(10_000_000L, news.get(0).getId());
    }

    @Test
    public void versionEightDatabaseIsMigrated() throws Exception {
        waitForDiskIO();
        CBApp.database.close();
        app.deleteDatabase("color-book-db");
        File file = app.getDatabasePath("color-book-db");
        file.getParentFile().mkdirs();
        // Builds the old schema with plain SQLite, without Room, so Room meets a foreign file when
        // it reopens it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `CBPicture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` INTEGER NOT NULL, `total` INTEGER NOT NULL, `remain` INTEGER NOT NULL, `type` TEXT, `key` TEXT, `finishedOnce` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `picked` INTEGER NOT NULL, `mD5` TEXT, `modifyTime` INTEGER NOT NULL, `randomMonth` INTEGER NOT NULL, `isPopular` INTEGER NOT NULL, `info1` TEXT, `info2` TEXT, `g_type` INTEGER NOT NULL, `res_1` INTEGER NOT NULL, `res_2` INTEGER NOT NULL, `res_3` TEXT, `res_4` TEXT, `res_5` INTEGER NOT NULL, `res_6` INTEGER NOT NULL, `isFamous` INTEGER NOT NULL)");
        old.execSQL("CREATE INDEX `index_CBPicture_key` ON `CBPicture` (`key`)");
        old.execSQL("CREATE TABLE `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mYear` INTEGER NOT NULL, `mMonth` INTEGER NOT NULL, `mDay` INTEGER NOT NULL, `type` INTEGER NOT NULL, `picID` INTEGER NOT NULL, `numToUnlock` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `Achievement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `achiKey` TEXT, `title` TEXT, `content` TEXT, `mileStones` TEXT, `currMileStone` INTEGER NOT NULL, `rewards` TEXT, `progress` INTEGER NOT NULL, `isFinish` INTEGER NOT NULL, `resID` TEXT, `canGet` INTEGER NOT NULL, `hasPop` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `News` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `imgUrl` TEXT, `fbUrl` TEXT, `addTime` INTEGER NOT NULL)");
        // A single picture row with id 7 and type "animals"; its key is what the queries must
        // return after migration.
        old.execSQL("INSERT INTO `CBPicture` VALUES (7,3,1,1,'animals','p/cat/cat.png',0,0,0,0,'',0,0,0,'','',0,0,0,'','',0,0,1)");
        // The stored version 8 makes Room run its migrations from 8 when it opens the file.
        old.setVersion(8);
        old.close();
        reopen(true);

        CBPicture cat = app.getRepository().getPictureById(7);
        assertNotNull(cat);
        assertFalse(cat.isTop());
        // The category "Animals" finds the row stored with type "animals".
        assertEquals(Arrays.asList("p/cat/cat.png"), keys(load(app.getRepository().getPicturesByCategory("Animals"))));
    }

    @Test
    public void savedPicturesComeBackFromCategoryMineAndDaily() {
        PictureRepository repository = app.getRepository();
        repository.insertPictures(Arrays.asList(picture("p/cat/cat.png", "animals", false),
                picture("p/dog/dog.png", "animals", true), picture("p/sun/sun.png", "x&daily&20240105", false)));
        // Read back by key, because the picture's id is assigned only when it is inserted.
        CBPicture sun = repository.getPicture("p/sun/sun.png");
        // The event refers to sun's id, and the month query below finds sun through it.
        repository.insertEvent(new Event(2024, 0, 5, Event.LOCKED, sun.getId()));

        assertEquals(Arrays.asList("p/cat/cat.png", "p/dog/dog.png"), keys(load(repository.getPicturesByCategory("Animals"))));
        // "type_mine" returns only the finished dog.
        assertEquals(Arrays.asList("p/dog/dog.png"), keys(load(repository.getPicturesByCategory("type_mine"))));
        assertEquals(Arrays.asList("p/sun/sun.png"), keys(load(repository.getPicturesPageLive(2024, 0, 31))));

        HotUpdatePrefs.setFeatureEnabled(false);
        // With the feature off, the finished dog drops out of the category list and only the
        // unfinished cat remains.
        assertEquals(Arrays.asList("p/cat/cat.png"), keys(load(repository.getPicturesByCategory("Animals"))));
    }

    @Test
    public void achievementProgressIsStored() {
        Achievement share = new Achievement("share", "Share a picture", "1,5", "1,2", "badge_share");
        app.getDatabase().getAchievementDao().insertAll(Arrays.asList(share));
        Achievement stored = app.getDatabase().getAchievementDao().findByAchiKey("share");
        // The stored copy is changed and written with update, then read again by key to prove the
        // progress was saved.
        stored.setProgress(3);
        app.getDatabase().getAchievementDao().update(stored);
        assertEquals(3, app.getDatabase().getAchievementDao().findByAchiKey("share").getProgress());
    }
}
