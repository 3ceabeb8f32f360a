/*
 * Recorder error with code 8, mapped to the no-available-space message.
 */
package app.recorder.error;

public class NoSpaceError extends RecorderError {
    @Override
    public int getErrorCode() {
        return 8;
    }
}
