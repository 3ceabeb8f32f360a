package com.solveren.recorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.media.core.util.WaveformUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * What the tests share: a fresh database and app binding for each test (the app's singletons
 * outlive Robolectric's application), tone WAV files, a microphone that plays a tone in real time,
 * and media info for Robolectric's MediaPlayer taken from the files themselves.
 */
public final class TestSupport {

    public static final int SAMPLE_RATE = 44100;

    private TestSupport() {
    }

    public static void resetApp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase old = (AppDatabase) instance.get(null);
        if (old != null) {
            old.close();
        }
        instance.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(TestSupport::mediaInfo);
    }

    /**
     * Stores a recording of a tone, edited at editTime, and returns it with its id.
     */
    public static AudioBean storeRecording(String name, long millis, long editTime) throws IOException {
        File file = writeToneWav(new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".wav"), millis, 8000);
        AudioBean bean = new AudioBean();
        bean.setName(name);
        bean.setPath(file.getPath());
        bean.setDuration(millis);
        bean.setCreateTime(editTime);
        bean.setEditTime(editTime);
        AppDatabase.getInstance().getAudioDao().insertAsync(bean).subscribeOn(Schedulers.io()).blockingAwait();
        return AppDatabase.getInstance().getAudioDao().getAll().blockingFirst().stream()
                .filter(stored -> stored.getName().equals(name)).findFirst().get();
    }

    public static List<AudioBean> storedRecordings() {
        return AppDatabase.getInstance().getAudioDao().getAll().blockingFirst();
    }

    /**
     * Runs the main looper, 10 ms at a time, while background work finishes, until the condition
     * holds; fails after 10 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            LockSupport.parkNanos(2_000_000L);
        }
    }

    /**
     * Starts the app as Android does and waits until the home list shows the given number of rows.
     */
    public static MainActivity startApp(int rows) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(rows + " rows", () -> list.getChildCount() == rows);
        return activity;
    }

    /**
     * Plays the home list's row, grants the storage permission and presses the player's button;
     * returns the screen that the button starts, started as Android starts it.
     */
    public static <T extends Activity> ActivityController<T> openFromPlayer(MainActivity home, int row, int button,
            Class<T> screen) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        list.getChildAt(row).findViewById(R.id.clAudio).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * The dialog shown last, if it still shows.
     */
    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Answers the confirm dialog that shows: with the text typed into its input when it is not
     * null, otherwise with Cancel.
     */
    public static void answerConfirmDialog(String text) {
        Dialog dialog = showingDialog();
        if (text == null) {
            dialog.findViewById(R.id.btnCancel).performClick();
        } else {
            ((EditText) dialog.findViewById(R.id.etInput)).setText(text);
            dialog.findViewById(R.id.btnConfirm).performClick();
        }
    }

    /**
     * The texts of the views with the id in the list's rows, top to bottom.
     */
    public static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Robolectric's MediaPlayer plays a file for the duration that WaveformUtils reads from it.
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            Field path = DataSource.class.getDeclaredField("dataSource");
            path.setAccessible(true);
            return new ShadowMediaPlayer.MediaInfo((int) WaveformUtils.load((String) path.get(source)).getDuration(), 0);
        } catch (Exception e) {
            throw new IllegalArgumentException("not an audio file: " + source, e);
        }
    }

    /**
     * A mono 16-bit WAV of a 440 Hz tone at the given peak.
     */
    public static File writeToneWav(File file, long millis, int peak) throws IOException {
        int samples = (int) (SAMPLE_RATE * millis / 1000);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (peak * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE)));
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        return file;
    }

    /**
     * The microphone hears a 440 Hz tone at the given peak, delivered as fast as a real one would.
     */
    public static void microphonePlaysTone(int peak) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                ByteBuffer out = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < size / 2; i++, sample++) {
                    out.putShort((short) (peak * Math.sin(2 * Math.PI * 440 * sample / SAMPLE_RATE)));
                }
                LockSupport.parkNanos(size / 2 * 1_000_000_000L / SAMPLE_RATE);
                return size;
            }
        });
    }
}
