/*
 * Declares the Room database over the audio and user tables and hands out one lazily built
 * instance, from which callers take the DAO for each table.
 */
package com.solveren.recorder.data.source.local;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.data.bean.UserInfoBean;

import app.data.dao.AudioDao;
import app.data.dao.UserDao;

/**
 * The app's Room database: the recordings (`audio`) and the signed-in user (`user`). One instance
 * per process, opened on first use.
 */
@Database(entities = {AudioBean.class, UserInfoBean.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // The file name in the app's database storage; a different name opens a separate, empty
    // database.
    private static final String DATABASE_NAME = "recorder.db";

    private static volatile AppDatabase instance;

    public abstract AudioDao getAudioDao();

    public abstract UserDao getUserDao();

    // The volatile field lets later calls skip the lock, and the second null check inside the lock
    // stops two threads from each building a database.
    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
