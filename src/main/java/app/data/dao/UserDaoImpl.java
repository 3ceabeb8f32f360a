/*
 * Room data-access implementation for the user table. insert writes one bean synchronously on the
 * caller's thread inside a transaction. deleteAsync wraps a transactional delete in a deferred
 * Completable. getAll returns a Flowable that reads every row and reads them again whenever the
 * table changes. The two entity adapters are built once in the constructor and hold the SQL and
 * the bean-to-column binding; all work goes through the one RoomDatabase passed in.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solveren.recorder.data.bean.UserInfoBean;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserDaoImpl implements UserDao {
    /**
     * Shared by all three operations; every statement and transaction runs through it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UserInfoBean> __insertionAdapterOfUserInfoBean;

    private final EntityDeletionOrUpdateAdapter<UserInfoBean> __deletionAdapterOfUserInfoBean;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserInfoBean = new EntityInsertionAdapter<UserInfoBean>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a bean that still has the default id does
                // not insert a literal 0. OR ABORT makes a constraint conflict fail the statement
                // with an exception.
                return "INSERT OR ABORT INTO `user` (`id`,`token`,`name`,`avatar`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfoBean value) {
                stmt.bindLong(1, value.getId());
                // bindString does not accept null, so each nullable column is bound with bindNull
                // instead.
                if (value.getToken() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToken());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAvatar());
                }
            }
        };
        this.__deletionAdapterOfUserInfoBean = new EntityDeletionOrUpdateAdapter<UserInfoBean>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on id alone; the bean's other fields play no part.
                return "DELETE FROM `user` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfoBean value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public void insert(UserInfoBean info) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // If insert throws, endTransaction runs without setTransactionSuccessful, so the
        // transaction rolls back and the exception reaches the caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserInfoBean.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Completable deleteAsync(final UserInfoBean info) {
        // Nothing is deleted until the Completable is subscribed, and the work runs on the
        // subscribing thread, with errors going to onError. A bean whose id matches no row still
        // completes normally.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle returns the number of rows deleted, which is discarded here.
                    __deletionAdapterOfUserInfoBean.handle(info);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Flowable<List<UserInfoBean>> getAll() {
        final String _sql = "SELECT * FROM user";
        // The query takes no arguments, so it is acquired once with 0 bindings and reused for
        // every emission; it goes back to Room's pool only in the callable's finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query does not run in a transaction. Listing the user table makes Room
        // run the callable again and emit a fresh list after each change to that table.
        return RxRoom.createFlowable(__db, false, new String[]{"user"}, new Callable<List<UserInfoBean>>() {
            @Override
            public List<UserInfoBean> call() throws Exception {
                // The cursor is not copied, and no cancellation signal is passed.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once before the loop; a missing column throws
                    // instead of giving -1.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    // Sized from the row count so the list does not grow while it fills; an empty
                    // table gives an empty list, not null.
                    final List<UserInfoBean> _result = new ArrayList<UserInfoBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UserInfoBean _item;
                        _item = new UserInfoBean();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpToken;
                        _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        _item.setToken(_tmpToken);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpAvatar;
                        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        _item.setAvatar(_tmpAvatar);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so an exception while reading still frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
