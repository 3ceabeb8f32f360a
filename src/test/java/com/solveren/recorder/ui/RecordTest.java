/*
 * Records from the home screen's record button while the microphone is fed a tone, and checks the
 * record screen, the RecordViewModel state, the saved WAV file and the row it produces. setUp
 * resets the app, starts it with no recordings, opens the record screen and waits for it. Each
 * test then drives recordBtn, which starts, pauses and resumes, stopBtn, which ends and asks for a
 * name, or callBtn, which leaves. The recorder runs in real time while the UI runs on the paused
 * main looper, so recordFor sleeps and advances the looper together. tearDown stops the shared
 * player.
 */
package com.solveren.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.solveren.recorder.R;
import com.solveren.recorder.TestSupport;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.media.player.AudioPlayer;
import com.solveren.recorder.ui.record.RecordFragment;
import com.solveren.recorder.ui.state.RecordViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.audio.recorder.AudioRecorder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

/**
 * Recording, from the home screen's record button, with the microphone hearing a tone.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // Set before the app starts, so every recording in these tests hears the tone.
        TestSupport.microphonePlaysTone(8000);
        activity = TestSupport.startApp(0);
        activity.findViewById(R.id.btnRecord).performClick();
        // The click navigates, so the record screen's button is awaited before any test presses
        // it.
        TestSupport.waitFor("the record screen", () -> activity.findViewById(R.id.recordBtn) != null);
    }

    @After
    public void tearDown() {
        AudioPlayer.getInstance().stop();
    }

    @Test
    public void recordsPausesAndSavesAPlayableRecordingUnderItsName() throws Exception {
        RecordViewModel record = recordViewModel();
        click(R.id.recordBtn);
        recordFor(1300);
        assertTrue(activity.findViewById(R.id.recordBtn).isSelected());
        // While recording, recordBtn is selected. After 1300 ms of real time the clock reads
        // 00:00:01, counting whole seconds.
        assertEquals("00:00:01", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
        // The tone must drive the published amplitude above 1000.
        assertTrue("amplitude " + record.amplitude.get(), record.amplitude.get() > 1000);

        // The second press pauses, so isRecording goes false. The third press resumes for another
        // 500 ms.
        click(R.id.recordBtn);
        assertFalse(record.isRecording.get());
        click(R.id.recordBtn);
        recordFor(500);
        click(R.id.stopBtn);
        // Stopping asks for a name, and this answer becomes the saved row's name.
        TestSupport.answerConfirmDialog("Voice memo");

        TestSupport.waitFor("home", () -> activity.findViewById(R.id.recyclerView) != null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor("the new row", () -> TestSupport.rowTexts(list, R.id.tvName).equals(List.of("Voice memo")));
        AudioBean saved = TestSupport.storedRecordings().get(0);
        // 1300 ms plus 500 ms recorded gives about 1800 ms. The 250 ms slack absorbs the real-time
        // loop and the pause.
        assertEquals(1800, saved.getDuration(), 250);
        byte[] wav = Files.readAllBytes(new File(saved.getPath()).toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        // Checks a 44-byte WAV header: the data size stored at offset 40 must equal the file
        // length minus those 44 bytes.
        assertEquals(wav.length - 44, header.getInt(40));
        // Converts data bytes to milliseconds at 44100 frames per second and two bytes per frame.
        // For example, 158,760 bytes / 88,200 per second gives 1800 ms.
        assertEquals(1800, (wav.length - 44) * 1000L / (44100 * 2), 250);

        // Tapping the new row must start playback, which shows the saved file can be played.
        list.getChildAt(0).findViewById(R.id.clAudio).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void cancellingDiscardsTheFileAndTheNextStartMakesANewOne() throws Exception {
        RecordViewModel record = recordViewModel();
        click(R.id.recordBtn);
        recordFor(400);
        // The path exists while recording, so it is kept to check the file after the cancel.
        String firstPath = record.audio.getValue().getPath();
        click(R.id.stopBtn);
        // A null answer cancels the save, and the file must then be deleted.
        TestSupport.answerConfirmDialog(null);

        assertFalse(new File(firstPath).exists());
        click(R.id.recordBtn);
        recordFor(400);
        // Restarting must create a new file with a different path, holding more than the 44-byte
        // header.
        assertNotEquals(firstPath, record.audio.getValue().getPath());
        assertTrue(new File(record.audio.getValue().getPath()).length() > 44);

        // callBtn leaves for home. The recorder must then stop and nothing be stored, since this
        // recording was never saved.
        click(R.id.callBtn);
        TestSupport.waitFor("home", () -> activity.findViewById(R.id.recyclerView) != null);
        TestSupport.waitFor("the recorder released", () -> !AudioRecorder.getInstance().isRecording());
        assertTrue(TestSupport.storedRecordings().isEmpty());
    }

    @Test
    public void aFileThatCannotBeCreatedShowsTheCreateFileError() throws Exception {
        // Uses the external app files path, or the internal one when the external path is empty.
        String dir = PathUtils.getExternalAppFilesPath().isEmpty() ? PathUtils.getInternalAppFilesPath()
                : PathUtils.getExternalAppFilesPath();
        File folder = new File(dir);
        for (File file : folder.listFiles()) {
            file.delete();
        }
        // Replacing the folder with a plain file of the same name makes it impossible to create a
        // recording file inside it.
        assertTrue(folder.delete() && folder.createNewFile());

        click(R.id.recordBtn);

        assertNotNull(TestSupport.showingDialog());
        TextView message = TestSupport.showingDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_create_file), message.getText().toString());
        // The failure must leave the recorder not recording.
        assertFalse(recordViewModel().isRecording.get());
    }

    private RecordViewModel recordViewModel() {
        Fragment record = activity.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The view model is scoped to the record fragment, the nav host's primary navigation
        // fragment. This check fails early if navigation landed elsewhere.
        assertTrue(record instanceof RecordFragment);
        return new ViewModelProvider(record).get(RecordViewModel.class);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The recorder runs in real time; the screen follows on the main looper meanwhile.
     */
    private static void recordFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each step sleeps 20 ms and advances the looper 20 ms, keeping looper time roughly in
        // step with wall time. The loop can overrun the end by one step.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
