/*
 * Drives the shared AudioPlayer singleton on Robolectric's MediaPlayer and records its callbacks.
 * events keeps the ordered lifecycle callbacks and errors, while progress keeps positions apart,
 * because their count depends on timing. Each test first adds the listener, and tearDown stops the
 * player and removes the listener, since the same instance outlives the test.
 */
package com.solveren.recorder.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solveren.recorder.TestSupport;
import com.solveren.recorder.media.player.listener.PlayerListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.recorder.error.RecorderError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private final AudioPlayer player = AudioPlayer.getInstance();
    private final List<String> events = new ArrayList<>();
    private final List<Long> progress = new ArrayList<>();
    private final PlayerListener listener = new PlayerListener() {
        @Override
        public void onPrepared() {
            events.add("prepared");
        }

        @Override
        public void onDurationChanged(long duration) {
            events.add("duration " + duration);
        }

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(long position) {
            progress.add(position);
        }

        @Override
        public void onSeek(long position) {
            events.add("seek " + position);
        }

        @Override
        public void onPause() {
            events.add("pause");
        }

        @Override
        public void onStop() {
            events.add("stop");
        }

        @Override
        public void onError(RecorderError error) {
            events.add(error.getClass().getSimpleName());
        }
    };

    @Before
    public void setUp() throws Exception {
        // resetApp installs the media-info provider, so the player sees each WAV's real duration.
        TestSupport.resetApp();
        player.addListener(listener);
    }

    @After
    public void tearDown() {
        player.stop();
        player.removeListener(listener);
    }

    @Test
    public void playsReportsProgressSeeksPausesAndStops() throws IOException {
        File wav = TestSupport.writeToneWav(new File(RuntimeEnvironment.getApplication().getFilesDir(), "tone.wav"), 3000, 8000);

        player.setData(wav.getPath());
        player.playOrPause();
        // Advancing the main looper's clock by 500 ms lets progress updates run: at least five
        // must arrive, the last at 400 ms or later.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(player.isPlaying());
        assertTrue("progress " + progress, progress.size() >= 5 && progress.get(progress.size() - 1) >= 400);

        // Seeking while playing reports seek 2000, and the next playOrPause pauses because the
        // player is still playing.
        player.seekTo(2000);
        player.playOrPause();
        assertTrue(player.isPaused());
        player.stop();

        // duration 3000 is the length of the 3000 ms tone written above.
        assertEquals(List.of("prepared", "duration 3000", "start", "seek 2000", "pause", "stop"), events);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aDataSourceThatCannotBeOpenedReachesTheErrorCallback() {
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.wav").getPath();
        // Robolectric's MediaPlayer throws this IOException when it is given this path, so setting
        // the data source fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("no such file"));

        player.setData(path);
        player.play();

        // Only the error is reported: no prepared or start event follows a data source that failed
        // to open.
        assertEquals(List.of("PlayerDataSourceError"), events);
        assertFalse(player.isPlaying());
    }
}
