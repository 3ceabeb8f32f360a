package com.solveren.recorder.media.player.listener;

import app.recorder.error.RecorderError;

/**
 * What AudioPlayer reports. Every call comes on the main thread; times are in milliseconds.
 */
public interface PlayerListener {
    /**
     * The data source is open and ready to play.
     */
    void onPrepared();

    void onDurationChanged(long duration);

    /**
     * Playback started or resumed.
     */
    void onStart();

    /**
     * The position, several times a second while playing.
     */
    void onProgress(long position);

    /**
     * The position that a seek moved to.
     */
    void onSeek(long position);

    void onPause();

    /**
     * Playback stopped, by a call or at the end of the audio.
     */
    void onStop();

    /**
     * The data source could not be opened (PlayerDataSourceError) or prepared (PlayerInitError).
     */
    void onError(RecorderError error);
}
