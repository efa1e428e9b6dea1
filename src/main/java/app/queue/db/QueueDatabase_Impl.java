/*
 * Provides the pieces Room expects of a database implementation: an open helper that creates the
 * single queue table, an invalidation tracker watching it, table clearing and the DAO instance.
 * Room calls createOpenHelper and createInvalidationTracker while setting the database up. On each
 * open, the delegate records the database and starts invalidation tracking so observable DAO
 * queries hear about writes.
 */
package app.queue.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.queue.dao.QueueDao;
import app.queue.dao.QueueDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Written by hand in place of Room's generated code (room-compiler can't process QueueDao's
 * Flowable queries here). Room.databaseBuilder finds this class by its name.
 */
public final class QueueDatabase_Impl extends QueueDatabase {
  /**
   * The table name used by drop, clear and the invalidation tracker. It must match the name inside
   * CREATE_TABLE and QueueItem's tableName.
   */
  static final String TABLE = "data_Queue_table";

  /**
   * Columns follow QueueItem: its nullable properties are the columns without NOT NULL. status
   * holds the converter's TEXT name, and the two date columns are INTEGER.
   */
  private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `data_Queue_table` ("
      + "`output_id` TEXT NOT NULL, `status` TEXT NOT NULL, `app` TEXT NOT NULL,"
      + " `source_uri` TEXT NOT NULL, `dest_url` TEXT, `folder_path` TEXT,"
      + " `date_request` INTEGER NOT NULL, `date_response` INTEGER, PRIMARY KEY(`output_id`))";

  /** Changes whenever CREATE_TABLE changes; RoomOpenHelper keeps it in room_master_table. */
  private static final String IDENTITY_HASH = "queue-" + Integer.toHexString(CREATE_TABLE.hashCode());

  /**
   * volatile, so the double-checked creation in queueDao publishes a fully built QueueDaoImpl to
   * other threads.
   */
  private volatile QueueDao queueDao;

  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The 1 here is the schema version and must stay equal to the version in QueueDatabase's
    // @Database annotation.
    RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `" + TABLE + "`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Recording the database and starting invalidation tracking on every open is what lets
        // change notifications work; without it, writes would not reach observers.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    };
    // The same hash is passed as both the identity hash and the legacy hash, so a change to
    // CREATE_TABLE changes both.
    RoomOpenHelper callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
    return config.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build());
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only this one table is registered, so observers can watch nothing else.
    return new InvalidationTracker(this, TABLE);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread. The DELETE runs inside a transaction, so the table is
    // emptied in one step.
    assertNotMainThread();
    runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + TABLE + "`"));
  }

  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
    // QueueDao is listed with no required converters, so Room asks for no converter instances on
    // its behalf.
    converters.put(QueueDao.class, Collections.emptyList());
    return converters;
  }

  @Override
  public QueueDao queueDao() {
    // Double-checked locking: the outer check skips the lock once the DAO exists, and the inner
    // check keeps two threads from both creating one.
    if (queueDao == null) {
      synchronized (this) {
        if (queueDao == null) {
          queueDao = new QueueDaoImpl(this);
        }
      }
    }
    return queueDao;
  }
}
