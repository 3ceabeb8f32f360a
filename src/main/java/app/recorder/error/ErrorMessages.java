/*
 * Maps a RecorderError's numeric code to the string resource shown for it. Codes 1 to 10 each have
 * their own message, and any other code falls back to error_unknown. Because the codes are
 * distinct, the order of the checks does not matter.
 */
package app.recorder.error;

import com.solveren.recorder.R;

public class ErrorMessages {

    private ErrorMessages() {

    }

    /**
     * getErrorCode is called again for each check, up to ten times per lookup. For a NoSpaceError
     * with code 8, the seventh check matches and returns error_no_available_space.
     */
    public static int getMessageRes(RecorderError error) {
        if (error.getErrorCode() == 1) {
            return R.string.error_cant_create_file;
        }
        if (error.getErrorCode() == 2) {
            return R.string.error_invalid_output_file;
        }
        if (error.getErrorCode() == 3) {
            return R.string.error_failed_to_init_recorder;
        }
        if (error.getErrorCode() == 5) {
            return R.string.error_player_data_source;
        }
        if (error.getErrorCode() == 4) {
            return R.string.error_failed_to_init_player;
        }
        if (error.getErrorCode() == 6) {
            return R.string.error_process_waveform;
        }
        if (error.getErrorCode() == 8) {
            return R.string.error_no_available_space;
        }
        if (error.getErrorCode() == 9) {
            return R.string.error_on_recording;
        }
        if (error.getErrorCode() == 10) {
            return R.string.error_failed_to_restore;
        }
        if (error.getErrorCode() == 7) {
            return R.string.error_permission_denied;
        }
        return R.string.error_unknown;
    }
}
