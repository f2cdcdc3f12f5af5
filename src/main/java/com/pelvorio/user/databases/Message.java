package com.pelvorio.user.databases;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An order message waiting to be published over MQTT. It is sent again every few seconds until
 * is_delivered is set. tanggal: "yyyy-MM-dd HH:mm:ss".
 */
@Entity(tableName = "message")
public class Message {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "tanggal")
    public String tanggal;

    @ColumnInfo(name = "tittle")
    public String tittle;

    @ColumnInfo(name = "message")
    public String message;

    @ColumnInfo(name = "topic")
    public String topic;

    @ColumnInfo(name = "data")
    public String data;

    @ColumnInfo(name = "user_id")
    public String user_id;

    @ColumnInfo(name = "is_delivered")
    public boolean is_delivered;
}
