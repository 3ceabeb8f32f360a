package com.solveren.recorder.media.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.solveren.recorder.media.player.listener.PlayerListener;

import app.recorder.error.PlayerDataSourceError;
import app.recorder.error.PlayerInitError;
import app.recorder.error.RecorderError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one audio player, on Android's MediaPlayer, shared by the player panel, the cut screen
 * and the mix screen. setData chooses the file; play opens it on first use. A seek before the file
 * is open is applied when it opens. Calls are made, and listeners told, on the main thread.
 */
public class AudioPlayer {

    /**
     * Time between two progress reports while playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 50;

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private final List<PlayerListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                long position = mediaPlayer.getCurrentPosition();
                for (PlayerListener listener : copyListeners()) {
                    listener.onProgress(position);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private MediaPlayer mediaPlayer;
    private String dataSource;
    private boolean paused;
    private long pendingSeek;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Closes the open file, if any, and plays path from its start next time.
     */
    public void setData(String path) {
        if (mediaPlayer != null) {
            stop();
        }
        dataSource = path;
        pendingSeek = 0;
    }

    public void play() {
        if (mediaPlayer == null && !open()) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            paused = false;
            for (PlayerListener listener : copyListeners()) {
                listener.onStart();
            }
            handler.removeCallbacks(progressTick);
            handler.post(progressTick);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            handler.removeCallbacks(progressTick);
            for (PlayerListener listener : copyListeners()) {
                listener.onPause();
            }
        }
    }

    /**
     * Closes the file; the next play opens it again from its start.
     */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        handler.removeCallbacks(progressTick);
        mediaPlayer.release();
        mediaPlayer = null;
        paused = false;
        pendingSeek = 0;
        for (PlayerListener listener : copyListeners()) {
            listener.onStop();
        }
    }

    public void playOrPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void seekTo(long position) {
        long target = Math.max(0, position);
        if (mediaPlayer == null) {
            pendingSeek = target;
        } else {
            mediaPlayer.seekTo((int) target);
        }
        for (PlayerListener listener : copyListeners()) {
            listener.onSeek(target);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Opens dataSource; on failure the listeners get the error and nothing stays open.
     */
    private boolean open() {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(dataSource);
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            return fail(player, new PlayerDataSourceError());
        }
        try {
            player.prepare();
        } catch (IOException | IllegalStateException e) {
            return fail(player, new PlayerInitError());
        }
        player.setOnCompletionListener(mp -> stop());
        mediaPlayer = player;
        if (pendingSeek > 0) {
            player.seekTo((int) pendingSeek);
        }
        for (PlayerListener listener : copyListeners()) {
            listener.onPrepared();
            listener.onDurationChanged(player.getDuration());
        }
        return true;
    }

    private boolean fail(MediaPlayer player, RecorderError error) {
        player.release();
        for (PlayerListener listener : copyListeners()) {
            listener.onError(error);
        }
        return false;
    }

    /**
     * Listeners may add or remove listeners, or call the player, while being told.
     */
    private List<PlayerListener> copyListeners() {
        return new ArrayList<>(listeners);
    }
}
