/*
 * Builds the SQLite side of AppDataBases: an open helper whose callback creates the four tables on
 * a new file, drops them when Room migrates destructively, and checks the file's tables against
 * the expected columns, stopping at the first table that differs. It also names the tables the
 * invalidation tracker watches and empties all rows on request. Each of the four DAO getters
 * lazily creates one DAO object per database. The column lists in createAllTables and
 * onValidateSchema must agree with each other and with the entity classes, and the hash written at
 * creation must match the hash passed to RoomOpenHelper.
 */
package com.pelvorio.user.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDataBases (version 1): creates the four tables, checks an existing file
 * against them when it is opened, and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBases_Impl extends AppDataBases {
  // Each DAO field stays null until its getter first runs, then holds that one object for the life
  // of this database. Being volatile lets the unlocked null check in the getters see an object
  // that another thread created.
  private volatile SearchDAO _searchDAO;

  private volatile MessageDAO _messageDAO;

  private volatile ChatMessageDAO _chatMessageDAO;

  private volatile UserLogDAO _userLogDAO;

  // Room calls this while the database is being built; the delegate below runs when the helper
  // actually opens the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 given to the Delegate is the schema version stamped on the file. A file with another
    // version goes through Room's migration path, and AppDataBases registers no migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The search table has no single id column: latitude and longitude together form the key,
        // so it holds at most one row per coordinate pair. Both are NOT NULL because they make up
        // that key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search` (`map_id` TEXT, `text_search` TEXT, `name` TEXT, `address` TEXT, `type` TEXT, `open_now` TEXT, `photo_reference` TEXT, `icon` TEXT, `time_open` TEXT, `time_array` TEXT, `distance` TEXT, `bounding_box` TEXT, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `international_phone_number` TEXT, `rating` TEXT, `street_number` TEXT, `route` TEXT, `administrative_area_level_5` TEXT, `administrative_area_level_4` TEXT, `administrative_area_level_3` TEXT, `administrative_area_level_2` TEXT, `administrative_area_level_1` TEXT, `country` TEXT, `postal_code` TEXT, `status` TEXT, `data_source` TEXT, `tanggal` TEXT, PRIMARY KEY(`latitude`, `longitude`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tanggal` TEXT, `tittle` TEXT, `message` TEXT, `topic` TEXT, `data` TEXT, `user_id` TEXT, `is_delivered` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT, `user_id` INTEGER NOT NULL, `relasi_id` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `message` TEXT, `date` TEXT, `date_notime` TEXT, `message_forward` TEXT, `date_forward` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_log` (`user_id` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `no_hp` TEXT, `email` TEXT, `tanggal` TEXT, PRIMARY KEY(`user_id`))");
        // room_master_table is Room's own bookkeeping table, not an entity. Later opens compare
        // the hash stored here with the identity hash given to RoomOpenHelper.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42 even if this runs again. The hash written
        // here must equal the identity hash passed below, or the next open fails its integrity
        // check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdba780154c90c44e899622b5bd2eb80')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the four entity tables are dropped. room_master_table stays, and its hash is
        // overwritten when createAllTables runs afterwards.
        db.execSQL("DROP TABLE IF EXISTS `search`");
        db.execSQL("DROP TABLE IF EXISTS `message`");
        db.execSQL("DROP TABLE IF EXISTS `chat_message`");
        db.execSQL("DROP TABLE IF EXISTS `user_log`");
        // mCallbacks holds the callbacks given to the database builder. It is copied to a local
        // and null-checked because none may have been added; the builder in AppDataBases adds
        // none.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once, right after createAllTables on a brand-new file, so any callbacks see the
      // freshly created empty tables.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The open connection is stored before the tracker and the callbacks run, since both use
        // it.
        mDatabase = db;
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before a migration, removes Room's FTS content-sync triggers; none of the four tables here
      // is an FTS table.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Room calls this to check the tables against the entities, for example after a migration.
      // For each table it builds the expected TableInfo and reads the actual one from the file. It
      // returns failure naming the first table that differs, so later tables are not checked, and
      // Room aborts with the message built here.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The initial capacity of 28 matches the 28 columns put below.
        final HashMap<String, TableInfo.Column> _columnsSearch = new HashMap<String, TableInfo.Column>(28);
        _columnsSearch.put("map_id", new TableInfo.Column("map_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("text_search", new TableInfo.Column("text_search", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("open_now", new TableInfo.Column("open_now", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("photo_reference", new TableInfo.Column("photo_reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("time_open", new TableInfo.Column("time_open", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("time_array", new TableInfo.Column("time_array", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("distance", new TableInfo.Column("distance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("bounding_box", new TableInfo.Column("bounding_box", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The Column arguments are name, SQL type, not-null, and position in the primary key (0
        // when the column is not part of it). Latitude 1 and longitude 2 follow the order in
        // PRIMARY KEY(latitude, longitude).
        _columnsSearch.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("international_phone_number", new TableInfo.Column("international_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("street_number", new TableInfo.Column("street_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("administrative_area_level_5", new TableInfo.Column("administrative_area_level_5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("administrative_area_level_4", new TableInfo.Column("administrative_area_level_4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("administrative_area_level_3", new TableInfo.Column("administrative_area_level_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("administrative_area_level_2", new TableInfo.Column("administrative_area_level_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("administrative_area_level_1", new TableInfo.Column("administrative_area_level_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("postal_code", new TableInfo.Column("postal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("data_source", new TableInfo.Column("data_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearch.put("tanggal", new TableInfo.Column("tanggal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearch = new TableInfo("search", _columnsSearch, _foreignKeysSearch, _indicesSearch);
        // Reads the columns, foreign keys and indices of the table as it exists in the file. A
        // missing table reads with no columns, so it never equals the expected one.
        final TableInfo _existingSearch = TableInfo.read(db, "search");
        if (!_infoSearch.equals(_existingSearch)) {
          // The message names the table and entity class and prints both descriptions, so the
          // differing column shows up in the error Room raises.
          return new RoomOpenHelper.ValidationResult(false, "search(com.pelvorio.user.databases.Search).\n"
                  + " Expected:\n" + _infoSearch + "\n"
                  + " Found:\n" + _existingSearch);
        }

        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(8);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("tanggal", new TableInfo.Column("tanggal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("tittle", new TableInfo.Column("tittle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("topic", new TableInfo.Column("topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_delivered is the only NOT NULL column of message besides the key, as in its CREATE
        // TABLE.
        _columnsMessage.put("is_delivered", new TableInfo.Column("is_delivered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.pelvorio.user.databases.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }

        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(11);
        _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike message and user_log, chat_message stores user_id as INTEGER NOT NULL, and
        // relasi_id the same way. A file that declares either one differently fails this check.
        _columnsChatMessage.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("relasi_id", new TableInfo.Column("relasi_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("date_notime", new TableInfo.Column("date_notime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("message_forward", new TableInfo.Column("message_forward", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("date_forward", new TableInfo.Column("date_forward", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("chat_message", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(db, "chat_message");
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_message(com.pelvorio.user.databases.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }

        final HashMap<String, TableInfo.Column> _columnsUserLog = new HashMap<String, TableInfo.Column>(6);
        // user_id is the whole key of user_log, so each user id has at most one row.
        _columnsUserLog.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("no_hp", new TableInfo.Column("no_hp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("tanggal", new TableInfo.Column("tanggal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLog = new TableInfo("user_log", _columnsUserLog, _foreignKeysUserLog, _indicesUserLog);
        final TableInfo _existingUserLog = TableInfo.read(db, "user_log");
        if (!_infoUserLog.equals(_existingUserLog)) {
          return new RoomOpenHelper.ValidationResult(false, "user_log(com.pelvorio.user.databases.UserLog).\n"
                  + " Expected:\n" + _infoUserLog + "\n"
                  + " Found:\n" + _existingUserLog);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cdba780154c90c44e899622b5bd2eb80", "cdba780154c90c44e899622b5bd2eb80");
    // config.name is the file name that AppDataBases hands to Room's builder. Attaching the
    // callback here ties the schema above to that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder. AppDataBases sets none, so Room's default factory,
    // backed by the platform SQLite, is used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Names every table whose writes notify observers. Both maps are empty because there are no FTS
  // shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search", "message", "chat_message", "user_log");
  }

  // Deletes every row of the four tables in one transaction, so either all are emptied or, if a
  // statement fails, none are. The tables themselves and room_master_table remain.
  @Override
  public void clearAllTables() {
    // Room skips this check when the builder allowed main-thread queries, which AppDataBases does,
    // so it also passes on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `chat_message`");
      _db.execSQL("DELETE FROM `user_log`");
      super.setTransactionSuccessful();
    } finally {
      // This finally block runs even when a DELETE throws. The transaction ends, rolled back
      // unless marked successful, and the checkpoint and VACUUM still run.
      super.endTransaction();
      // A full WAL checkpoint moves the log into the database file so the VACUUM can reclaim the
      // space of the deleted rows. The cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports, so Room can check
  // that each one was supplied to the builder. ChatMessageDAO_Impl reports none.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchDAO.class, SearchDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDAO.class, MessageDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatMessageDAO.class, ChatMessageDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserLogDAO.class, UserLogDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Both this set and the auto-migration list below are empty: there are no auto-migration specs
  // and no auto migrations.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Uses double-checked lazy creation. The first call creates the DAO under this database's lock,
  // and later calls return the volatile field without locking. The other three getters follow the
  // same pattern.
  @Override
  public SearchDAO searchDAO() {
    if (_searchDAO != null) {
      return _searchDAO;
    } else {
      synchronized(this) {
        // The field is checked again inside the lock because another thread may have created the
        // DAO while this one waited.
        if(_searchDAO == null) {
          _searchDAO = new SearchDAO_Impl(this);
        }
        return _searchDAO;
      }
    }
  }

  @Override
  public MessageDAO messageDAO() {
    if (_messageDAO != null) {
      return _messageDAO;
    } else {
      synchronized(this) {
        if(_messageDAO == null) {
          _messageDAO = new MessageDAO_Impl(this);
        }
        return _messageDAO;
      }
    }
  }

  @Override
  public ChatMessageDAO chatMessageDAO() {
    if (_chatMessageDAO != null) {
      return _chatMessageDAO;
    } else {
      synchronized(this) {
        if(_chatMessageDAO == null) {
          _chatMessageDAO = new ChatMessageDAO_Impl(this);
        }
        return _chatMessageDAO;
      }
    }
  }

  @Override
  public UserLogDAO userLogDAO() {
    if (_userLogDAO != null) {
      return _userLogDAO;
    } else {
      synchronized(this) {
        if(_userLogDAO == null) {
          _userLogDAO = new UserLogDAO_Impl(this);
        }
        return _userLogDAO;
      }
    }
  }
}
