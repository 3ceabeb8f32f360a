package app.audio.recorder;

import app.recorder.error.RecorderError;

import java.io.File;

/**
 * What a recorder offers and what it reports to its single listener.
 */
public interface RecorderContract {

    interface Recorder {
        void setListener(RecorderListener listener);

        /**
         * Opens the audio input for recording into the existing file at path; reports onPrepared
         * or onError.
         */
        void prepare(String path, int channel, int sampleRate, int bitRate);

        /**
         * Starts, or resumes after pause, the capture that prepare set up.
         */
        void start();

        void pause();

        /**
         * Ends the recording and releases the input; prepare must run before the next start.
         */
        void stop();

        boolean isPaused();

        boolean isRecording();
    }

    interface RecorderListener {
        void onPrepared();

        void onStart(File file);

        void onPause();

        /**
         * Elapsed recording time in milliseconds and the current amplitude, 25 times a second.
         */
        void onUpdate(long mills, int amp);

        void onStop(File file);

        void onError(RecorderError error);
    }
}
