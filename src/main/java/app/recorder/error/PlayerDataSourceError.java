/*
 * Recorder error with code 5, mapped to the player data-source message.
 */
package app.recorder.error;

public class PlayerDataSourceError extends RecorderError {
    @Override
    public int getErrorCode() {
        return 5;
    }
}
