/*
 * Saves a logged-in account, replacing any earlier row with the same user_id, lists accounts by
 * most recent login, and removes one account by user_id.
 */
package com.pelvorio.user.databases;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserLogDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserLog userLog);

    @Query("SELECT * FROM user_log ORDER BY tanggal DESC")
    List<UserLog> allList();

    @Query("DELETE FROM user_log WHERE user_id = :user_id")
    void deleteOne(String user_id);
}
