package com.doodlemobile.doodle_bi.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The BI SDK's own database ("doodle_bi.db"): the keys of once-only events already sent.
 */
public abstract class BiDatabase extends RoomDatabase {
    private static BiDatabase instance;

    public abstract EventKeyDao eventKeyDao();

    /**
     * Only the first call opens the database.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), BiDatabase.class, "doodle_bi.db").build();
        }
    }

    public static BiDatabase getInstance() {
        return instance;
    }
}
