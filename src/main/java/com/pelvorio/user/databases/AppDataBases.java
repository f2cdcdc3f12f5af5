package com.pelvorio.user.databases;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's local database: place history, order messages waiting to be sent, order chat and the
 * accounts logged in on this device. Screens and presenters query it on the main thread.
 */
@Database(entities = {Search.class, Message.class, ChatMessage.class, UserLog.class}, version = 1, exportSchema = false)
public abstract class AppDataBases extends RoomDatabase {
    private static final String DATABASE_NAME = "app_databases";

    private static volatile AppDataBases INSTANCE;

    public abstract SearchDAO searchDAO();

    public abstract MessageDAO messageDAO();

    public abstract ChatMessageDAO chatMessageDAO();

    public abstract UserLogDAO userLogDAO();

    public static AppDataBases getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDataBases.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDataBases.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
