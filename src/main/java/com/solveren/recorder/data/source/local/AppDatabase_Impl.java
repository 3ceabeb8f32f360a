/*
 * Supplies the concrete AppDatabase behind the abstract one. It tells Room how to create and drop
 * both tables, names the tables the invalidation tracker watches and clearAllTables empties, and
 * builds each DAO on its first request, bound to this database. Room calls createOpenHelper and
 * createInvalidationTracker while it sets the database up. The DAO getters may be called from any
 * thread.
 */
package com.solveren.recorder.data.source.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AudioDao;
import app.data.dao.AudioDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;

/**
 * What Room's compiler would generate for AppDatabase (Room.databaseBuilder finds this class by
 * name): the schema of both tables and the DAO implementations.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
    private volatile AudioDao _audioDao;

    private volatile UserDao _userDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The version 1 given to the delegate matches the @Database version, and the identity
        // string passed below is what RoomOpenHelper records in the database and compares on each
        // open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // The columns follow AudioBean's fields. size is NOT NULL because it is a
                // primitive long, while the boxed Long fields may hold null. amps is @Ignore, so
                // it has no column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `type` TEXT, `size` INTEGER NOT NULL, `data` BLOB, `duration` INTEGER, `createTime` INTEGER, `editTime` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT, `name` TEXT, `avatar` TEXT)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Both tables are dropped whenever Room rebuilds the schema, so every stored
                // recording and the user row are lost with them.
                db.execSQL("DROP TABLE IF EXISTS `audio`");
                db.execSQL("DROP TABLE IF EXISTS `user`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Lets the invalidation tracker set up its bookkeeping on the open connection, so
                // observers of audio or user hear of later writes.
                internalInitInvalidationTracker(db);
            }
        }, "recorder-schema-1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tables listed here must be the same as those in the schema above, or queries on a
        // missing table are never reported as changed.
        return new InvalidationTracker(this, "audio", "user");
    }

    @Override
    public void clearAllTables() {
        performClear(false, "audio", "user");
    }

    @Override
    public AudioDao getAudioDao() {
        // This uses the same double-checked locking as AppDatabase.getInstance but locks on this
        // database, so each DAO is built once per database instance.
        if (_audioDao == null) {
            synchronized (this) {
                if (_audioDao == null) {
                    _audioDao = new AudioDaoImpl(this);
                }
            }
        }
        return _audioDao;
    }

    @Override
    public UserDao getUserDao() {
        if (_userDao == null) {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDaoImpl(this);
                }
            }
        }
        return _userDao;
    }
}
