/*
 * Writes tone WAV files into a temporary folder and runs FFmpegCommands' command arrays through
 * RxFFmpegInvoke. WaveformUtils.load then checks the results: the durations of cuts and merges,
 * the amplitude count and loudness order of a merged file, and the error for paths that cannot be
 * loaded.
 */
package app.media.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solveren.recorder.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.recorder.error.WaveformProcessError;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.List;

/**
 * Cutting and merging through FFmpegCommands and the ffmpeg replacement, measured by WaveformUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaEditTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCutLastsItsRangeAndAMergeTheSumOfItsParts() throws Exception {
        File source = TestSupport.writeToneWav(folder.newFile("tone.wav"), 4000, 12000);
        File first = new File(folder.getRoot(), "first.aac");
        File second = new File(folder.getRoot(), "second.aac");
        File merged = new File(folder.getRoot(), "merged.aac");

        // The boolean picks the unit, as formatsTimestampsForFfmpeg shows: true reads milliseconds
        // and false microseconds, so these are 1,000,000 µs and 2,500,000 µs.
        run(FFmpegCommands.cutCommand(source.getPath(), FFmpegCommands.formatTimestamp(1000 * 1000, false),
                FFmpegCommands.formatTimestamp(2500 * 1000, false), first.getPath()));
        run(FFmpegCommands.cutCommand(source.getPath(), FFmpegCommands.formatTimestamp(0, true),
                FFmpegCommands.formatTimestamp(1000, true), second.getPath()));
        run(FFmpegCommands.mergeCommand(List.of(first.getPath(), second.getPath()), merged.getPath()));

        // The first cut lasts about 2500 ms, so cutCommand's third argument acts as a length, not
        // an end time, and the merge adds up to 2500 + 1000 = 3500.
        assertAbout(2500, WaveformUtils.load(first.getPath()).getDuration());
        assertAbout(1000, WaveformUtils.load(second.getPath()).getDuration());
        assertAbout(3500, WaveformUtils.load(merged.getPath()).getDuration());
    }

    @Test
    public void formatsTimestampsForFfmpeg() {
        // 3,723,456 ms is 1 h, 2 min and 3.456 s, and 2,500,000 µs is 2.5 s.
        assertEquals("01:02:03.456", FFmpegCommands.formatTimestamp(3_723_456L, true));
        assertEquals("00:00:02.500", FFmpegCommands.formatTimestamp(2_500_000L, false));
    }

    @Test
    public void loadGivesTheDurationAndOneAmplitudePerStretchLouderHigher() throws Exception {
        File quiet = TestSupport.writeToneWav(folder.newFile("quiet.wav"), 1000, 1000);
        File loud = TestSupport.writeToneWav(folder.newFile("loud.wav"), 1000, 16000);
        File both = new File(folder.getRoot(), "both.wav");
        run(FFmpegCommands.mergeCommand(List.of(quiet.getPath(), loud.getPath()), both.getPath()));

        WaveformUtils.Waveform waveform = WaveformUtils.load(both.getPath());

        assertAbout(2000, waveform.getDuration());
        int[] amps = waveform.getAmplitudes();
        // One amplitude per STRETCH_MS of audio, give or take one for a partial stretch at the
        // end.
        assertEquals(waveform.getDuration() / WaveformUtils.STRETCH_MS, amps.length, 1);
        // Samples a quarter of the way in, inside the quiet half, and three quarters in, inside
        // the loud half; the loud value must be more than eight times the quiet one.
        assertTrue(amps[amps.length / 4] * 8 < amps[amps.length * 3 / 4]);
    }

    @Test
    public void aMissingOrUnreadableFileReportsAWaveformError() throws Exception {
        File notAudio = folder.newFile("notes.txt");
        // A missing file, a file that is not audio and a null path must all fail the same way.
        for (String path : new String[]{new File(folder.getRoot(), "missing.wav").getPath(), notAudio.getPath(), null}) {
            try {
                WaveformUtils.load(path);
                fail("loaded " + path);
            } catch (WaveformProcessError expected) {
                assertEquals(6, expected.getErrorCode());
            }
        }
    }

    private static void run(String[] command) {
        // A result of zero from ffmpeg means the command succeeded; anything else fails the test
        // at once.
        assertEquals(0, RxFFmpegInvoke.getInstance().runFFmpegCmd(command));
    }

    /**
     * AAC adds a frame or two of padding.
     */
    private static void assertAbout(long expected, long actual) {
        // Allows 120 ms either way.
        assertTrue("duration " + actual + ", expected about " + expected, Math.abs(actual - expected) <= 120);
    }
}
