package app.media.core.util;

import app.recorder.error.WaveformProcessError;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads an audio file's duration and waveform from its samples. WAV files with 16-bit PCM data,
 * as the recorder writes them, are read directly; any other audio is first decoded to such a WAV
 * by ffmpeg, through the same RxFFmpegInvoke that cuts and merges.
 */
public final class WaveformUtils {

    /**
     * Each amplitude covers this much audio.
     */
    public static final int STRETCH_MS = 50;

    private WaveformUtils() {
    }

    public static Waveform load(String path) throws WaveformProcessError {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            throw new WaveformProcessError();
        }
        try {
            if (isWav(file)) {
                return readWav(file);
            }
            File decoded = File.createTempFile("waveform", ".wav");
            try {
                String[] command = {"ffmpeg", "-y", "-i", path, "-vn", "-acodec", "pcm_s16le", decoded.getPath()};
                if (RxFFmpegInvoke.getInstance().runFFmpegCmd(command) != 0) {
                    throw new WaveformProcessError();
                }
                return readWav(decoded);
            } finally {
                decoded.delete();
            }
        } catch (IOException e) {
            throw new WaveformProcessError();
        }
    }

    private static boolean isWav(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            return in.read(head) == 12 && new String(head, 0, 4).equals("RIFF")
                    && new String(head, 8, 4).equals("WAVE");
        }
    }

    /**
     * Walks the RIFF chunks to "fmt " and "data"; a data size past the end of the file is cut to
     * what the file holds.
     */
    private static Waveform readWav(File file) throws IOException, WaveformProcessError {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            int channels = 0;
            int sampleRate = 0;
            int bits = 0;
            long offset = 12;
            byte[] header = new byte[8];
            while (offset + 8 <= in.length()) {
                in.seek(offset);
                in.readFully(header);
                ByteBuffer chunk = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                String id = new String(header, 0, 4);
                long size = chunk.getInt(4) & 0xffffffffL;
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[16];
                    in.readFully(fmt);
                    ByteBuffer format = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    channels = format.getShort(2);
                    sampleRate = format.getInt(4);
                    bits = format.getShort(14);
                } else if (id.equals("data")) {
                    if (channels <= 0 || sampleRate <= 0 || bits != 16) {
                        throw new WaveformProcessError();
                    }
                    long length = Math.min(size, in.length() - offset - 8);
                    return readSamples(in, length, channels, sampleRate);
                }
                offset += 8 + size + (size & 1);
            }
            throw new WaveformProcessError();
        }
    }

    /**
     * One amplitude per stretch: the mean absolute sample of all its channels.
     */
    private static Waveform readSamples(RandomAccessFile in, long length, int channels, int sampleRate)
            throws IOException {
        int frameBytes = channels * 2;
        long frames = length / frameBytes;
        long framesPerStretch = Math.max(1, (long) sampleRate * STRETCH_MS / 1000);
        int[] amplitudes = new int[(int) ((frames + framesPerStretch - 1) / framesPerStretch)];
        byte[] buffer = new byte[(int) (framesPerStretch * frameBytes)];
        for (int i = 0; i < amplitudes.length; i++) {
            int read = (int) Math.min(buffer.length, (frames - i * framesPerStretch) * frameBytes);
            in.readFully(buffer, 0, read);
            ByteBuffer samples = ByteBuffer.wrap(buffer, 0, read).order(ByteOrder.LITTLE_ENDIAN);
            long sum = 0;
            for (int j = 0; j < read / 2; j++) {
                sum += Math.abs(samples.getShort());
            }
            amplitudes[i] = (int) (sum / Math.max(1, read / 2));
        }
        return new Waveform(frames * 1000 / sampleRate, amplitudes);
    }

    /**
     * A file's duration in milliseconds and its amplitudes, one per STRETCH_MS of audio.
     */
    public static final class Waveform {
        private final long duration;
        private final int[] amplitudes;

        Waveform(long duration, int[] amplitudes) {
            this.duration = duration;
            this.amplitudes = amplitudes;
        }

        public long getDuration() {
            return duration;
        }

        public int[] getAmplitudes() {
            return amplitudes;
        }
    }
}
