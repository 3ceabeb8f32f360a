/*
 * Checks that ErrorMessages.getMessageRes turns each RecorderError class into its own string
 * resource, and that any other error falls back to the unknown-error message.
 */
package app.recorder.error;

import static org.junit.Assert.assertEquals;

import com.solveren.recorder.R;

import org.junit.Test;

public class ErrorMessagesTest {

    @Test
    public void eachErrorMapsToItsMessageAndAnUnknownCodeToTheUnknownOne() {
        assertEquals(R.string.error_cant_create_file, ErrorMessages.getMessageRes(new CreateFileError()));
        assertEquals(R.string.error_invalid_output_file, ErrorMessages.getMessageRes(new InvalidOutputError()));
        assertEquals(R.string.error_failed_to_init_recorder, ErrorMessages.getMessageRes(new RecorderInitError()));
        assertEquals(R.string.error_failed_to_init_player, ErrorMessages.getMessageRes(new PlayerInitError()));
        assertEquals(R.string.error_player_data_source, ErrorMessages.getMessageRes(new PlayerDataSourceError()));
        assertEquals(R.string.error_process_waveform, ErrorMessages.getMessageRes(new WaveformProcessError()));
        assertEquals(R.string.error_permission_denied, ErrorMessages.getMessageRes(new PermissionError()));
        assertEquals(R.string.error_no_available_space, ErrorMessages.getMessageRes(new NoSpaceError()));
        assertEquals(R.string.error_on_recording, ErrorMessages.getMessageRes(new RecordingError()));
        assertEquals(R.string.error_failed_to_restore, ErrorMessages.getMessageRes(new RestoreError()));
        // An anonymous RecorderError whose getErrorCode returns 42 is none of the classes above,
        // so it must map to R.string.error_unknown.
        assertEquals(R.string.error_unknown, ErrorMessages.getMessageRes(new RecorderError() {
            @Override
            public int getErrorCode() {
                return 42;
            }
        }));
    }
}
