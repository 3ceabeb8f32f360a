package app.recorder.error;

/**
 * Base of the recorder's and the player's errors. Each subclass has its own code, which
 * ErrorMessages maps to a message.
 */
public abstract class RecorderError extends Exception {

    public abstract int getErrorCode();
}
