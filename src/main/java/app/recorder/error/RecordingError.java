/*
 * Recorder error with code 9, mapped to the on-recording error message.
 */
package app.recorder.error;

public class RecordingError extends RecorderError {
    @Override
    public int getErrorCode() {
        return 9;
    }
}
