package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.solveren.recorder.data.bean.AudioBean;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

/**
 * Room DAO for the audio table. getAll lists rows with a NULL editTime last, since SQLite sorts
 * NULL lowest.
 */
@Dao
public interface AudioDao {
  /**
   * Insert one audio info into the data source.
   */
  @Insert
  void insert(AudioBean audio);

  /**
   * Get one audio info from local data source by id.
   *
   * @return the audio with given id
   */
  @Query("SELECT * FROM audio WHERE id = :id")
  Flowable<AudioBean> findById(long id);

  /**
   * Get all audios from data source, newest edit first.
   *
   * @return all audio infos
   */
  @Query("SELECT * FROM audio ORDER BY editTime DESC")
  Flowable<List<AudioBean>> getAll();

  /**
   * Update an audio.
   */
  @Update
  Completable updateAsync(AudioBean audio);

  /**
   * Delete an audio by id.
   */
  @Delete
  Completable deleteAsync(AudioBean audio);

  /**
   * Same INSERT as insert, but the implementation defers it into a Callable instead of running it
   * at call time.
   */
  @Insert
  Completable insertAsync(AudioBean audio);
}
