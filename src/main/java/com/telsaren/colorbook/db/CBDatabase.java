/*
 * Defines the app's Room database as a process-wide singleton. It exposes four DAOs, the migration
 * chain from schema version 1 to 9, and a readiness flag published as LiveData. getInstance builds
 * the database once under a class lock. If the database file already exists on disk, it marks the
 * database ready at once. Otherwise readiness waits for Room's first-creation callback, which on
 * the disk executor seeds one News row and then posts true. Callers that need the seeded row
 * should observe getInitState() before querying.
 */
package com.telsaren.colorbook.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.picture.AchievementDao;
import app.picture.EventDao;
import app.picture.NewsDao;
import app.picture.PictureDao;

import app.common.prefs.AppExecutors;

import com.telsaren.colorbook.db.entity.News;

public abstract class CBDatabase extends RoomDatabase {

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully published reference
     * written by another thread.
     */
    private static volatile CBDatabase instance;

    /**
     * CBDatabase_Impl implements these, building each DAO lazily, at most once per database
     * instance.
     */
    public abstract PictureDao getPictureDao();
    public abstract EventDao getEventDao();
    public abstract AchievementDao getAchievementDao();
    public abstract NewsDao getNewsDao();

    /**
     * Moving from 1 to 2 changes no schema; it only deletes every achievement row.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("delete from achievement");
        }
    };

    /**
     * Adds canGet, inserts one fixed CBPicture row with id 9999999, creates News with the same SQL
     * that createAllTables uses, and seeds its first row.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("Alter table achievement add column 'canGet' INTEGER not null default 0");
            // The column list names every CBPicture column that exists at version 3; isFamous and
            // isTop are absent because MIGRATION_7_8 and MIGRATION_8_9 append them later with
            // default 0.
            database.execSQL("INSERT  INTO `CBPicture`(`id`,`version`,`total`,`remain`,`type`,`key`,`finishedOnce`,`finished`,`locked`,`picked`,`mD5`,`modifyTime`,`randomMonth`,`isPopular`,`info1`,`info2`,`g_type`,`res_1`,`res_2`,`res_3`,`res_4`,`res_5`,`res_6`) VALUES (9999999,0,1,1,'facebook','facebook_00',0,0,0,0,'',0,0,0,'','',5,0,0,'','',0,0)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `News` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `imgUrl` TEXT, `fbUrl` TEXT, `addTime` INTEGER NOT NULL)");
            // Same id, title and addTime (Long.MAX_VALUE) as the row prepopulate writes on a fresh
            // install, so upgraded and new installs both hold an entry with id 10000000.
            database.execSQL("INSERT INTO `News`(`id`,`title`,`content`,`imgUrl`,`fbUrl`,'addTime') VALUES (10000000,'Join our Facebook community','Get free exclusive images','img0','',9223372036854775807)");
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Overwrites res_3 on every CBPicture row, including rows that already had a value.
            database.execSQL("update cbpicture set res_3 = 'color_type_1'");
        }
    };

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Order matters: every row is reset to 0 first, then only the row keyed as in
            // MIGRATION_2_3 gets 100. Running the two statements in reverse would leave that row
            // at 0.
            database.execSQL("update cbpicture set res_1 = 0");
            database.execSQL("update cbpicture set res_1 = 100 where [key] = 'facebook_00'");
        }
    };

    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only adds a NOT NULL column to an existing table when it has a non-null
            // default, so each ALTER in these migrations carries default 0.
            database.execSQL("Alter table achievement add column 'hasPop' INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Uses the same index name and column that createAllTables declares, so
            // onValidateSchema also finds index_CBPicture_key on migrated files.
            database.execSQL("CREATE INDEX 'index_CBPicture_key' ON cbpicture ('key')");
        }
    };

    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("Alter table cbpicture add column 'isFamous' INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("Alter table cbpicture add column 'isTop' INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_8_9_EMPTY = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    /**
     * The Room builder and the file check in markReadyIfExists both use this name, so renaming it
     * changes both together.
     */
    private static final String DATABASE_NAME = "color-book-db";

    // ==== 就绪标志 ====
    private final MutableLiveData<Boolean> initState = new MutableLiveData<>();

    /**
     * Called only from the onCreate task, after prepopulate has finished.
     */
    static void markReady(CBDatabase db) { db.setInitialized(); }

    static void prepopulate(CBDatabase db, Context appContext) {
        // 一次性写入初始化数据（设备首次创建时执行一次）
        insertFacebookNews(db, appContext);
    }

    /**
     * Inserts a News row with id 10,000,000 and addTime Long.MAX_VALUE through NewsDao. Any
     * exception from the insert is printed and swallowed, so the caller still goes on to
     * markReady.
     */
    private static void insertFacebookNews(CBDatabase db, Context appContext) {
        try {

            News n = new News(10_000_000L,
                    "Join our Facebook community",
                    "Get free exclusive images ",
                    "img0",
                    "123"
            );
            // Long.MAX_VALUE places this row last in any ascending addTime order and first in any
            // descending one.
            n.setAddTime(Long.MAX_VALUE);
            db.getNewsDao().insert(n);
        } catch (Exception e) {
            // 允许重复执行而不影响初始化流程
            e.printStackTrace();
        }
    }

    /**
     * Registers migrations 1→2 through 8→9. fallbackToDestructiveMigration makes Room drop and
     * recreate every table, losing their rows, when it finds no path from the file's version.
     * allowMainThreadQueries lets DAO calls run on the UI thread.
     */
    private static CBDatabase buildDatabase(final Context context, final AppExecutors executors) {
        final Migration[] MIGRATIONS = new Migration[] {
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9
                // 若有新增迁移，记得在此登记
        };

        return Room.databaseBuilder(context, CBDatabase.class, DATABASE_NAME)
                .addMigrations(MIGRATIONS)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .addCallback(new RoomDatabase.Callback() {
                    // Seeding is posted to diskIO instead of running inline, because this callback
                    // fires while Room is still opening the database. Inside the task, getInstance
                    // returns the singleton that the outer getInstance stored.
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // 只在设备首次创建库时触发一次
                        super.onCreate(db);
                        executors.diskIO().execute(() -> {
                            CBDatabase inst = CBDatabase.getInstance(context, executors);
                            prepopulate(inst, context);
                            markReady(inst);
                        });
                    }
                })
                .build();
    }


    /**
     * Double-checked locking: the outer check skips the lock once the database is built, and the
     * inner check stops two threads that both saw null from building it twice. The application
     * context keeps the singleton from holding an Activity, and the executors argument is used
     * only on the building call.
     */
    public static CBDatabase getInstance(final Context context, final AppExecutors executors) {
        if (instance == null) {
            synchronized (CBDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext(), executors);
                    // If the file is absent at this point, initState stays unset until the
                    // onCreate task posts true.
                    instance.markReadyIfExists(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    /**
     * Uses postValue because callers include the disk executor thread as well as whatever thread
     * calls getInstance.
     */
    private void setInitialized() { initState.postValue(true); }
    private void markReadyIfExists(Context appContext) {
        // 若库文件已存在，视为已初始化（其余情况等待 onCreate 回调）
        final boolean exists = appContext.getDatabasePath(DATABASE_NAME).exists();
        if (exists) setInitialized();
    }
    /**
     * The LiveData holds no value until one of the two ready paths runs, so observers receive
     * nothing before that.
     */
    public LiveData<Boolean> getInitState() { return initState; }
}
