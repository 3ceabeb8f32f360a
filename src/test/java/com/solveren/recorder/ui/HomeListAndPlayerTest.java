/*
 * Drives the home screen's recording list and its player panel through real clicks, checking the
 * rows, the activity's MainViewModel current audio, the AudioPlayer singleton and what the app
 * stores. Before each test, setUp resets the app and stores three 20,000 ms recordings. Their
 * third storeRecording argument orders them, so the list reads Late, Middle, Early. It then starts
 * the app. The click and tap helpers drain the main looper after each press, so the assertions
 * that follow see the work the press posted. play advances the looper clock so playback progress
 * moves. tearDown stops the shared player.
 */
package com.solveren.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.solveren.recorder.R;
import com.solveren.recorder.TestSupport;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.media.player.AudioPlayer;
import com.solveren.recorder.ui.adapter.AudioAdapter;
import com.solveren.recorder.ui.state.MainViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home list and the player panel, used as a user uses them from the app's start, on three
 * recordings: Late (newest edit), Middle and Early.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeListAndPlayerTest {

    /**
     * Set anew in setUp for every test. list is the home RecyclerView whose rows are read by child
     * index. main is the activity-scoped view model that player state is read from.
     */
    private MainActivity activity;
    private RecyclerView list;
    private MainViewModel main;

    @Before
    public void setUp() throws Exception {
        // The tests count on exactly the three recordings stored below, for example
        // storedRecordings().size() being 3 before a delete is confirmed.
        TestSupport.resetApp();
        TestSupport.storeRecording("Early", 20_000, 1000);
        TestSupport.storeRecording("Middle", 20_000, 2000);
        TestSupport.storeRecording("Late", 20_000, 3000);
        // In every use across these tests the argument equals the number of stored recordings.
        activity = TestSupport.startApp(3);
        list = activity.findViewById(R.id.recyclerView);
        // Scoped to the activity, so any other owner asking the activity for MainViewModel gets
        // this same instance. Its currentAudio is read as the panel's track.
        main = new ViewModelProvider(activity).get(MainViewModel.class);
    }

    @After
    public void tearDown() {
        // AudioPlayer is a singleton that outlives the activity, so it is stopped here; otherwise
        // the next test would begin with a track still playing.
        AudioPlayer.getInstance().stop();
    }

    @Test
    public void theListFollowsTheTable() throws Exception {
        // Stored while the app is running, with 4000, which is later than Late's 3000. The row
        // must therefore appear at the top without a restart.
        TestSupport.storeRecording("Newest", 1000, 4000);

        // The new row reaches the list asynchronously, so the row count is awaited rather than
        // read once.
        TestSupport.waitFor("the new row", () -> list.getChildCount() == 4);
        assertEquals(List.of("Newest", "Late", "Middle", "Early"), TestSupport.rowTexts(list, R.id.tvName));
    }

    @Test
    public void tappingARowPlaysItInThePanel() {
        // Row 0 is Late, the newest edit.
        tapRow(0);
        assertEquals("Late", main.currentAudio.getValue().getName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playContainer).getVisibility());
        assertTrue(AudioPlayer.getInstance().isPlaying());
        SeekBar seekBar = activity.findViewById(R.id.seekAudio);
        // The bar's maximum is the recording's 20,000 ms duration, so progress is in milliseconds.
        assertEquals(20_000, seekBar.getMax());
        play(1000);
        // After 1000 ms of looper time, progress must have reached at least 900, leaving 100 ms of
        // slack for where the update ticks fall.
        assertTrue("progress " + seekBar.getProgress(), seekBar.getProgress() >= 900);

        // btnPlay toggles: the first press pauses and the second resumes.
        click(R.id.btnPlay);
        assertTrue(AudioPlayer.getInstance().isPaused());
        click(R.id.btnPlay);
        assertTrue(AudioPlayer.getInstance().isPlaying());

        ShadowSeekBar shadowSeekBar = shadowOf(seekBar);
        // Calls the seek bar's listener directly with fromUser true, as a drag to 12,000 ms would.
        // setProgress alone would report fromUser false.
        shadowSeekBar.getOnSeekBarChangeListener().onProgressChanged(seekBar, 12_000, true);
        play(100);
        assertTrue("progress " + seekBar.getProgress(), seekBar.getProgress() >= 12_000);

        // Tapping the row that is already playing must not restart it. From 12,000 ms plus 100 ms
        // more, progress stays at or past 12,100, which a restart from 0 would fail.
        tapRow(0);
        play(100);
        assertTrue("the current row kept playing", seekBar.getProgress() >= 12_100);
    }

    @Test
    public void rewindAndFastForwardMoveFiveSecondsFromTheLastProgress() {
        tapRow(0);
        play(8000);
        SeekBar seekBar = activity.findViewById(R.id.seekAudio);
        // The rewind and forward jumps are measured from this progress, read after 8 s of play.
        long before = seekBar.getProgress();

        click(R.id.btnBackward);
        play(50);
        // Rewind lands 5000 ms below the last progress. The 120 ms tolerance covers the 50 ms of
        // play and the update timing.
        assertEquals(before - 5000, seekBar.getProgress(), 120);
        click(R.id.btnForward);
        play(50);
        // Forward brings progress back to the earlier value. The tolerance is twice the rewind's
        // because it covers both steps.
        assertEquals(before, seekBar.getProgress(), 240);
    }

    @Test
    public void previousAndNextWrapAroundTheList() {
        tapRow(0);
        List<String> played = new ArrayList<>();
        // From Late (row 0): Next goes to Middle, and Previous goes back to Late. Previous again
        // wraps from the top to the bottom row, Early, and Next wraps from Early back to Late.
        for (int button : new int[]{R.id.btnNext, R.id.btnPrevious, R.id.btnPrevious, R.id.btnNext}) {
            click(button);
            played.add(main.currentAudio.getValue().getName());
            assertTrue(AudioPlayer.getInstance().isPlaying());
        }

        assertEquals(List.of("Middle", "Late", "Early", "Late"), played);
    }

    @Test
    public void closeStopsAndHidesThePanelAndRetryRepublishes() {
        // Row 1 is Middle.
        tapRow(1);
        List<AudioBean> published = new ArrayList<>();
        // Records every value currentAudio publishes from here on, starting with the current one,
        // which LiveData delivers on registration.
        main.currentAudio.observeForever(published::add);

        click(R.id.btnLoop);
        // btnLoop must republish the same recording and keep it playing, so only the last
        // published value is checked, not how many were published.
        assertEquals("Middle", published.get(published.size() - 1).getName());
        assertTrue(AudioPlayer.getInstance().isPlaying());

        click(R.id.btnStop);
        assertNull(main.currentAudio.getValue());
        assertFalse(AudioPlayer.getInstance().isPlaying());
        // The panel hides after the stop rather than during it, so the hide is awaited. The
        // adapter's selection must be cleared too.
        TestSupport.waitFor("the panel to hide", () -> activity.findViewById(R.id.playContainer).getVisibility() == View.GONE);
        assertNull(((AudioAdapter) list.getAdapter()).getSelectedItem());
    }

    @Test
    public void renameStoresTheNewNameAndCancelKeepsTheOld() {
        // With no row selected, the rename button must open no dialog.
        click(R.id.btnPause);
        assertNull("no row selected, no dialog", TestSupport.showingDialog());

        // Row 2 is Early, the row that gets renamed.
        tapRow(2);
        click(R.id.btnPause);
        // A null answer cancels the first dialog and must leave the name unchanged. The second
        // dialog is answered with Renamed.
        TestSupport.answerConfirmDialog(null);
        click(R.id.btnPause);
        TestSupport.answerConfirmDialog("Renamed");

        TestSupport.waitFor("the stored name", () -> TestSupport.storedRecordings().stream()
                .anyMatch(audio -> audio.getName().equals("Renamed")));
        // The list must read Late, Middle, Renamed: the renamed row keeps its last place.
        TestSupport.waitFor("the row", () -> TestSupport.rowTexts(list, R.id.tvName).equals(List.of("Late", "Middle", "Renamed")));
    }

    @Test
    public void deleteAsksAndRemovesTheRowAndItsFile() {
        // Late's file path is read before the delete so its removal from disk can be checked at
        // the end.
        String path = ((AudioAdapter) list.getAdapter()).getItem(0).getPath();
        // Selecting the row first makes it the current audio, which the delete must clear.
        tapRow(0);
        list.getChildAt(0).findViewById(R.id.vDel).performClick();
        // Declining the first confirmation must keep all three recordings.
        TestSupport.answerConfirmDialog(null);
        ShadowLooper.idleMainLooper();
        assertEquals(3, TestSupport.storedRecordings().size());

        list.getChildAt(0).findViewById(R.id.vDel).performClick();
        // This time the dialog's confirm button is pressed directly.
        TestSupport.showingDialog().findViewById(R.id.btnConfirm).performClick();

        TestSupport.waitFor("the row to go", () -> TestSupport.rowTexts(list, R.id.tvName).equals(List.of("Middle", "Early")));
        assertEquals(2, TestSupport.storedRecordings().size());
        assertFalse(new File(path).exists());
        assertNull("the player let go of it", main.currentAudio.getValue());
    }

    @Test
    public void importCopiesThePickedAudioIntoTheAppAndListsIt() throws Exception {
        // The first pick is cancelled; its intent is checked to be a document picker for audio
        // types.
        ShadowActivity.IntentForResult picker = pickAudio();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("audio/*", picker.intent.getType());
        // A cancelled result with no data must store nothing.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(3, TestSupport.storedRecordings().size());

        // Writes a 1500 ms tone WAV to the cache. Its bytes are then served for a content URI
        // through the shadow ContentResolver, as a document provider would serve them.
        File picked = TestSupport.writeToneWav(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.wav"), 1500, 8000);
        Uri uri = Uri.parse("content://downloads/picked.wav");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(picked));
        // pickAudio runs again because getNextStartedActivityForResult removes each request it
        // returns. The OK result carries the URI as its data.
        shadowOf(activity).receiveResult(pickAudio().intent, Activity.RESULT_OK, new Intent().setData(uri));

        TestSupport.waitFor("the imported row", () -> list.getChildCount() == 4);
        // The imported recording is listed first.
        AudioBean imported = TestSupport.storedRecordings().get(0);
        assertEquals(1500L, (long) imported.getDuration());
        // The copy must sit under a path containing the package name, in the app's own storage,
        // and have the same byte length as the picked file.
        assertTrue(imported.getPath().contains(RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals(picked.length(), new File(imported.getPath()).length());
    }

    /**
     * The add button, then the add dialog's import option: the document picker it starts.
     */
    private ShadowActivity.IntentForResult pickAudio() {
        // searchAction is the home screen's add button. It shows a dialog fragment tagged add in
        // the home fragment's child manager.
        click(R.id.searchAction);
        // The home screen is the nav host's primary navigation fragment.
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        DialogFragment addDialog = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("add");
        addDialog.getDialog().findViewById(R.id.btnImport).performClick();
        // The import option starts the picker for a result, so the picker is read from the
        // activity's started-for-result queue.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void shareSendsTheFileThroughTheAppsFileProvider() {
        // Row 1 is Middle, whose file name the shared URI must end with.
        tapRow(1);
        click(R.id.btnShare);

        // The share intent is read from the application's queue of started activities.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        // A content URI under this authority is shared, not a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.solveren.recorder.utilcode.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("Middle.wav"));
    }

    @Test
    public void cutWithoutTheStoragePermissionShowsTheNoPermissionMessage() {
        tapRow(0);
        // btnTrash first asks for the storage permission through utilcode's UtilsTransActivity.
        // That request intent is built into a real activity here so the permission result can be
        // fed to it.
        click(R.id.btnTrash);

        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UtilsTransActivity asking = Robolectric.buildActivity(UtilsTransActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        // Robolectric grants nothing, so every answer above is read as a denial.
        ShadowLooper.idleMainLooper();

        // The denial must show the no-permission message in a dialog.
        TextView message = TestSupport.showingDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_no_permission), message.getText().toString());
        // Drains every activity started since. None may name a component, so no cut screen was
        // opened.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull("no cut screen", started.getComponent());
        }
    }

    /**
     * The 800dp screen height set on the class keeps all rows attached, so the child index equals
     * the list position. The looper is then drained so the work posted by the tap runs.
     */
    private void tapRow(int position) {
        list.getChildAt(position).findViewById(R.id.clAudio).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Advances the paused main looper's clock by millis and runs everything due in that span; this
     * is how playback progress moves in these tests.
     */
    private static void play(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
