package com.pelvorio.user.databases;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An account that has logged in on this device, listed for logging back in. One row per user_id.
 * tanggal: "yyyy-MM-dd HH:mm:ss" of the last login.
 */
@Entity(tableName = "user_log")
public class UserLog {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    public String user_id = "";

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "avatar")
    public String avatar;

    @ColumnInfo(name = "no_hp")
    public String no_hp;

    @ColumnInfo(name = "email")
    public String email;

    @ColumnInfo(name = "tanggal")
    public String tanggal;
}
