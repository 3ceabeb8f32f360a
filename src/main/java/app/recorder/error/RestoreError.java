/*
 * Recorder error with code 10, mapped to the failed-to-restore message.
 */
package app.recorder.error;

public class RestoreError extends RecorderError {
    @Override
    public int getErrorCode() {
        return 10;
    }
}
