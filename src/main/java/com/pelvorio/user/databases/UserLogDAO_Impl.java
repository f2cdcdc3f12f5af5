/*
 * Writes and reads the accounts that have logged in on this device. insert binds the six UserLog
 * fields into one INSERT OR REPLACE, allList copies each row of the newest-first query into a new
 * UserLog, and deleteOne removes a row by user_id through a reused statement. Both writes run in
 * their own transaction, and the read does not.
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
 * Room implementation of UserLogDAO over the `user_log` table. Logging in again with the same
 * user_id replaces that account's row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserLogDAO_Impl implements UserLogDAO {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert.
  private final EntityInsertionAdapter<UserLog> __insertionAdapterOfUserLog;

  // Shared compiled DELETE; each call acquires it, binds and executes it, then releases it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOne;

  public UserLogDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLog = new EntityInsertionAdapter<UserLog>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE drops the stored row with the same user_id before inserting, so every column
        // takes the new value, and a null name or avatar overwrites an old one.
        return "INSERT OR REPLACE INTO `user_log` (`user_id`,`name`,`avatar`,`no_hp`,`email`,`tanggal`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLog value) {
        // Each text field becomes SQL NULL when it is null and is bound as a string otherwise.
        if (value.user_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.user_id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.avatar == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.avatar);
        }
        if (value.no_hp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.no_hp);
        }
        if (value.email == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.email);
        }
        if (value.tanggal == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tanggal);
        }
      }
    };
    this.__preparedStmtOfDeleteOne = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_log WHERE user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserLog userLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserLog.insert(userLog);
      // Commits only if the insert returned; an exception skips this step, and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserLog> allList() {
    final String _sql = "SELECT * FROM user_log ORDER BY tanggal DESC";
    // The query takes no arguments, so the pooled query is acquired with zero parameter slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads outside any transaction; the cursor is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name and reused for every row; a missing column
      // throws.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfNoHp = CursorUtil.getColumnIndexOrThrow(_cursor, "no_hp");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
      // An empty table gives an empty list, not null.
      final List<UserLog> _result = new ArrayList<UserLog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserLog _item;
        _item = new UserLog();
        // user_id is set to null only when the stored column is NULL, which overrides the entity's
        // default.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.user_id = null;
        } else {
          _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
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
        if (_cursor.isNull(_cursorIndexOfNoHp)) {
          _item.no_hp = null;
        } else {
          _item.no_hp = _cursor.getString(_cursorIndexOfNoHp);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfTanggal)) {
          _item.tanggal = null;
        } else {
          _item.tanggal = _cursor.getString(_cursorIndexOfTanggal);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteOne(final String user_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOne.acquire();
    int _argIndex = 1;
    // A null user_id binds NULL, which matches no row, so nothing is deleted.
    if (user_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, user_id);
    }
    __db.beginTransaction();
    try {
      // Deleting an unknown user_id changes no rows and is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure, so the next deleteOne can
      // reuse it.
      __preparedStmtOfDeleteOne.release(_stmt);
    }
  }

  // Empty because every UserLog field is a String and needs no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
