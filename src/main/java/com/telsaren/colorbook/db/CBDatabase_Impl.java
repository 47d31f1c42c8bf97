package com.telsaren.colorbook.db;

import androidx.room.i_2;
import androidx.room.o_2;
import androidx.room.r_2;
import androidx.room.s_2;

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
 * Concrete database for schema version 9: four tables and four lazily created DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CBDatabase_Impl extends CBDatabase {
  private volatile PictureDao _pictureDao;

  private volatile EventDao _eventDao;

  private volatile AchievementDao _achievementDao;

  private volatile NewsDao _newsDao;

  @Override
  protected a4.h_2 h(i_2 config) {
    // The first hash string must equal the identity_hash written into room_master_table below;
    // version 9 must equal the end version of the last migration in CBDatabase.
    final s_2 _openCallback = new s_2(config, new s_2.a_2(9) {
      @Override
      public void a(a4.g_2 db) {
        // Full schema for a fresh install. Columns, types and nullability must match both the
        // expectations in g() and what migrations 1 through 9 produce, because a migrated database
        // is checked against the same g().
        db.i("CREATE TABLE IF NOT EXISTS `CBPicture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` INTEGER NOT NULL, `total` INTEGER NOT NULL, `remain` INTEGER NOT NULL, `type` TEXT, `key` TEXT, `finishedOnce` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `picked` INTEGER NOT NULL, `mD5` TEXT, `modifyTime` INTEGER NOT NULL, `randomMonth` INTEGER NOT NULL, `isPopular` INTEGER NOT NULL, `info1` TEXT, `info2` TEXT, `g_type` INTEGER NOT NULL, `res_1` INTEGER NOT NULL, `res_2` INTEGER NOT NULL, `res_3` TEXT, `res_4` TEXT, `res_5` INTEGER NOT NULL, `res_6` INTEGER NOT NULL, `isFamous` INTEGER NOT NULL, `isTop` INTEGER NOT NULL)");
        // Uses IF NOT EXISTS, unlike MIGRATION_6_7, which creates the same index without it.
        db.i("CREATE INDEX IF NOT EXISTS `index_CBPicture_key` ON `CBPicture` (`key`)");
        db.i("CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mYear` INTEGER NOT NULL, `mMonth` INTEGER NOT NULL, `mDay` INTEGER NOT NULL, `type` INTEGER NOT NULL, `picID` INTEGER NOT NULL, `numToUnlock` INTEGER NOT NULL)");
        db.i("CREATE TABLE IF NOT EXISTS `Achievement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `achiKey` TEXT, `title` TEXT, `content` TEXT, `mileStones` TEXT, `currMileStone` INTEGER NOT NULL, `rewards` TEXT, `progress` INTEGER NOT NULL, `isFinish` INTEGER NOT NULL, `resID` TEXT, `canGet` INTEGER NOT NULL, `hasPop` INTEGER NOT NULL)");
        db.i("CREATE TABLE IF NOT EXISTS `News` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `imgUrl` TEXT, `fbUrl` TEXT, `addTime` INTEGER NOT NULL)");
        db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single identity row; INSERT OR REPLACE keeps exactly one row however often
        // this runs.
        db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '818296812e6ed03607601d5029a59dd4')");
      }

      @Override
      public void b(a4.g_2 db) {
        // Drops all four tables first, and only then notifies each registered entry in h.
        db.i("DROP TABLE IF EXISTS `CBPicture`");
        db.i("DROP TABLE IF EXISTS `Event`");
        db.i("DROP TABLE IF EXISTS `Achievement`");
        db.i("DROP TABLE IF EXISTS `News`");
        // h may be null, so every loop over it is guarded.
        if (CBDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = CBDatabase_Impl.this.h.size(); _i < _size; _i++) {
            CBDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(a4.g_2 db) {
        if (CBDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = CBDatabase_Impl.this.h.size(); _i < _size; _i++) {
            CBDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(a4.g_2 db) {
        // The opened database is stored in field a before v(db) and the callbacks in h run.
        CBDatabase_Impl.this.a = db;
        CBDatabase_Impl.this.v(db);
        if (CBDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = CBDatabase_Impl.this.h.size(); _i < _size; _i++) {
            CBDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(a4.g_2 db) {
      }

      @Override
      public void f(a4.g_2 db) {
        y3.c_2.a(db);
      }

      @Override
      protected s_2.b_2 g(a4.g_2 db) {
        // Capacity equals the column count, 25 for CBPicture from id to isTop; it is only a sizing
        // hint.
        final HashMap<String, y3.g_2.a_2> _columnsCBPicture = new HashMap<String, y3.g_2.a_2>(25);
        // The third argument is true exactly for the NOT NULL columns in the DDL. The fourth is 1
        // only for id, the single primary-key column.
        _columnsCBPicture.put("id", new y3.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCBPicture.put("version", new y3.g_2.a_2("version", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("total", new y3.g_2.a_2("total", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("remain", new y3.g_2.a_2("remain", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("type", new y3.g_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("key", new y3.g_2.a_2("key", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("finishedOnce", new y3.g_2.a_2("finishedOnce", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("finished", new y3.g_2.a_2("finished", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("locked", new y3.g_2.a_2("locked", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("picked", new y3.g_2.a_2("picked", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("mD5", new y3.g_2.a_2("mD5", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("modifyTime", new y3.g_2.a_2("modifyTime", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("randomMonth", new y3.g_2.a_2("randomMonth", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("isPopular", new y3.g_2.a_2("isPopular", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("info1", new y3.g_2.a_2("info1", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("info2", new y3.g_2.a_2("info2", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("g_type", new y3.g_2.a_2("g_type", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("res_1", new y3.g_2.a_2("res_1", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("res_2", new y3.g_2.a_2("res_2", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("res_3", new y3.g_2.a_2("res_3", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("res_4", new y3.g_2.a_2("res_4", "TEXT", false, 0, null, 1));
        _columnsCBPicture.put("res_5", new y3.g_2.a_2("res_5", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("res_6", new y3.g_2.a_2("res_6", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("isFamous", new y3.g_2.a_2("isFamous", "INTEGER", true, 0, null, 1));
        _columnsCBPicture.put("isTop", new y3.g_2.a_2("isTop", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCBPicture = new HashSet(0);
        final HashSet<y3.g_2.d_2> _indicesCBPicture = new HashSet<y3.g_2.d_2>(1);
        // Expected index: name 'index_CBPicture_key', not unique, on key ascending, which is what
        // both the DDL and MIGRATION_6_7 create.
        _indicesCBPicture.add(new y3.g_2.d_2("index_CBPicture_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        final y3.g_2 _infoCBPicture = new y3.g_2("CBPicture", _columnsCBPicture, _foreignKeysCBPicture, _indicesCBPicture);
        final y3.g_2 _existingCBPicture = y3.g_2.a(db, "CBPicture");
        // The first mismatching table returns at once with the expected and found descriptions;
        // the tables after it are not checked.
        if (!_infoCBPicture.equals(_existingCBPicture)) {
          return new s_2.b_2(false, "CBPicture(com.telsaren.colorbook.db.entity.CBPicture).\n"
                  + " Expected:\n" + _infoCBPicture + "\n"
                  + " Found:\n" + _existingCBPicture);
        }
        final HashMap<String, y3.g_2.a_2> _columnsEvent = new HashMap<String, y3.g_2.a_2>(7);
        _columnsEvent.put("id", new y3.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsEvent.put("mYear", new y3.g_2.a_2("mYear", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("mMonth", new y3.g_2.a_2("mMonth", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("mDay", new y3.g_2.a_2("mDay", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("type", new y3.g_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("picID", new y3.g_2.a_2("picID", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("numToUnlock", new y3.g_2.a_2("numToUnlock", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysEvent = new HashSet(0);
        final HashSet<y3.g_2.d_2> _indicesEvent = new HashSet<y3.g_2.d_2>(0);
        final y3.g_2 _infoEvent = new y3.g_2("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final y3.g_2 _existingEvent = y3.g_2.a(db, "Event");
        if (!_infoEvent.equals(_existingEvent)) {
          return new s_2.b_2(false, "Event(com.telsaren.colorbook.db.entity.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        final HashMap<String, y3.g_2.a_2> _columnsAchievement = new HashMap<String, y3.g_2.a_2>(12);
        _columnsAchievement.put("id", new y3.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAchievement.put("achiKey", new y3.g_2.a_2("achiKey", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("title", new y3.g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("content", new y3.g_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("mileStones", new y3.g_2.a_2("mileStones", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("currMileStone", new y3.g_2.a_2("currMileStone", "INTEGER", true, 0, null, 1));
        _columnsAchievement.put("rewards", new y3.g_2.a_2("rewards", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("progress", new y3.g_2.a_2("progress", "INTEGER", true, 0, null, 1));
        _columnsAchievement.put("isFinish", new y3.g_2.a_2("isFinish", "INTEGER", true, 0, null, 1));
        _columnsAchievement.put("resID", new y3.g_2.a_2("resID", "TEXT", false, 0, null, 1));
        _columnsAchievement.put("canGet", new y3.g_2.a_2("canGet", "INTEGER", true, 0, null, 1));
        _columnsAchievement.put("hasPop", new y3.g_2.a_2("hasPop", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAchievement = new HashSet(0);
        final HashSet<y3.g_2.d_2> _indicesAchievement = new HashSet<y3.g_2.d_2>(0);
        final y3.g_2 _infoAchievement = new y3.g_2("Achievement", _columnsAchievement, _foreignKeysAchievement, _indicesAchievement);
        final y3.g_2 _existingAchievement = y3.g_2.a(db, "Achievement");
        if (!_infoAchievement.equals(_existingAchievement)) {
          return new s_2.b_2(false, "Achievement(com.telsaren.colorbook.db.entity.Achievement).\n"
                  + " Expected:\n" + _infoAchievement + "\n"
                  + " Found:\n" + _existingAchievement);
        }
        final HashMap<String, y3.g_2.a_2> _columnsNews = new HashMap<String, y3.g_2.a_2>(6);
        _columnsNews.put("id", new y3.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNews.put("title", new y3.g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsNews.put("content", new y3.g_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsNews.put("imgUrl", new y3.g_2.a_2("imgUrl", "TEXT", false, 0, null, 1));
        _columnsNews.put("fbUrl", new y3.g_2.a_2("fbUrl", "TEXT", false, 0, null, 1));
        _columnsNews.put("addTime", new y3.g_2.a_2("addTime", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysNews = new HashSet(0);
        final HashSet<y3.g_2.d_2> _indicesNews = new HashSet<y3.g_2.d_2>(0);
        final y3.g_2 _infoNews = new y3.g_2("News", _columnsNews, _foreignKeysNews, _indicesNews);
        final y3.g_2 _existingNews = y3.g_2.a(db, "News");
        if (!_infoNews.equals(_existingNews)) {
          return new s_2.b_2(false, "News(com.telsaren.colorbook.db.entity.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // Reached only when all four tables match.
        return new s_2.b_2(true, null);
      }
    }, "818296812e6ed03607601d5029a59dd4", "eefd4c798ba0030c94eb252f3cfe5adc");
    final a4.h_2.b_2 _sqliteConfig = a4.h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final a4.h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected o_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks the four tables; no shadow tables or views are declared.
    return new o_2(this, _shadowTablesMap, _viewTables, "CBPicture","Event","Achievement","News");
  }

  @Override
  public List<w3.a_2> j(Map autoMigrationSpecsMap) {
    // No automatic migrations; every step is one of the manual migrations in CBDatabase.
    return Arrays.asList();
  }

  @Override
  public Set o() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PictureDao.class, PictureDaoImpl.emptyPictureList());
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.emptyList());
    _typeConvertersMap.put(AchievementDao.class, AchievementDaoImpl.emptyList());
    _typeConvertersMap.put(NewsDao.class, NewsDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public PictureDao getPictureDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully
    // constructed DAO, and each database builds at most one PictureDao.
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

  @Override
  public EventDao getEventDao() {
    // Same lazy, single-instance pattern as getPictureDao.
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

  @Override
  public AchievementDao getAchievementDao() {
    // Same lazy, single-instance pattern as getPictureDao.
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

  @Override
  public NewsDao getNewsDao() {
    // Same lazy, single-instance pattern as getPictureDao.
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
