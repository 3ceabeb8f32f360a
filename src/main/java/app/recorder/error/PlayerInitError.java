/*
 * Recorder error with code 4, mapped to the player-init failure message.
 */
package app.recorder.error;

public class PlayerInitError extends RecorderError {

    @Override
    public int getErrorCode() {
        return 4;
    }

}
