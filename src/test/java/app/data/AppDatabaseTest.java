/*
 * Exercises the audio DAO on the app's database with inserts, an update of a row's name and edit
 * time, and a delete. Each step is checked through the list query, which orders rows newest edit
 * first. A lookup by an id with no row must emit nothing.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import com.solveren.recorder.TestSupport;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.data.source.local.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.dao.AudioDao;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private AudioDao dao;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        dao = AppDatabase.getInstance().getAudioDao();
    }

    @Test
    public void storesRecordingsAndListsThemNewestEditFirst() {
        // Each write runs on the io scheduler and blocks until done, so the reads that follow see
        // it.
        dao.insertAsync(audio("older", 1000L)).subscribeOn(Schedulers.io()).blockingAwait();
        dao.insertAsync(audio("newer", 2000L)).subscribeOn(Schedulers.io()).blockingAwait();

        List<AudioBean> all = dao.getAll().blockingFirst();
        // Newest edit time first: 2000 before 1000.
        assertEquals(List.of("newer", "older"), names(all));

        AudioBean older = all.get(1);
        older.setName("renamed");
        // An edit time of 3000 now beats 2000, so the renamed row moves to the front.
        older.setEditTime(3000L);
        dao.updateAsync(older).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(List.of("renamed", "newer"), names(dao.getAll().blockingFirst()));
        assertEquals("renamed", dao.findById(older.getId()).blockingFirst().getName());

        dao.deleteAsync(older).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(List.of("newer"), names(dao.getAll().blockingFirst()));
    }

    @Test
    public void findByIdOfAMissingRowEmitsNothing() throws Exception {
        TestSubscriber<AudioBean> found = dao.findById(404).test();

        // Waits up to 500 ms, then checks that no row and no error arrived in that time.
        found.await(500, TimeUnit.MILLISECONDS);
        found.assertNoValues().assertNoErrors();
    }

    private static AudioBean audio(String name, Long editTime) {
        AudioBean bean = new AudioBean();
        bean.setName(name);
        bean.setPath("/audio/" + name + ".wav");
        bean.setDuration(1000L);
        // Create and edit times are set alike, and the ordering checked above follows edit time.
        bean.setCreateTime(editTime);
        bean.setEditTime(editTime);
        return bean;
    }

    private static List<String> names(List<AudioBean> beans) {
        return beans.stream().map(AudioBean::getName).collect(java.util.stream.Collectors.toList());
    }
}
