/*
 * Opens the mix screen from the home player's btnShuffle button with two stored recordings. The
 * tests drive its rows through their data bindings: adding from the pick list, removing, trimming,
 * playing a row and saving. Rows, pick-list entries and saved recordings all appear in the
 * background, so each step waits for a row count or a condition before going on. tearDown destroys
 * the screen unless the test already did, and stops the shared player.
 */
package com.solveren.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.R;
import com.solveren.recorder.TestSupport;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.databinding.ItemMixBinding;
import com.solveren.recorder.media.player.AudioPlayer;
import com.solveren.recorder.ui.edit.AudioMixActivity;
import com.solveren.recorder.ui.state.MixViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Mixing, from the player's mix button, on two recordings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AudioMixTest {

    private MainActivity home;
    private ActivityController<AudioMixActivity> mixScreen;
    private AudioMixActivity mix;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.storeRecording("Verse", 3000, 1000);
        TestSupport.storeRecording("Chorus", 2000, 2000);
        home = TestSupport.startApp(2);
        // Row 1 at home is Verse, as the first assertion below expects, and it becomes the mix
        // screen's first row.
        mixScreen = TestSupport.openFromPlayer(home, 1, R.id.btnShuffle, AudioMixActivity.class);
        mix = mixScreen.get();
        rows = mix.findViewById(R.id.recyclerView);
        TestSupport.waitFor("the first row", () -> rows.getChildCount() == 1);
    }

    @After
    public void tearDown() {
        if (!mix.isDestroyed()) {
            mixScreen.destroy();
        }
        AudioPlayer.getInstance().stop();
    }

    @Test
    public void mixesTheRangesOfTheRowsIntoANewListedRecording() throws Exception {
        assertEquals(List.of("Verse"), TestSupport.rowTexts(rows, R.id.tvName));
        ItemMixBinding first = DataBindingUtil.findBinding(rows.getChildAt(0));
        // A new row spans the whole recording: its end is 3000 and it holds 3000 / 50 = 60
        // amplitudes.
        assertEquals(3000, first.getMix().getEnd());
        assertEquals(3000 / 50, first.getMix().getAudio().getAmps().length);

        pick("Chorus");
        pick("Verse");
        TestSupport.waitFor("three rows", () -> rows.getChildCount() == 3);
        // Removing the third row, the second Verse, leaves Verse then Chorus.
        rows.getChildAt(2).findViewById(R.id.ivRemove).performClick();
        TestSupport.waitFor("two rows", () -> rows.getChildCount() == 2);
        assertEquals(List.of("Verse", "Chorus"), TestSupport.rowTexts(rows, R.id.tvName));

        ItemMixBinding second = DataBindingUtil.findBinding(rows.getChildAt(1));
        second.getSeekListener().onStartTracking();
        // Trimming Chorus to 500 to 1500 ms and then releasing the thumbs starts playing that
        // range.
        second.getSeekListener().onLeftProgressChanged(second.seekBar, 500);
        second.getSeekListener().onRightProgressChanged(second.seekBar, 1500);
        second.getSeekListener().onStopTracking();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        MixViewModel state = new ViewModelProvider(mix).get(MixViewModel.class);
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertTrue("the screen follows the playing row", state.isPlaying.get());
        // 1300 ms after the release is past the 1000 ms range, so both the player and the screen's
        // isPlaying must have stopped.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse("the row stops at its end", AudioPlayer.getInstance().isPlaying());
        assertFalse(state.isPlaying.get());

        mix.findViewById(R.id.btnSave).performClick();
        TestSupport.waitFor("the screen to close", mix::isFinishing);
        assertEquals(mix.getString(R.string.success_mix), ShadowToast.getTextOfLatestToast());
        AudioBean mixed = TestSupport.storedRecordings().stream()
                .filter(audio -> audio.getName().startsWith("Mix-")).findFirst().get();
        // All of Verse, 3000 ms, plus Chorus from 500 to 1500 ms, 1000 ms, gives 4000 ms, within
        // 150 ms.
        assertEquals(3000 + 1000, mixed.getDuration(), 150);
        File folder = new File(mixed.getPath()).getParentFile();
        // Pieces whose names begin with del are temporary files of the mix; none may remain beside
        // the result.
        for (String name : folder.list()) {
            assertFalse("temporary piece " + name + " left", name.startsWith("del"));
        }
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The mix shows at home as a third row.
        TestSupport.waitFor("the mix at home", () -> list.getChildCount() == 3);
    }

    @Test
    public void fewerThanTwoRowsIsTooSmallAndWritesNothing() {
        // With a single row, saving must show error_mix_too_small in a dialog, keep the screen
        // open and store nothing.
        mix.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();

        TextView message = TestSupport.showingDialog().findViewById(android.R.id.message);
        assertEquals(mix.getString(R.string.error_mix_too_small), message.getText().toString());
        assertFalse(mix.isFinishing());
        assertEquals(2, TestSupport.storedRecordings().size());
    }

    @Test
    public void aClosedMixScreenNoLongerStopsLaterPlaybackAtItsRowsEnd() {
        ItemMixBinding row = DataBindingUtil.findBinding(rows.getChildAt(0));
        // Shortens the only row so it ends at 500 ms, then closes the screen through pause, stop
        // and destroy.
        row.getSeekListener().onRightProgressChanged(row.seekBar, 500);
        row.getSeekListener().onStopTracking();
        mixScreen.pause().stop().destroy();

        RecyclerView list = home.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.clAudio).performClick();
        // Playing the first home row for a second goes past 500 ms; it must still be playing, so
        // the closed screen no longer stops playback at its row's end.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void withoutAnIdTheScreenCloses() {
        ActivityController<AudioMixActivity> withoutId = Robolectric.buildActivity(AudioMixActivity.class).setup();
        assertTrue(withoutId.get().isFinishing());
        withoutId.destroy();
    }

    @Test
    public void aPickedRecordingWhoseFileIsGoneShowsTheWaveformErrorAndAddsNoRow() {
        AudioBean chorus = TestSupport.storedRecordings().stream().filter(a -> a.getName().equals("Chorus")).findFirst().get();
        // With the file gone, loading its waveform fails when the recording is picked.
        assertTrue(new File(chorus.getPath()).delete());

        tapInPickList("Chorus");

        // The dialog and its message view may appear in later looper turns, so the wait covers
        // both.
        TestSupport.waitFor("the message", () -> TestSupport.showingDialog() != null
                && TestSupport.showingDialog().findViewById(android.R.id.message) != null);
        TextView message = TestSupport.showingDialog().findViewById(android.R.id.message);
        assertEquals(mix.getString(R.string.error_process_waveform), message.getText().toString());
        // The failed pick adds no row; only the first Verse remains.
        assertEquals(1, rows.getChildCount());
    }

    private void pick(String name) {
        // The count is taken first so the wait expects exactly one more row.
        int before = rows.getChildCount();
        tapInPickList(name);
        TestSupport.waitFor(name + " added", () -> rows.getChildCount() == before + 1);
    }

    /**
     * The add button, then a row of the pick list.
     */
    private void tapInPickList(String name) {
        mix.findViewById(R.id.btnAdd).performClick();
        // Idling lets the dialog fragment's transaction commit, so it can be found by its add tag.
        ShadowLooper.idleMainLooper();
        DialogFragment pickList = (DialogFragment) mix.getSupportFragmentManager().findFragmentByTag("add");
        RecyclerView recordings = pickList.getDialog().findViewById(R.id.recyclerView);
        // The pick list fills after loading and must show both stored recordings.
        TestSupport.waitFor("the pick list", () -> recordings.getChildCount() == 2);
        // Taps the row whose name matches; a name that is not listed gives index -1, and no row to
        // tap.
        recordings.getChildAt(TestSupport.rowTexts(recordings, R.id.tvName).indexOf(name)).performClick();
    }
}
