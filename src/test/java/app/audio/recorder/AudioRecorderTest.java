/*
 * Drives AudioRecorder through prepare, start and stop under Robolectric and logs each listener
 * callback as a word in events. Each test then checks that list, and the first also checks the WAV
 * file that was written. The tests cover a full recording, a stop right after prepare on a fresh
 * instance, and prepare on a path with no file behind it. setUp calls TestSupport.resetApp and
 * attaches the listener before every test.
 */
package app.audio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solveren.recorder.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.recorder.error.InvalidOutputError;
import app.recorder.error.RecorderError;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    /**
     * A thread-safe list, so callbacks can add to it from any thread while the test reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The shared singleton; setUp points its listener at this test instance's list.
     */
    private final AudioRecorder recorder = AudioRecorder.getInstance();

    private final RecorderContract.RecorderListener listener = new RecorderContract.RecorderListener() {
        @Override
        public void onPrepared() {
            events.add("prepared");
        }

        @Override
        public void onStart(File file) {
            events.add("start");
        }

        @Override
        public void onPause() {
            events.add("pause");
        }

        @Override
        public void onUpdate(long mills, int amp) {
            events.add("update");
        }

        @Override
        public void onStop(File file) {
            events.add("stop");
        }

        @Override
        public void onError(RecorderError error) {
            // Records the error's class name so tests can compare it with the expected type.
            events.add(error.getClass().getSimpleName());
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        recorder.setListener(listener);
    }

    @Test
    public void recordsTheMicrophoneIntoAWavWhoseHeaderMatchesItsData() throws Exception {
        TestSupport.microphonePlaysTone(8000);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "take.wav");
        assertTrue(file.createNewFile());

        recorder.prepare(file.getPath(), 1, 44100, 2);
        recorder.start();
        // Lets the recording run long enough to pass the size check below.
        Thread.sleep(400);
        recorder.stop();

        byte[] wav = Files.readAllBytes(file.toPath());
        // Reads a standard 44-byte WAV header in little-endian order. The RIFF size at byte 4 is
        // the file length minus 8. The channel count is at 22 and the sample rate at 24. The data
        // size at 40 is the file length minus the header.
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVE", new String(wav, 8, 4));
        assertEquals(1, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        assertEquals("data", new String(wav, 36, 4));
        assertEquals(wav.length - 44, header.getInt(40));
        // Requires more than 8820 bytes past the header, a tenth of a second of one channel at
        // 44100 Hz with two bytes per sample.
        assertTrue("recorded " + wav.length + " bytes", wav.length > 44 + 44100 * 2 / 10);
        assertTrue(events.containsAll(List.of("prepared", "start", "update", "stop")));
    }

    @Test
    public void stoppingAfterPrepareWithoutAStartReportsTheStop() throws Exception {
        // A recorder of its own, since the shared one keeps the writer and timer of earlier tests.
        Constructor<AudioRecorder> constructor = AudioRecorder.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        AudioRecorder neverStarted = constructor.newInstance();
        neverStarted.setListener(listener);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unused.wav");
        assertTrue(file.createNewFile());

        neverStarted.prepare(file.getPath(), 1, 44100, 2);
        neverStarted.stop();

        // Exactly these two events, in this order: no start, update or error.
        assertEquals(List.of("prepared", "stop"), events);
    }

    @Test
    public void aPathThatDoesNotExistReportsInvalidOutput() {
        recorder.prepare(new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.wav").getPath(), 1, 44100, 2);

        // The file was never created, so the error is the only event and prepared never arrives.
        assertEquals(List.of(InvalidOutputError.class.getSimpleName()), events);
    }
}
