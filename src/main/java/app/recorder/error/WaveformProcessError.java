/*
 * Recorder error with code 6, mapped to the waveform-processing error message.
 */
package app.recorder.error;

public class WaveformProcessError extends RecorderError {
    @Override
    public int getErrorCode() {
        return 6;
    }
}
