/*
 * Implements the abstract database for Room. It builds the open helper that creates, migrates and
 * validates the SQLite file, registers the four tables for change tracking, and hands out one
 * lazily built DAO per type. RoomOpenHelper is given version 9 and two identity hashes. For a new
 * file it runs createAllTables and then onCreate; after migrations it runs onValidateSchema
 * against the live tables. The CREATE statements, the migrations in CBDatabase and the TableInfo
 * maps must all describe the same version 9 layout, or opening a migrated file fails.
 */
package com.telsaren.colorbook.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.picture.AchievementDao;
import app.picture.AchievementDaoImpl;
import app.picture.EventDao;
import app.picture.EventDaoImpl;
import app.picture.NewsDao;
import app.picture.NewsDaoImpl;
import app.picture.PictureDao;
import app.picture.PictureDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Suppresses the warnings that the raw HashSet, Set and Map types below would otherwise raise.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CBDatabase_Impl extends CBDatabase {
  // Each DAO field is volatile so that the unlocked read in its getter sees a fully constructed
  // DAO published by another thread.
  private volatile PictureDao _pictureDao;

  private volatile EventDao _eventDao;

  private volatile AchievementDao _achievementDao;

  private volatile NewsDao _newsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Room compares 9 with the version stored in the file to choose between creating, migrating or
    // opening directly. The first hash string is the one createAllTables writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Full schema for a fresh install. Columns, types and nullability must match both the
        // expectations in onValidateSchema() and what migrations 1 through 9 produce, because a migrated database
        // is checked against the same onValidateSchema().
        db.execSQL("CREATE TABLE IF NOT EXISTS `CBPicture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` INTEGER NOT NULL, `total` INTEGER NOT NULL, `remain` INTEGER NOT NULL, `type` TEXT, `key` TEXT, `finishedOnce` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `picked` INTEGER NOT NULL, `mD5` TEXT, `modifyTime` INTEGER NOT NULL, `randomMonth` INTEGER NOT NULL, `isPopular` INTEGER NOT NULL, `info1` TEXT, `info2` TEXT, `g_type` INTEGER NOT NULL, `res_1` INTEGER NOT NULL, `res_2` INTEGER NOT NULL, `res_3` TEXT, `res_4` TEXT, `res_5` INTEGER NOT NULL, `res_6` INTEGER NOT NULL, `isFamous` INTEGER NOT NULL, `isTop` INTEGER NOT NULL)");
        // IF NOT EXISTS makes this a no-op when the table or index is already present, so a second
        // run does not fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CBPicture_key` ON `CBPicture` (`key`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mYear` INTEGER NOT NULL, `mMonth` INTEGER NOT NULL, `mDay` INTEGER NOT NULL, `type` INTEGER NOT NULL, `picID` INTEGER NOT NULL, `numToUnlock` INTEGER NOT NULL)");
        // canGet and hasPop come last because the ALTERs in migrations 2→3 and 5→6 append them.
        // TableInfo keys columns by name, so column order does not affect validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Achievement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `achiKey` TEXT, `title` TEXT, `content` TEXT, `mileStones` TEXT, `currMileStone` INTEGER NOT NULL, `rewards` TEXT, `progress` INTEGER NOT NULL, `isFinish` INTEGER NOT NULL, `resID` TEXT, `canGet` INTEGER NOT NULL, `hasPop` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `imgUrl` TEXT, `fbUrl` TEXT, `addTime` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash that later opens compare with the hashes passed to
        // RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '818296812e6ed03607601d5029a59dd4')");
      }

      // Room calls this during destructive migration, for example when
      // fallbackToDestructiveMigration finds no migration path, and createAllTables then rebuilds
      // the empty schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops all four tables first, and only then notifies each registered entry in mCallbacks.
        db.execSQL("DROP TABLE IF EXISTS `CBPicture`");
        db.execSQL("DROP TABLE IF EXISTS `Event`");
        db.execSQL("DROP TABLE IF EXISTS `Achievement`");
        db.execSQL("DROP TABLE IF EXISTS `News`");
        // mCallbacks may be null, so every loop over it is guarded.
        if (CBDatabase_Impl.this.mCallbacks != null) {
          // _size is read once before the loop, so any callback added while the loop runs is not
          // visited in this pass.
          for (int _i = 0, _size = CBDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CBDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Room runs this only after createAllTables on a newly created file. The forwarded callbacks
      // include the one from CBDatabase.buildDatabase that seeds News and posts readiness.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (CBDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CBDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CBDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The opened database is stored in mDatabase before internalInitInvalidationTracker(db) and
        // the callbacks in mCallbacks run.
        CBDatabase_Impl.this.mDatabase = db;
        // Runs on every open, so observers of the four tables named in createInvalidationTracker
        // get change notices for this connection.
        CBDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (CBDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CBDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CBDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Before any migration, Room removes FTS sync triggers. This schema creates no FTS tables,
        // so there are none for it to remove.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // For each table in turn, this builds the expected TableInfo and compares it with what
      // TableInfo.read finds in the live file. The first mismatch returns a failed result holding
      // both descriptions, and later tables are not checked. Only a full pass over all four tables
      // reaches the valid result.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCBPicture = new HashMap<String, TableInfo.Column>(25);
        // Column arguments are name, SQL type, notNull, primary-key position (1 for id, 0 for
        // others), default value (none) and created-from (1).
        _columnsCBPicture.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCBPicture.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("remain", new TableInfo.Column("remain", "INTEGER", true, 0, null, 1));
        // notNull is false for every TEXT column here, matching the TEXT columns declared without
        // NOT NULL in createAllTables.
        _columnsCBPicture.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("finishedOnce", new TableInfo.Column("finishedOnce", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("picked", new TableInfo.Column("picked", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("mD5", new TableInfo.Column("mD5", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("randomMonth", new TableInfo.Column("randomMonth", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("isPopular", new TableInfo.Column("isPopular", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("info1", new TableInfo.Column("info1", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("info2", new TableInfo.Column("info2", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("g_type", new TableInfo.Column("g_type", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("res_1", new TableInfo.Column("res_1", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("res_2", new TableInfo.Column("res_2", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("res_3", new TableInfo.Column("res_3", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("res_4", new TableInfo.Column("res_4", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("res_5", new TableInfo.Column("res_5", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("res_6", new TableInfo.Column("res_6", "INTEGER", true, 0, null, 1));
        // isFamous and isTop are INTEGER NOT NULL because MIGRATION_7_8 and MIGRATION_8_9 add them
        // that way. Dropping either line, or either ALTER, makes migrated files fail this check.
        _columnsCBPicture.put("isFamous", new TableInfo.Column("isFamous", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCBPicture = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesCBPicture = new HashSet<TableInfo.Index>(1);
        // The index must match by name, non-unique flag, column and ASC order. A file that lacks
        // the index MIGRATION_6_7 creates fails here.
        _indicesCBPicture.add(new TableInfo.Index("index_CBPicture_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        final TableInfo _infoCBPicture = new TableInfo("CBPicture", _columnsCBPicture, _foreignKeysCBPicture, _indicesCBPicture);
        // Reads the live columns, foreign keys and indices of CBPicture. When the table is
        // missing, the result holds no columns and cannot equal the expected info.
        final TableInfo _existingCBPicture = TableInfo.read(db, "CBPicture");
        if (!_infoCBPicture.equals(_existingCBPicture)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts, so a schema mismatch shows exactly which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "CBPicture(com.telsaren.colorbook.db.entity.CBPicture).\n"
                  + " Expected:\n" + _infoCBPicture + "\n"
                  + " Found:\n" + _existingCBPicture);
        }
        // No migration in CBDatabase changes Event, so a migrated file must already hold exactly
        // these seven columns.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(7);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEvent.put("mYear", new TableInfo.Column("mYear", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("mMonth", new TableInfo.Column("mMonth", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("mDay", new TableInfo.Column("mDay", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("picID", new TableInfo.Column("picID", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("numToUnlock", new TableInfo.Column("numToUnlock", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysEvent = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(db, "Event");
        if (!_infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "Event(com.telsaren.colorbook.db.entity.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // Twelve columns are expected, including canGet and hasPop added by MIGRATION_2_3 and
        // MIGRATION_5_6.
        final HashMap<String, TableInfo.Column> _columnsAchievement = new HashMap<String, TableInfo.Column>(12);
        _columnsAchievement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAchievement.put("achiKey", new TableInfo.Column("achiKey", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("mileStones", new TableInfo.Column("mileStones", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("currMileStone", new TableInfo.Column("currMileStone", "INTEGER", true, 0, null, 1));
        _columnsAchievement.put("rewards", new TableInfo.Column("rewards", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsAchievement.put("isFinish", new TableInfo.Column("isFinish", "INTEGER", true, 0, null, 1));
        _columnsAchievement.put("resID", new TableInfo.Column("resID", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("canGet", new TableInfo.Column("canGet", "INTEGER", true, 0, null, 1));
        _columnsAchievement.put("hasPop", new TableInfo.Column("hasPop", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAchievement = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAchievement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAchievement = new TableInfo("Achievement", _columnsAchievement, _foreignKeysAchievement, _indicesAchievement);
        final TableInfo _existingAchievement = TableInfo.read(db, "Achievement");
        if (!_infoAchievement.equals(_existingAchievement)) {
          return new RoomOpenHelper.ValidationResult(false, "Achievement(com.telsaren.colorbook.db.entity.Achievement).\n"
                  + " Expected:\n" + _infoAchievement + "\n"
                  + " Found:\n" + _existingAchievement);
        }
        // MIGRATION_2_3 creates News with the same SQL as createAllTables, so upgraded and fresh
        // files both validate against this map.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(6);
        _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNews.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsNews.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, 1));
        _columnsNews.put("fbUrl", new TableInfo.Column("fbUrl", "TEXT", false, 0, null, 1));
        _columnsNews.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysNews = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("News", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(db, "News");
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "News(com.telsaren.colorbook.db.entity.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // Reached only when all four tables match; Room then opens the database normally.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "818296812e6ed03607601d5029a59dd4", "eefd4c798ba0030c94eb252f3cfe5adc");
    // Passes the file name from config and wraps the RoomOpenHelper callback, so every create,
    // upgrade and open event reaches the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Deletes every row from the four tables but keeps the tables and index. assertNotMainThread
  // rejects UI-thread calls unless main-thread queries were allowed at build time.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction, so a failure in any of them rolls back the others
      // as well.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CBPicture`");
      _db.execSQL("DELETE FROM `Event`");
      _db.execSQL("DELETE FROM `Achievement`");
      _db.execSQL("DELETE FROM `News`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an exception; it commits only if setTransactionSuccessful
      // was reached.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file before VACUUM compacts it.
      // VACUUM is skipped while a transaction is still open, because SQLite refuses to VACUUM
      // inside one, as when this method is called within an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tracks writes to the four tables for observers; there are no shadow tables and no views, so
  // both maps stay empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CBPicture","Event","Achievement","News");
  }

  // Returns no auto migrations, so every schema step comes from the Migration objects registered
  // in CBDatabase.
  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation reports needing.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PictureDao.class, PictureDaoImpl.getEmptyList());
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.emptyList());
    _typeConvertersMap.put(AchievementDao.class, AchievementDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NewsDao.class, NewsDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation on this instance's monitor: the unlocked read returns quickly
  // once the field is set, and the locked recheck stops two racing threads from building two DAOs.
  @Override
  public PictureDao getPictureDao() {
    if (_pictureDao != null) {
      return _pictureDao;
    } else {
      synchronized(this) {
        if(_pictureDao == null) {
          _pictureDao = new PictureDaoImpl(this);
        }
        return _pictureDao;
      }
    }
  }

  // Same pattern, and the four getters share one monitor, so building one DAO briefly blocks first
  // requests for the others.
  @Override
  public EventDao getEventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }

  // Same double-checked creation; the DAO is built at most once per database instance.
  @Override
  public AchievementDao getAchievementDao() {
    if (_achievementDao != null) {
      return _achievementDao;
    } else {
      synchronized(this) {
        if(_achievementDao == null) {
          _achievementDao = new AchievementDaoImpl(this);
        }
        return _achievementDao;
      }
    }
  }

  // Same double-checked creation; CBDatabase.insertFacebookNews reaches the News table through
  // this getter.
  @Override
  public NewsDao getNewsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDaoImpl(this);
        }
        return _newsDao;
      }
    }
  }
}
