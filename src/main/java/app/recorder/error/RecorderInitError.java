/*
 * Recorder error with code 3, mapped to the recorder-init failure message.
 */
package app.recorder.error;

public class RecorderInitError extends RecorderError {
    @Override
    public int getErrorCode() {
        return 3;
    }
}
