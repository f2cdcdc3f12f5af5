/*
 * Declares the three operations on queued MQTT messages: insert a row, list one topic's
 * undelivered rows lowest id first, and mark a row delivered by id.
 */
package com.pelvorio.user.databases;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MessageDAO {
    @Insert
    void insert(Message message);

    @Query("SELECT * FROM message WHERE topic = :topic AND is_delivered = 0 ORDER BY id ASC")
    List<Message> allNotSendWithTopic(String topic);

    @Query("UPDATE message SET is_delivered = 1 WHERE id = :id")
    void updateIsDelivered(int id);
}
