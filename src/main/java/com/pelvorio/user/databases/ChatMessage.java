package com.pelvorio.user.databases;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One chat line of an order. date: "yyyy-MM-dd HH:mm:ss", date_notime: "yyyy-MM-dd" (the day the
 * chat screen groups by). user_id is the sender, relasi_id the other party.
 */
@Entity(tableName = "chat_message")
public class ChatMessage {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "order_id")
    public String order_id;

    @ColumnInfo(name = "user_id")
    public int user_id;

    @ColumnInfo(name = "relasi_id")
    public int relasi_id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "avatar")
    public String avatar;

    @ColumnInfo(name = "message")
    public String message;

    @ColumnInfo(name = "date")
    public String date;

    @ColumnInfo(name = "date_notime")
    public String date_notime;

    // The quoted message and its date when this one is a reply; "" when it is not.
    @ColumnInfo(name = "message_forward")
    public String message_forward = "";

    @ColumnInfo(name = "date_forward")
    public String date_forward = "";

    // Set on the rows the chat screen shows as a date header; not stored.
    @Ignore
    public boolean is_grouped;
}
