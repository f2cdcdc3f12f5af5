/*
 * Carries out ChatMessageDAO against the chat_message table. An insertion adapter, built once in
 * the constructor, binds each ChatMessage field to an INSERT OR REPLACE. The two query methods
 * bind their arguments to pooled statements, run them, and copy each cursor row into a new
 * ChatMessage. All access goes through the RoomDatabase passed in, which is the AppDataBases_Impl
 * whose chatMessageDAO() creates this object.
 */
package com.pelvorio.user.databases;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ChatMessageDAO over the `chat_message` table. A message that arrives with
 * an id already stored replaces that row; id 0 gets a new one. is_grouped is not a column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDAO_Impl implements ChatMessageDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  public ChatMessageDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its INSERT once and reuses that statement for later inserts on this
    // DAO.
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below, from 1 for id to 11 for
        // date_forward. nullif(?, 0) turns id 0 into NULL so SQLite picks a new id: a fresh
        // ChatMessage in a table whose largest id ever used is 5 gets 6, while id 3 replaces every
        // column of row 3.
        return "INSERT OR REPLACE INTO `chat_message` (`id`,`order_id`,`user_id`,`relasi_id`,`name`,`avatar`,`message`,`date`,`date_notime`,`message_forward`,`date_forward`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        // id is an int, so it is bound as a number with no null case, and 0 reaches the nullif
        // above.
        stmt.bindLong(1, value.id);
        // Each String field binds SQL NULL when it is null. message_forward and date_forward start
        // as "" in ChatMessage, so they are NULL only when a caller sets them to null.
        if (value.order_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.order_id);
        }
        // user_id and relasi_id are ints, so they are always bound as numbers, matching their NOT
        // NULL columns.
        stmt.bindLong(3, value.user_id);
        stmt.bindLong(4, value.relasi_id);
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.avatar == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.avatar);
        }
        if (value.message == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.message);
        }
        if (value.date == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.date);
        }
        if (value.date_notime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.date_notime);
        }
        if (value.message_forward == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.message_forward);
        }
        if (value.date_forward == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.date_forward);
        }
      }
    };
  }

  // Runs the insert in its own transaction, committed only if the adapter did not throw. If the
  // caller already holds a transaction, this one nests inside it.
  @Override
  public void insert(final ChatMessage chatMessage) {
    // Fails if a suspending coroutine transaction is open, since this blocking call cannot join
    // it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessage.insert(chatMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one row per distinct date_notime of the order. With GROUP BY and SELECT *, SQLite
  // fills the other columns from one message of that day without specifying which, so only
  // date_notime identifies the group.
  @Override
  public List<ChatMessage> allByOrderIdGroupByDateNoTime(final String order_id) {
    final String _sql = "SELECT * FROM chat_message WHERE order_id = ? GROUP BY date_notime ORDER BY date_notime ASC";
    // Takes a statement sized for one argument from Room's shared pool. It is released in the
    // finally below so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null order_id binds NULL, and order_id = NULL is never true in SQL, so the result is then
    // an empty list rather than the rows that have no order.
    if (order_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, order_id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, which AppDataBases allows to be the main thread. The null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, not once per row.
      // getColumnIndexOrThrow throws if SELECT * no longer returns one of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRelasiId = CursorUtil.getColumnIndexOrThrow(_cursor, "relasi_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDateNotime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_notime");
      final int _cursorIndexOfMessageForward = CursorUtil.getColumnIndexOrThrow(_cursor, "message_forward");
      final int _cursorIndexOfDateForward = CursorUtil.getColumnIndexOrThrow(_cursor, "date_forward");
      // The list is sized to the row count. An order with no messages returns an empty list, never
      // null.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        // Primitive fields are read without a null check because their columns are NOT NULL.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.order_id = null;
        } else {
          _item.order_id = _cursor.getString(_cursorIndexOfOrderId);
        }
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.relasi_id = _cursor.getInt(_cursorIndexOfRelasiId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item.avatar = null;
        } else {
          _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _item.message = null;
        } else {
          _item.message = _cursor.getString(_cursorIndexOfMessage);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfDateNotime)) {
          _item.date_notime = null;
        } else {
          _item.date_notime = _cursor.getString(_cursorIndexOfDateNotime);
        }
        // A NULL stored in message_forward or date_forward comes back as null, not as the "" a new
        // ChatMessage starts with.
        if (_cursor.isNull(_cursorIndexOfMessageForward)) {
          _item.message_forward = null;
        } else {
          _item.message_forward = _cursor.getString(_cursorIndexOfMessageForward);
        }
        if (_cursor.isNull(_cursorIndexOfDateForward)) {
          _item.date_forward = null;
        } else {
          _item.date_forward = _cursor.getString(_cursorIndexOfDateForward);
        }
        _result.add(_item);
      }
      // The list is returned inside try, so the finally still closes the cursor and releases the
      // statement before the caller receives it.
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when reading a row threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all lines of one order on one day in date order.
  @Override
  public List<ChatMessage> allByOrderIdAndDateNoTime(final String order_id, final String date_notime) {
    final String _sql = "SELECT * FROM chat_message WHERE order_id = ? AND date_notime = ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (order_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, order_id);
    }
    // order_id binds to index 1 and date_notime to index 2. Either argument being null binds NULL,
    // which matches no rows.
    _argIndex = 2;
    if (date_notime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date_notime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRelasiId = CursorUtil.getColumnIndexOrThrow(_cursor, "relasi_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDateNotime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_notime");
      final int _cursorIndexOfMessageForward = CursorUtil.getColumnIndexOrThrow(_cursor, "message_forward");
      final int _cursorIndexOfDateForward = CursorUtil.getColumnIndexOrThrow(_cursor, "date_forward");
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.order_id = null;
        } else {
          _item.order_id = _cursor.getString(_cursorIndexOfOrderId);
        }
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.relasi_id = _cursor.getInt(_cursorIndexOfRelasiId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item.avatar = null;
        } else {
          _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _item.message = null;
        } else {
          _item.message = _cursor.getString(_cursorIndexOfMessage);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfDateNotime)) {
          _item.date_notime = null;
        } else {
          _item.date_notime = _cursor.getString(_cursorIndexOfDateNotime);
        }
        if (_cursor.isNull(_cursorIndexOfMessageForward)) {
          _item.message_forward = null;
        } else {
          _item.message_forward = _cursor.getString(_cursorIndexOfMessageForward);
        }
        if (_cursor.isNull(_cursorIndexOfDateForward)) {
          _item.date_forward = null;
        } else {
          _item.date_forward = _cursor.getString(_cursorIndexOfDateForward);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every ChatMessage column is an int or a String, which Room maps without a
  // TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
