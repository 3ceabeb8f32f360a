/*
 * Recorder error with code 2, mapped to the invalid output-file message.
 */
package app.recorder.error;

public class InvalidOutputError extends RecorderError {
    @Override
    public int getErrorCode() {
        return 2;
    }
}
