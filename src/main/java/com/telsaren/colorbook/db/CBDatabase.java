package com.telsaren.colorbook.db;

import a4.g_2;

import android.content.Context;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.e0_2;
import androidx.room.q_2;
import androidx.room.r_2;

import app.picture.AchievementDao;
import app.picture.EventDao;
import app.picture.NewsDao;
import app.picture.PictureDao;

import app.common.prefs.AppExecutors;

import com.telsaren.colorbook.db.entity.News;

/**
 * Single process-wide database whose migrations step the schema one version at a time from 1 up to
 * 9, the version CBDatabase_Impl opens with.
 */
public abstract class CBDatabase extends r_2 {

    private static CBDatabase instance;

    public abstract PictureDao getPictureDao();
    public abstract EventDao getEventDao();
    public abstract AchievementDao getAchievementDao();
    public abstract NewsDao getNewsDao();

    /**
     * Only clears existing achievement rows; the table's columns stay as they were at version 1.
     */
    static final w3.a_2 MIGRATION_1_2 = new w3.a_2(1, 2) {
        @Override
        public void a(g_2 database) {
            database.i("delete from achievement");
        }
    };

    static final w3.a_2 MIGRATION_2_3 = new w3.a_2(2, 3) {
        @Override
        public void a(g_2 database) {
            database.i("Alter table achievement add column 'canGet' INTEGER not null default 0");
            // Seeds a fixed picture row with id 9999999 and key 'facebook_00'; MIGRATION_4_5 finds
            // this row by that key, so the key must not change.
            database.i("INSERT  INTO `CBPicture`(`id`,`version`,`total`,`remain`,`type`,`key`,`finishedOnce`,`finished`,`locked`,`picked`,`mD5`,`modifyTime`,`randomMonth`,`isPopular`,`info1`,`info2`,`g_type`,`res_1`,`res_2`,`res_3`,`res_4`,`res_5`,`res_6`) VALUES (9999999,0,1,1,'facebook','facebook_00',0,0,0,0,'',0,0,0,'','',5,0,0,'','',0,0)");
            database.i("CREATE TABLE IF NOT EXISTS `News` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `imgUrl` TEXT, `fbUrl` TEXT, `addTime` INTEGER NOT NULL)");
            // addTime is Long.MAX_VALUE (9223372036854775807), so this row compares greater than
            // any real time value stored in addTime.
            database.i("INSERT INTO `News`(`id`,`title`,`content`,`imgUrl`,`fbUrl`,'addTime') VALUES (10000000,'Join our Facebook community','Get free exclusive images','img0','',9223372036854775807)");
        }
    };

    static final w3.a_2 MIGRATION_3_4 = new w3.a_2(3, 4) {
        @Override
        public void a(g_2 database) {
            database.i("update cbpicture set res_3 = 'color_type_1'");
        }
    };

    static final w3.a_2 MIGRATION_4_5 = new w3.a_2(4, 5) {
        @Override
        public void a(g_2 database) {

            // Order matters: reset every row to 0 first, then raise only the seeded row to 100;
            // swapping the two statements would leave it at 0.
            database.i("update cbpicture set res_1 = 0");
            database.i("update cbpicture set res_1 = 100 where [key] = 'facebook_00'");
        }
    };

    static final w3.a_2 MIGRATION_5_6 = new w3.a_2(5, 6) {
        @Override
        public void a(g_2 database) {
            database.i("Alter table achievement add column 'hasPop' INTEGER not null default 0");
        }
    };

    static final w3.a_2 MIGRATION_6_7 = new w3.a_2(6, 7) {
        @Override
        public void a(g_2 database) {
            // The index name must equal 'index_CBPicture_key', the name CBDatabase_Impl validates
            // against, or a migrated database fails the schema check.
            database.i("CREATE INDEX 'index_CBPicture_key' ON cbpicture ('key')");
        }
    };

    static final w3.a_2 MIGRATION_7_8 = new w3.a_2(7, 8) {
        @Override
        public void a(g_2 database) {
            // SQLite only adds a NOT NULL column when a non-null default is given; existing rows
            // get 0.
            database.i("Alter table cbpicture add column 'isFamous' INTEGER not null default 0");
        }
    };

    static final w3.a_2 MIGRATION_8_9 = new w3.a_2(8, 9) {
        @Override
        public void a(g_2 database) {
            database.i("Alter table cbpicture add column 'isTop' INTEGER not null default 0");
        }
    };

    static final w3.a_2 MIGRATION_8_9_EMPTY = new w3.a_2(8, 9) {
        @Override
        public void a(g_2 database) {
        }
    };

    private static final String DATABASE_NAME = "color-book-db";

    // ==== 就绪标志 ====
    private final e0_2<Boolean> initState = new e0_2<>();

    static void markReady(CBDatabase db) { db.setInitialized(); }

    static void prepopulate(CBDatabase db, Context appContext) {
        // 一次性写入初始化数据（设备首次创建时执行一次）
        insertFacebookNews(db, appContext);
    }

    /**
     * Any insert failure, such as the id 10000000 row already being present, is printed and
     * swallowed, so markReady still runs afterwards.
     */
    private static void insertFacebookNews(CBDatabase db, Context appContext) {
        try {

            News n = new News(10_000_000L,
                    "Join our Facebook community",
                    "Get free exclusive images ",
                    "img0",
                    "123"
            );
            n.setAddTime(Long.MAX_VALUE);
            db.getNewsDao().insert(n);
        } catch (Exception e) {
            // 允许重复执行而不影响初始化流程
            e.printStackTrace();
        }
    }

    private static CBDatabase buildDatabase(final Context context, final AppExecutors executors) {
        // Each entry covers exactly one version step; a gap between 1 and 9 leaves no path upward
        // for databases older than the gap.
        final w3.a_2[] MIGRATIONS = new w3.a_2[] {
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

        return q_2.a(context, CBDatabase.class, DATABASE_NAME)
                .b(MIGRATIONS)
                .e()
                .c()
                .a(new r_2.b_2() {
                    @Override
                    public void a(g_2 db) {
                        // 只在设备首次创建库时触发一次
                        super.a(db);
                        // Runs on the disk-IO executor, off the opening thread; prepopulate comes
                        // before markReady, so observers see true only after the news row is
                        // written.
                        executors.getDiskIO().execute(() -> {
                            CBDatabase inst = CBDatabase.getInstance(context, executors);
                            prepopulate(inst, context);
                            markReady(inst);
                        });
                    }
                })
                .d();
    }


    /**
     * Built once under the class lock with the application context, so the singleton never keeps
     * an activity alive; the executors passed on the first call are the ones captured.
     */
    public static CBDatabase getInstance(final Context context, final AppExecutors executors) {
        if (instance == null) {
            synchronized (CBDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext(), executors);
                    instance.markReadyIfExists(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    private void setInitialized() { initState.o(true); }
    private void markReadyIfExists(Context appContext) {
        // 若库文件已存在，视为已初始化（其余情况等待 onCreate 回调）
        final boolean exists = appContext.getDatabasePath(DATABASE_NAME).exists();
        if (exists) setInitialized();
    }
    /**
     * Readiness can be observed here, but only this class sets it.
     */
    public b0_2<Boolean> getInitState() { return initState; }
}
