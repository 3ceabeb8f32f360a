/*
 * Recorder error with code 1, mapped to the can't-create-file message.
 */
package app.recorder.error;

public class CreateFileError extends RecorderError {
    @Override
    public int getErrorCode() {
        return 1;
    }
}
