/*
 * Implements QueueDao's queries directly on a RoomDatabase: each method binds its arguments into a
 * pooled RoomSQLiteQuery or a prepared statement, runs it, and turns each cursor row into a new
 * QueueItem through one shared status converter and DateConverter. Insert, replace and delete each
 * run in their own transaction, which commits only if the statement completes and otherwise rolls
 * back in endTransaction. The three Flowable queries hand a Callable to RxRoom, which re-runs it
 * on every change to data_Queue_table, while the synchronous reads run on the caller's thread and
 * release their statement before returning.
 */
package app.queue.dao;

import app.converter.DateConverter;
import app.queue.QueueStatus;
import app.queue.model.QueueItem;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QueueDaoImpl extends QueueDao {
  // The one database every adapter, shared statement and query below is bound to; all transactions
  // are opened and closed on it.
  private final RoomDatabase __db;

  // A single converter instance serves both directions: toDbValue when binding a status and
  // fromDbValue when reading one back, so a status only round-trips if the two agree.
  private final QueueStatus.StatusConverters.StatusConverter
      __stringConverter = new QueueStatus.StatusConverters.StatusConverter();

  // Prepares the INSERT once and binds a QueueItem's eight fields into it on each insert call.
  private final EntityInsertionAdapter<QueueItem> __insertionAdapterOfQueueItem;

  private final EntityDeletionOrUpdateAdapter<QueueItem> __updateAdapterOfQueueItem;

  // The UPDATE OR REPLACE adapter that replace runs.
  private final EntityDeletionOrUpdateAdapter<QueueItem> __updateAdapterOfQueueItem_1;

  // A reusable DELETE statement: each deleteByOutputId call acquires it, binds one argument, and
  // must release it afterwards.
  private final SharedSQLiteStatement
      __preparedStmtOfDeleteByOutputId;

  // Only builds the adapters and the shared statement; nothing touches the database until a method
  // is called.
  public QueueDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQueueItem = new EntityInsertionAdapter<QueueItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 8 in bind below, so moving a column
        // means renumbering its bind. OR ABORT makes a constraint violation fail the statement
        // with an exception.
        return "INSERT OR ABORT INTO `data_Queue_table` (`output_id`,`status`,`app`,`source_uri`,`dest_url`,`folder_path`,`date_request`,`date_response`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QueueItem value) {
        if (value.getOutputId() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, value.getOutputId());
        }
        // The status is stored as the converter's string; when the converter returns null, the
        // column gets NULL.
        final String _tmp = __stringConverter.toDbValue(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        }
        else {
          stmt.bindString(2, _tmp);
        }
        if (value.getApp() == null) {
          stmt.bindNull(3);
        }
        else {
          stmt.bindString(3, value.getApp());
        }
        if (value.getSourceUri() == null) {
          stmt.bindNull(4);
        }
        else {
          stmt.bindString(4, value.getSourceUri());
        }
        if (value.getDestUrl() == null) {
          stmt.bindNull(5);
        }
        else {
          stmt.bindString(5, value.getDestUrl());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(6);
        }
        else {
          stmt.bindString(6, value.getFolderPath());
        }
        // Dates are stored as integer timestamps from DateConverter; a null result binds NULL
        // rather than a number.
        final Long _tmp_1 = DateConverter.toTimestamp(value.getDateRequest());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        }
        else {
          stmt.bindLong(7, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.toTimestamp(value.getDateResponse());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        }
        else {
          stmt.bindLong(8, _tmp_2);
        }
      }
    };
    this.__updateAdapterOfQueueItem = new EntityDeletionOrUpdateAdapter<QueueItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `data_Queue_table` SET `output_id` = ?,`status` = ?,`app` = ?,`source_uri` = ?,`dest_url` = ?,`folder_path` = ?,`date_request` = ?,`date_response` = ? WHERE `output_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QueueItem value) {
        if (value.getOutputId() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, value.getOutputId());
        }
        final String _tmp = __stringConverter.toDbValue(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        }
        else {
          stmt.bindString(2, _tmp);
        }
        if (value.getApp() == null) {
          stmt.bindNull(3);
        }
        else {
          stmt.bindString(3, value.getApp());
        }
        if (value.getSourceUri() == null) {
          stmt.bindNull(4);
        }
        else {
          stmt.bindString(4, value.getSourceUri());
        }
        if (value.getDestUrl() == null) {
          stmt.bindNull(5);
        }
        else {
          stmt.bindString(5, value.getDestUrl());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(6);
        }
        else {
          stmt.bindString(6, value.getFolderPath());
        }
        final Long _tmp_1 = DateConverter.toTimestamp(value.getDateRequest());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        }
        else {
          stmt.bindLong(7, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.toTimestamp(value.getDateResponse());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        }
        else {
          stmt.bindLong(8, _tmp_2);
        }
        if (value.getOutputId() == null) {
          stmt.bindNull(9);
        }
        else {
          stmt.bindString(9, value.getOutputId());
        }
      }
    };
    this.__updateAdapterOfQueueItem_1 = new EntityDeletionOrUpdateAdapter<QueueItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a uniqueness constraint, SQLite
        // deletes the conflicting rows and the update goes through instead of failing.
        return "UPDATE OR REPLACE `data_Queue_table` SET `output_id` = ?,`status` = ?,`app` = ?,`source_uri` = ?,`dest_url` = ?,`folder_path` = ?,`date_request` = ?,`date_response` = ? WHERE `output_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QueueItem value) {
        if (value.getOutputId() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, value.getOutputId());
        }
        final String _tmp = __stringConverter.toDbValue(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        }
        else {
          stmt.bindString(2, _tmp);
        }
        if (value.getApp() == null) {
          stmt.bindNull(3);
        }
        else {
          stmt.bindString(3, value.getApp());
        }
        if (value.getSourceUri() == null) {
          stmt.bindNull(4);
        }
        else {
          stmt.bindString(4, value.getSourceUri());
        }
        if (value.getDestUrl() == null) {
          stmt.bindNull(5);
        }
        else {
          stmt.bindString(5, value.getDestUrl());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(6);
        }
        else {
          stmt.bindString(6, value.getFolderPath());
        }
        final Long _tmp_1 = DateConverter.toTimestamp(value.getDateRequest());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        }
        else {
          stmt.bindLong(7, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.toTimestamp(value.getDateResponse());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        }
        else {
          stmt.bindLong(8, _tmp_2);
        }
        if (value.getOutputId() == null) {
          stmt.bindNull(9);
        }
        else {
          stmt.bindString(9, value.getOutputId());
        }
      }
    };
    this.__preparedStmtOfDeleteByOutputId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound per call, so one compiled statement serves every output
        // id.
        final String _query = "delete from data_Queue_table where output_id=? ";
        return _query;
      }
    };
  }

  // Returns the JDK's shared immutable empty list as a raw List; adding to it throws
  // UnsupportedOperationException.
  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final QueueItem tester) {
    // Room's thread and transaction guard runs before the transaction is opened, so a misuse fails
    // before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the new row's id. If OR ABORT raises a conflict, the exception skips
      // setTransactionSuccessful, so endTransaction in the finally rolls the transaction back and
      // the caller sees the exception.
      long _result = __insertionAdapterOfQueueItem.insertAndReturnId(tester);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<QueueItem>> getItemsByApp(final String app) {
    // The SQL must match QueueDao's annotation, and the table named in the String array below is
    // what tells Room which changes re-run this query.
    final String _sql = "Select * From data_Queue_table where app=? order by date_request DESC";
    // Takes a pooled query with room for one argument; the count must equal the number of
    // placeholders or binding index 1 would be out of range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null app binds NULL, and app = NULL is never true in SQL, so the stream then emits only
    // empty lists.
    if (app == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, app);
    }
    // false means the Callable does not run inside a transaction. RxRoom calls it once on
    // subscription and again after each invalidation of data_Queue_table, emitting a freshly built
    // list every time.
    return RxRoom.createFlowable(__db, false, new String[]{"data_Queue_table"}, new Callable<List<QueueItem>>() {
      @Override
      public List<QueueItem> call() throws Exception {
        // The same bound _statement is executed on every re-run; its arguments were fixed when the
        // Flowable was built.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; if the table lacks any of these
          // columns, the lookup throws instead of reading the wrong field.
          final int _cursorIndexOfOutputId = CursorUtil.getColumnIndexOrThrow(_cursor, "output_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source_uri");
          final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
          final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
          final int _cursorIndexOfDateRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "date_request");
          final int _cursorIndexOfDateResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "date_response");
          // getCount presizes the list to the row count, so the list does not grow while rows are
          // added.
          final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QueueItem _item;
            final String _tmpOutputId;
            // A NULL column stays null in the QueueItem instead of being read through getString.
            if (_cursor.isNull(_cursorIndexOfOutputId)) {
              _tmpOutputId = null;
            }
            else {
              _tmpOutputId = _cursor.getString(_cursorIndexOfOutputId);
            }
            final QueueStatus _tmpStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            }
            else {
              _tmp = _cursor.getString(_cursorIndexOfStatus);
            }
            // fromDbValue receives null for a NULL status column, and its result becomes the
            // item's status.
            _tmpStatus = __stringConverter.fromDbValue(_tmp);
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            }
            else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpSourceUri;
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null;
            }
            else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
            }
            final String _tmpDestUrl;
            if (_cursor.isNull(_cursorIndexOfDestUrl)) {
              _tmpDestUrl = null;
            }
            else {
              _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
            }
            final String _tmpFolderPath;
            if (_cursor.isNull(_cursorIndexOfFolderPath)) {
              _tmpFolderPath = null;
            }
            else {
              _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
            }
            final Date _tmpDateRequest;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateRequest)) {
              _tmp_1 = null;
            }
            else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateRequest);
            }
            // A NULL date_request reaches DateConverter.toDate as null rather than as a zero
            // timestamp, which is why the Long is boxed.
            _tmpDateRequest = DateConverter.toDate(_tmp_1);
            final Date _tmpDateResponse;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateResponse)) {
              _tmp_2 = null;
            }
            else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateResponse);
            }
            _tmpDateResponse = DateConverter.toDate(_tmp_2);
            // The constructor arguments follow the table's column order; a new column must be read
            // above and passed in its place here.
            _item = new QueueItem(_tmpOutputId,_tmpStatus,_tmpApp,_tmpSourceUri,_tmpDestUrl,_tmpFolderPath,_tmpDateRequest,_tmpDateResponse);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, even when mapping throws, but the statement stays
          // open for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<QueueItem>> getItemsByAppAndStatus(final String app, final QueueStatus status) {
    // Same mapping as getItemsByApp, with the status added as a second filter.
    final String _sql = "Select * From data_Queue_table where app=? and status=? order by date_request DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (app == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, app);
    }
    // Index 2 follows the placeholder order: app is bound first and status second, matching the
    // SQL text.
    _argIndex = 2;
    // The filter compares against the same string the adapters store, so the status must be
    // converted here exactly as it is on write.
    final String _tmp = __stringConverter.toDbValue(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, _tmp);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"data_Queue_table"}, new Callable<List<QueueItem>>() {
      @Override
      public List<QueueItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOutputId = CursorUtil.getColumnIndexOrThrow(_cursor, "output_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source_uri");
          final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
          final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
          final int _cursorIndexOfDateRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "date_request");
          final int _cursorIndexOfDateResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "date_response");
          final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QueueItem _item;
            final String _tmpOutputId;
            if (_cursor.isNull(_cursorIndexOfOutputId)) {
              _tmpOutputId = null;
            }
            else {
              _tmpOutputId = _cursor.getString(_cursorIndexOfOutputId);
            }
            final QueueStatus _tmpStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            }
            else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            // A row whose status column is NULL never matches status = ?, so _tmp_1 is only null
            // if the converter maps a bound null that way.
            _tmpStatus = __stringConverter.fromDbValue(_tmp_1);
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            }
            else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpSourceUri;
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null;
            }
            else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
            }
            final String _tmpDestUrl;
            if (_cursor.isNull(_cursorIndexOfDestUrl)) {
              _tmpDestUrl = null;
            }
            else {
              _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
            }
            final String _tmpFolderPath;
            if (_cursor.isNull(_cursorIndexOfFolderPath)) {
              _tmpFolderPath = null;
            }
            else {
              _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
            }
            final Date _tmpDateRequest;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateRequest)) {
              _tmp_2 = null;
            }
            else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateRequest);
            }
            _tmpDateRequest = DateConverter.toDate(_tmp_2);
            final Date _tmpDateResponse;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDateResponse)) {
              _tmp_3 = null;
            }
            else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDateResponse);
            }
            _tmpDateResponse = DateConverter.toDate(_tmp_3);
            _item = new QueueItem(_tmpOutputId,_tmpStatus,_tmpApp,_tmpSourceUri,_tmpDestUrl,_tmpFolderPath,_tmpDateRequest,_tmpDateResponse);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<QueueItem>> getAllItems() {
    // With no placeholders, the query is acquired with zero arguments and nothing is bound before
    // it goes to RxRoom.
    final String _sql = "Select * From data_Queue_table order by date_request DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"data_Queue_table"}, new Callable<List<QueueItem>>() {
      @Override
      public List<QueueItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOutputId = CursorUtil.getColumnIndexOrThrow(_cursor, "output_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source_uri");
          final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
          final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
          final int _cursorIndexOfDateRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "date_request");
          final int _cursorIndexOfDateResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "date_response");
          // An empty table still returns an empty list, never null.
          final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QueueItem _item;
            final String _tmpOutputId;
            if (_cursor.isNull(_cursorIndexOfOutputId)) {
              _tmpOutputId = null;
            }
            else {
              _tmpOutputId = _cursor.getString(_cursorIndexOfOutputId);
            }
            final QueueStatus _tmpStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            }
            else {
              _tmp = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpStatus = __stringConverter.fromDbValue(_tmp);
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            }
            else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpSourceUri;
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null;
            }
            else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
            }
            final String _tmpDestUrl;
            if (_cursor.isNull(_cursorIndexOfDestUrl)) {
              _tmpDestUrl = null;
            }
            else {
              _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
            }
            final String _tmpFolderPath;
            if (_cursor.isNull(_cursorIndexOfFolderPath)) {
              _tmpFolderPath = null;
            }
            else {
              _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
            }
            final Date _tmpDateRequest;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateRequest)) {
              _tmp_1 = null;
            }
            else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateRequest);
            }
            _tmpDateRequest = DateConverter.toDate(_tmp_1);
            final Date _tmpDateResponse;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateResponse)) {
              _tmp_2 = null;
            }
            else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateResponse);
            }
            _tmpDateResponse = DateConverter.toDate(_tmp_2);
            _item = new QueueItem(_tmpOutputId,_tmpStatus,_tmpApp,_tmpSourceUri,_tmpDestUrl,_tmpFolderPath,_tmpDateRequest,_tmpDateResponse);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByOutputId(final String outputId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared DELETE statement, which Room hands back already compiled; it must be
    // released in the finally below or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOutputId.acquire();
    int _argIndex = 1;
    // A null outputId binds NULL, so output_id = NULL matches no row and nothing is deleted.
    if (outputId == null) {
      _stmt.bindNull(_argIndex);
    }
    else {
      _stmt.bindString(_argIndex, outputId);
    }
    // The outer try guarantees release even if beginTransaction or the delete throws; the inner
    // one ends the transaction, rolling it back when setTransactionSuccessful was not reached.
    try {
      __db.beginTransaction();
      try {
        // The returned count of deleted rows is discarded, so deleting an id that does not exist
        // is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByOutputId.release(_stmt);
    }
  }

  @Override
  public void replace(final QueueItem queueItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the OR REPLACE update; the affected-row count is discarded, so matching no row
      // completes silently without inserting anything.
      __updateAdapterOfQueueItem_1.handle(queueItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public QueueItem getItemByOutputId(final String outputId) {
    // LIMIT 1 means that if several rows share an output_id, one of them is returned, with no
    // ORDER BY deciding which.
    final String _sql = "Select * From data_Queue_table where output_id=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (outputId == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, outputId);
    }
    // Unlike the Flowable reads, this runs on the caller's thread, so the guard is checked just
    // before the query executes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOutputId = CursorUtil.getColumnIndexOrThrow(_cursor, "output_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source_uri");
      final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfDateRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "date_request");
      final int _cursorIndexOfDateResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "date_response");
      final QueueItem _result;
      // An empty result leaves moveToFirst false and the method returns null, so callers must
      // handle a missing id.
      if(_cursor.moveToFirst()) {
        final String _tmpOutputId;
        if (_cursor.isNull(_cursorIndexOfOutputId)) {
          _tmpOutputId = null;
        }
        else {
          _tmpOutputId = _cursor.getString(_cursorIndexOfOutputId);
        }
        final QueueStatus _tmpStatus;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        }
        else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = __stringConverter.fromDbValue(_tmp);
        final String _tmpApp;
        if (_cursor.isNull(_cursorIndexOfApp)) {
          _tmpApp = null;
        }
        else {
          _tmpApp = _cursor.getString(_cursorIndexOfApp);
        }
        final String _tmpSourceUri;
        if (_cursor.isNull(_cursorIndexOfSourceUri)) {
          _tmpSourceUri = null;
        }
        else {
          _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        }
        final String _tmpDestUrl;
        if (_cursor.isNull(_cursorIndexOfDestUrl)) {
          _tmpDestUrl = null;
        }
        else {
          _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
        }
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        }
        else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        final Date _tmpDateRequest;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateRequest)) {
          _tmp_1 = null;
        }
        else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateRequest);
        }
        _tmpDateRequest = DateConverter.toDate(_tmp_1);
        final Date _tmpDateResponse;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateResponse)) {
          _tmp_2 = null;
        }
        else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateResponse);
        }
        _tmpDateResponse = DateConverter.toDate(_tmp_2);
        _result = new QueueItem(_tmpOutputId,_tmpStatus,_tmpApp,_tmpSourceUri,_tmpDestUrl,_tmpFolderPath,_tmpDateRequest,_tmpDateResponse);
      }
      else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the statement returned to the pool after it, on both the
      // normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QueueItem> findByStatusAndApp(final String app, final QueueStatus status) {
    // There is no ORDER BY, so rows come back in whatever order SQLite produces.
    final String _sql = "Select * From data_Queue_table where status=? and app=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binding follows the placeholders, not the parameter list: status fills slot 1 and app slot
    // 2, even though app is the first parameter.
    int _argIndex = 1;
    final String _tmp = __stringConverter.toDbValue(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (app == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, app);
    }
    // A null app or a status the converter turns into null binds NULL, which yields an empty list
    // instead of an error.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOutputId = CursorUtil.getColumnIndexOrThrow(_cursor, "output_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source_uri");
      final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfDateRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "date_request");
      final int _cursorIndexOfDateResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "date_response");
      // The list is built in full before returning and the cursor is closed, so the caller owns a
      // detached snapshot.
      final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QueueItem _item;
        final String _tmpOutputId;
        if (_cursor.isNull(_cursorIndexOfOutputId)) {
          _tmpOutputId = null;
        }
        else {
          _tmpOutputId = _cursor.getString(_cursorIndexOfOutputId);
        }
        final QueueStatus _tmpStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        }
        else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = __stringConverter.fromDbValue(_tmp_1);
        final String _tmpApp;
        if (_cursor.isNull(_cursorIndexOfApp)) {
          _tmpApp = null;
        }
        else {
          _tmpApp = _cursor.getString(_cursorIndexOfApp);
        }
        final String _tmpSourceUri;
        if (_cursor.isNull(_cursorIndexOfSourceUri)) {
          _tmpSourceUri = null;
        }
        else {
          _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        }
        final String _tmpDestUrl;
        if (_cursor.isNull(_cursorIndexOfDestUrl)) {
          _tmpDestUrl = null;
        }
        else {
          _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
        }
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        }
        else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        final Date _tmpDateRequest;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateRequest)) {
          _tmp_2 = null;
        }
        else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateRequest);
        }
        _tmpDateRequest = DateConverter.toDate(_tmp_2);
        final Date _tmpDateResponse;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateResponse)) {
          _tmp_3 = null;
        }
        else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateResponse);
        }
        _tmpDateResponse = DateConverter.toDate(_tmp_3);
        _item = new QueueItem(_tmpOutputId,_tmpStatus,_tmpApp,_tmpSourceUri,_tmpDestUrl,_tmpFolderPath,_tmpDateRequest,_tmpDateResponse);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getItemsInDateRange(String app, Date d2, Date d1,
      QueueStatus status) {
    // Both date bounds are strict: a row answered exactly at either bound is left out.
    final String _sql = "Select * From data_Queue_table where status=? and app=? and date_response<? and date_response>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final String _tmp = __stringConverter.toDbValue(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (app == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, app);
    }
    // Slot 3 is the upper bound and takes d1, and slot 4 is the lower bound and takes d2. Example:
    // d2 = 100 and d1 = 200 select rows with 100 < date_response < 200, so a row at 100 or 200 is
    // excluded.
    _argIndex = 3;
    // If either date converts to null, the bound NULL makes that comparison unknown and no row is
    // returned.
    final Long _tmp_1 = DateConverter.toTimestamp(d1);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    final Long _tmp_2 = DateConverter.toTimestamp(d2);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    // The guard is checked only after all four arguments are bound, right before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOutputId = CursorUtil.getColumnIndexOrThrow(_cursor, "output_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source_uri");
      final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfDateRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "date_request");
      final int _cursorIndexOfDateResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "date_response");
      final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QueueItem _item;
        final String _tmpOutputId;
        if (_cursor.isNull(_cursorIndexOfOutputId)) {
          _tmpOutputId = null;
        }
        else {
          _tmpOutputId = _cursor.getString(_cursorIndexOfOutputId);
        }
        final QueueStatus _tmpStatus;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_3 = null;
        }
        else {
          _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = __stringConverter.fromDbValue(_tmp_3);
        final String _tmpApp;
        if (_cursor.isNull(_cursorIndexOfApp)) {
          _tmpApp = null;
        }
        else {
          _tmpApp = _cursor.getString(_cursorIndexOfApp);
        }
        final String _tmpSourceUri;
        if (_cursor.isNull(_cursorIndexOfSourceUri)) {
          _tmpSourceUri = null;
        }
        else {
          _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        }
        final String _tmpDestUrl;
        if (_cursor.isNull(_cursorIndexOfDestUrl)) {
          _tmpDestUrl = null;
        }
        else {
          _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
        }
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        }
        else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        final Date _tmpDateRequest;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDateRequest)) {
          _tmp_4 = null;
        }
        else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDateRequest);
        }
        _tmpDateRequest = DateConverter.toDate(_tmp_4);
        final Date _tmpDateResponse;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDateResponse)) {
          _tmp_5 = null;
        }
        else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDateResponse);
        }
        // Every returned row has a non-null date_response, because the range filter never matches
        // NULL, though DateConverter still decides the resulting Date.
        _tmpDateResponse = DateConverter.toDate(_tmp_5);
        _item = new QueueItem(_tmpOutputId,_tmpStatus,_tmpApp,_tmpSourceUri,_tmpDestUrl,_tmpFolderPath,_tmpDateRequest,_tmpDateResponse);
        _result.add(_item);
      }
      // The raw List return type still carries only QueueItem elements built above.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List findListByAppAndStatus(String app, QueueStatus status)
  {
    // This is the same SQL and binding as findByStatusAndApp, so both return the same rows in
    // unspecified order.
    final String _sql = "Select * From data_Queue_table where status=? and app=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // status goes into slot 1 and app into slot 2, following the placeholder order rather than the
    // (app, status) parameter order.
    int _argIndex = 1;
    final String _tmp = __stringConverter.toDbValue(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (app == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, app);
    }
    // Runs on the caller's thread after the guard; there is no Flowable here, so later table
    // changes are not reflected in the returned list.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOutputId = CursorUtil.getColumnIndexOrThrow(_cursor, "output_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source_uri");
      final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfDateRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "date_request");
      final int _cursorIndexOfDateResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "date_response");
      final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QueueItem _item;
        final String _tmpOutputId;
        if (_cursor.isNull(_cursorIndexOfOutputId)) {
          _tmpOutputId = null;
        }
        else {
          _tmpOutputId = _cursor.getString(_cursorIndexOfOutputId);
        }
        final QueueStatus _tmpStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        }
        else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = __stringConverter.fromDbValue(_tmp_1);
        final String _tmpApp;
        if (_cursor.isNull(_cursorIndexOfApp)) {
          _tmpApp = null;
        }
        else {
          _tmpApp = _cursor.getString(_cursorIndexOfApp);
        }
        final String _tmpSourceUri;
        if (_cursor.isNull(_cursorIndexOfSourceUri)) {
          _tmpSourceUri = null;
        }
        else {
          _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
        }
        final String _tmpDestUrl;
        if (_cursor.isNull(_cursorIndexOfDestUrl)) {
          _tmpDestUrl = null;
        }
        else {
          _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
        }
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        }
        else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        final Date _tmpDateRequest;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateRequest)) {
          _tmp_2 = null;
        }
        else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateRequest);
        }
        _tmpDateRequest = DateConverter.toDate(_tmp_2);
        final Date _tmpDateResponse;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateResponse)) {
          _tmp_3 = null;
        }
        else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateResponse);
        }
        _tmpDateResponse = DateConverter.toDate(_tmp_3);
        _item = new QueueItem(_tmpOutputId,_tmpStatus,_tmpApp,_tmpSourceUri,_tmpDestUrl,_tmpFolderPath,_tmpDateRequest,_tmpDateResponse);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches the other synchronous reads: the cursor is closed, then the pooled query
      // is released, even if mapping a row threw.
      _cursor.close();
      _statement.release();
    }
  }
}
