/*
 * Opens the cut screen as a user does, by playing the only home row and pressing the player's
 * btnTrash button. The tests then drive the range bar and the preview, cut, remove and back
 * buttons, and check durations, files and stored recordings. setUp waits for the recording's name
 * because the screen fills it in after it is created. tearDown destroys the screen and stops the
 * shared player so no playback carries into the next test.
 */
package com.solveren.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.R;
import com.solveren.recorder.TestSupport;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.databinding.ActivityAudioCutBinding;
import com.solveren.recorder.media.player.AudioPlayer;
import com.solveren.recorder.ui.edit.AudioCutActivity;
import com.solveren.recorder.ui.state.CutViewModel;
import com.solveren.recorder.ui.state.MainViewModel;
import com.solveren.recorder.ui.widget.TwoSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Cutting, from the player's cut button, on a six-second recording.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCutTest {

    private MainActivity home;
    private ActivityController<AudioCutActivity> cutScreen;
    private AudioCutActivity cut;
    private CutViewModel state;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.storeRecording("Song", 6000, 1000);
        home = TestSupport.startApp(1);
        cutScreen = TestSupport.openFromPlayer(home, 0, R.id.btnTrash, AudioCutActivity.class);
        // Leaving for the cut screen must clear the home screen's current audio.
        assertNull("the player let go of the audio", new ViewModelProvider(home).get(MainViewModel.class).currentAudio.getValue());
        cut = cutScreen.get();
        state = new ViewModelProvider(cut).get(CutViewModel.class);
        TestSupport.waitFor("the recording", () -> "Song".equals(text(R.id.tvName)));
    }

    @After
    public void tearDown() {
        cutScreen.destroy();
        AudioPlayer.getInstance().stop();
    }

    @Test
    public void cutKeepsTheRangeAndBackNamesAndStoresIt() {
        // One amplitude per 50 ms: 6000 / 50 = 120 values for the six-second tone.
        assertEquals(6000 / 50, state.audioBean.getValue().getAmps().length);
        chooseRange(1000, 3500);

        click(R.id.btnPreview);
        // The preview starts at 1000 ms; one second in, it is still inside the 2500 ms range.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(AudioPlayer.getInstance().isPlaying());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Three seconds in all is past the range's 2500 ms, so the preview must have paused at
        // 3500, within 100 ms.
        assertTrue("the preview pauses at the range's end", AudioPlayer.getInstance().isPaused());
        assertEquals(3500, state.positionField.get(), 100);

        click(R.id.btnCut);
        // Cutting stops the preview; the cut is written in the background, and the wait below
        // holds until hasSavedCut is set.
        assertFalse(AudioPlayer.getInstance().isPlaying());
        TestSupport.waitFor("the cut", () -> state.hasSavedCut);
        // 3500 - 1000 = 2500 ms is kept, within 120 ms.
        assertEquals(2500, state.audioBean.getValue().getDuration(), 120);

        cut.onBackPressed();
        // Back after a cut asks for a name; typing Chorus and confirming stores the cut as a new
        // recording and closes the screen.
        TestSupport.answerConfirmDialog("Chorus");
        TestSupport.waitFor("the screen to close", cut::isFinishing);
        AudioBean stored = TestSupport.storedRecordings().stream().filter(a -> a.getName().equals("Chorus")).findFirst().get();
        assertEquals(2500, stored.getDuration(), 120);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The home list must show the new recording above Song without being restarted.
        TestSupport.waitFor("the new row at home", () -> TestSupport.rowTexts(list, R.id.tvName).equals(List.of("Chorus", "Song")));
    }

    @Test
    public void removeSegmentKeepsTheRestAndCancelDeletesTheNewFile() {
        chooseRange(2000, 5000);

        click(R.id.btnRemove);
        TestSupport.waitFor("the edit", () -> state.hasSavedCut);
        String edited = state.audioBean.getValue().getPath();
        // Removing 2000 to 5000 ms from six seconds leaves 6000 - 3000 = 3000 ms.
        assertEquals(3000, state.audioBean.getValue().getDuration(), 150);

        cut.onBackPressed();
        TestSupport.answerConfirmDialog(null);
        // With no wait, Cancel must already have deleted the edited file, finished the screen and
        // left only Song stored.
        assertFalse(new File(edited).exists());
        assertTrue(cut.isFinishing());
        assertEquals(1, TestSupport.storedRecordings().size());
    }

    @Test
    public void backWithoutACutLeavesAndNoIdClosesAtOnce() {
        cut.onBackPressed();
        assertNull(TestSupport.showingDialog());
        assertTrue(cut.isFinishing());

        // Built without an intent carrying the recording's id, the screen finishes during setup.
        ActivityController<AudioCutActivity> withoutId = Robolectric.buildActivity(AudioCutActivity.class).setup();
        assertTrue(withoutId.get().isFinishing());
        withoutId.destroy();
    }

    /**
     * The range bar reports both thumbs, as a drag of each does.
     */
    private void chooseRange(int start, int end) {
        // The listener is the one data binding gave the layout, reached through the bar's binding;
        // the calls follow a drag's order: start, left, right, stop.
        TwoSeekBar bar = cut.findViewById(R.id.seekBar);
        ActivityAudioCutBinding binding = DataBindingUtil.findBinding(bar);
        binding.getSeekListener().onStartTracking();
        binding.getSeekListener().onLeftProgressChanged(bar, start);
        binding.getSeekListener().onRightProgressChanged(bar, end);
        binding.getSeekListener().onStopTracking();
    }

    private void click(int id) {
        cut.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the test checks the result.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) cut.findViewById(id)).getText().toString();
    }
}
