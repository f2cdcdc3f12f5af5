/*
 * Carries out MessageDAO against SQLite. insert binds each Message field to one statement
 * parameter, allNotSendWithTopic turns each undelivered row of a topic into a new Message, and
 * updateIsDelivered sets one row's flag by id. The two writes each run in their own transaction,
 * and the read runs without one. The prepared statements are built once in the constructor and
 * reused on every call.
 */
package com.pelvorio.user.databases;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MessageDAO over the `message` table. A new row gets the next id (0 in the
 * entity means "assign one"); is_delivered is stored as 0/1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDAO_Impl implements MessageDAO {
  private final RoomDatabase __db;

  // Built once. With OR ABORT, inserting a Message whose nonzero id already exists raises a
  // constraint error, and the surrounding transaction is rolled back instead of the row being
  // replaced.
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  // One compiled UPDATE shared by all calls; each call must acquire it, bind it, execute it and
  // release it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsDelivered;

  public MessageDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite picks the next rowid; an id of 7 is kept and
        // stored as 7.
        return "INSERT OR ABORT INTO `message` (`id`,`tanggal`,`tittle`,`message`,`topic`,`data`,`user_id`,`is_delivered`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.id);
        // Null strings are bound as SQL NULL rather than passed to bindString; the same pattern
        // repeats for each text column.
        if (value.tanggal == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tanggal);
        }
        if (value.tittle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tittle);
        }
        if (value.message == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.message);
        }
        if (value.topic == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.topic);
        }
        if (value.data == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.data);
        }
        if (value.user_id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.user_id);
        }
        // Must store 0 for false so that the is_delivered = 0 filter in allNotSendWithTopic finds
        // new rows.
        final int _tmp = value.is_delivered ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__preparedStmtOfUpdateIsDelivered = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE message SET is_delivered = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(message);
      // Marks the transaction for commit only after the insert succeeded; if the insert throws,
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIsDelivered(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsDelivered.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; an id with no row updates nothing and raises
    // no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the next call can reuse the
      // statement.
      __preparedStmtOfUpdateIsDelivered.release(_stmt);
    }
  }

  @Override
  public List<Message> allNotSendWithTopic(final String topic) {
    final String _sql = "SELECT * FROM message WHERE topic = ? AND is_delivered = 0 ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null topic is bound as NULL, and topic = NULL is never true in SQL, so the result is an
    // empty list.
    if (topic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topic);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name so the loop can read by index; a missing
      // column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
      final int _cursorIndexOfTittle = CursorUtil.getColumnIndexOrThrow(_cursor, "tittle");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delivered");
      // Sized to the row count; with no matching rows the result is an empty list, never null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfTanggal)) {
          _item.tanggal = null;
        } else {
          _item.tanggal = _cursor.getString(_cursorIndexOfTanggal);
        }
        if (_cursor.isNull(_cursorIndexOfTittle)) {
          _item.tittle = null;
        } else {
          _item.tittle = _cursor.getString(_cursorIndexOfTittle);
        }
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _item.message = null;
        } else {
          _item.message = _cursor.getString(_cursorIndexOfMessage);
        }
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _item.topic = null;
        } else {
          _item.topic = _cursor.getString(_cursorIndexOfTopic);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getString(_cursorIndexOfData);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.user_id = null;
        } else {
          _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelivered);
        // Any nonzero value reads as true, though the WHERE clause only lets rows holding 0
        // through.
        _item.is_delivered = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to its pool whether the mapping succeeded
      // or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every Message field is an int, a String or a boolean that maps to SQLite
  // directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
