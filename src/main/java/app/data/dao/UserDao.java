package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.solveren.recorder.data.bean.UserInfoBean;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface UserDao {
  /**
   * Insert a user info into the data source.
   */
  @Insert
  void insert(UserInfoBean user);

  /**
   * Get all users from data source.
   *
   * @return all user infos
   */
  @Query("SELECT * FROM user")
  Flowable<List<UserInfoBean>> getAll();

  /**
   * Delete a user by id.
   */
  @Delete
  Completable deleteAsync(UserInfoBean user);
}
