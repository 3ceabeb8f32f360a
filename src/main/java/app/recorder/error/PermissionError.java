/*
 * Recorder error with code 7, mapped to the permission-denied message.
 */
package app.recorder.error;

public class PermissionError extends RecorderError {
    @Override
    public int getErrorCode() {
        return 7;
    }
}
