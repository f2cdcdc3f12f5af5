/*
 * Declares how order chat lines are written to and read from chat_message: insert one, list the
 * days an order's chat spans, then list the lines of one day.
 */
package com.pelvorio.user.databases;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ChatMessageDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChatMessage chatMessage);

    // One row per day of the order, oldest day first.
    @Query("SELECT * FROM chat_message WHERE order_id = :order_id GROUP BY date_notime ORDER BY date_notime ASC")
    List<ChatMessage> allByOrderIdGroupByDateNoTime(String order_id);

    /**
     * date text sorts in time order because every field in it has a fixed width.
     */
    @Query("SELECT * FROM chat_message WHERE order_id = :order_id AND date_notime = :date_notime ORDER BY date ASC")
    List<ChatMessage> allByOrderIdAndDateNoTime(String order_id, String date_notime);
}
