/*
 * Implements AudioDao on a RoomDatabase. The constructor builds three statement adapters that bind
 * an AudioBean's nine columns into INSERT, DELETE and UPDATE statements, and every write runs
 * inside a transaction that commits only if the adapter call returns. insert runs at call time,
 * while the Completable methods wrap the same work in fromCallable so it runs on each
 * subscription. findById and getAll return Flowables from RxRoom.createFlowable that re-run their
 * query when the audio table changes, mapping each cursor row onto a new AudioBean.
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

import com.solveren.recorder.data.bean.AudioBean;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AudioDaoImpl implements AudioDao {
  /**
   * Shared by all three adapters and both queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioBean> __insertionAdapterOfAudioBean;

  private final EntityDeletionOrUpdateAdapter<AudioBean> __deleteAdapterOfAudioBean;

  private final EntityDeletionOrUpdateAdapter<AudioBean> __updateAdapterOfAudioBean;

  public AudioDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioBean = new EntityInsertionAdapter<AudioBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a bean with id 0 is inserted without an
        // explicit id while one with id 7 is inserted as 7; OR ABORT makes a conflict throw
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `audio` (`id`,`name`,`path`,`type`,`size`,`data`,`duration`,`createTime`,`editTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindLong(5, value.getSize());
        if (value.getData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getData());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDuration());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreateTime());
        }
        if (value.getEditTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEditTime());
        }
      }
    };
    this.__deleteAdapterOfAudioBean = new EntityDeletionOrUpdateAdapter<AudioBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the bean passed to deleteAsync play no part
        // in which row goes.
        return "DELETE FROM `audio` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAudioBean = new EntityDeletionOrUpdateAdapter<AudioBean>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten; the id goes into both placeholder 1 and placeholder 10, so
        // the matched row keeps its id, and a bean whose id matches no row changes nothing.
        return "UPDATE OR ABORT `audio` SET `id` = ?,`name` = ?,`path` = ?,`type` = ?,`size` = ?,`data` = ?,`duration` = ?,`createTime` = ?,`editTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindLong(5, value.getSize());
        if (value.getData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getData());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDuration());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreateTime());
        }
        if (value.getEditTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEditTime());
        }
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public Completable updateAsync(final AudioBean audio) {
    // fromCallable defers the work: nothing touches the database until the Completable is
    // subscribed, and each subscription runs the update again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; an exception from handle rolls the update back and is passed to the subscriber.
        __db.beginTransaction();
        try {
          __updateAdapterOfAudioBean.handle(audio);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void insert(final AudioBean audio) {
    // Unlike insertAsync, this runs synchronously on the caller's thread at call time.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBean.insert(audio);
      // If insert throws, this line is skipped and endTransaction rolls back before the exception
      // reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<AudioBean> findById(final long id) {
    final String _sql = "SELECT * FROM audio WHERE id = ?";
    // The pooled query has one argument slot; the id is bound once here and the same statement
    // serves every re-run of the Flowable until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table list names what to observe: any write to audio makes the Callable run again. The
    // false argument means the query does not run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"audio"}, new Callable<AudioBean>() {
      @Override
      public AudioBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name on each run, throwing if the result lacks a column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
          final AudioBean _result;
          // Only the first row is used; when no row has the id the Callable returns null.
          if(_cursor.moveToFirst()) {
            _result = new AudioBean();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setPath(_cursor.getString(_cursorIndexOfPath));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setSize(_cursor.getLong(_cursorIndexOfSize));
            _result.setData(_cursor.getBlob(_cursorIndexOfData));
            final Long _tmpDuration;
            // Nullable Long columns are tested with isNull first, because getLong has no way to
            // report NULL.
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            _result.setDuration(_tmpDuration);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _result.setCreateTime(_tmpCreateTime);
            final Long _tmpEditTime;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmpEditTime = null;
            } else {
              _tmpEditTime = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _result.setEditTime(_tmpEditTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement when this Callable is garbage collected, since the Flowable
      // may re-run it at any time before that.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteAsync(final AudioBean audio) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deleteAdapterOfAudioBean.handle(audio);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Same insert as insert, including nullif on id 0, but deferred until subscription and without
   * the call-time check.
   */
  @Override
  public Completable insertAsync(final AudioBean audio) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAudioBean.insert(audio);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<AudioBean>> getAll() {
    // In SQLite NULL sorts below every value, so rows with no editTime come last under DESC.
    final String _sql = "SELECT * FROM audio ORDER BY editTime DESC";
    // No arguments, so the statement needs no binding before the Flowable re-runs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"audio"}, new Callable<List<AudioBean>>() {
      @Override
      public List<AudioBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<AudioBean> _result = new ArrayList<AudioBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AudioBean _item;
            _item = new AudioBean();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPath(_cursor.getString(_cursorIndexOfPath));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setSize(_cursor.getLong(_cursorIndexOfSize));
            _item.setData(_cursor.getBlob(_cursorIndexOfData));
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            _item.setDuration(_tmpDuration);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(_tmpCreateTime);
            final Long _tmpEditTime;
            if (_cursor.isNull(_cursorIndexOfEditTime)) {
              _tmpEditTime = null;
            } else {
              _tmpEditTime = _cursor.getLong(_cursorIndexOfEditTime);
            }
            _item.setEditTime(_tmpEditTime);
            _result.add(_item);
          }
          return _result;
        } finally {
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
