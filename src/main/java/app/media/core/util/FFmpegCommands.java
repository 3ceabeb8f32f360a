package app.media.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the ffmpeg command lines that RxFFmpegInvoke.runFFmpegCmd runs. Each starts with
 * "ffmpeg" and overwrites its output; the output's format follows its file name's extension.
 */
public final class FFmpegCommands {

    private FFmpegCommands() {
    }

    /**
     * An ffmpeg time, HH:mm:ss.SSS, from a time in milliseconds when millis is true, otherwise in
     * microseconds.
     */
    public static String formatTimestamp(long time, boolean millis) {
        long ms = millis ? time : time / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                ms / 3_600_000, ms / 60_000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /**
     * Writes length of src, from start on, to out; start and length are formatTimestamp times.
     */
    public static String[] cutCommand(String src, String start, String length, String out) {
        return new String[]{"ffmpeg", "-y", "-i", src, "-ss", start, "-t", length, "-vn", out};
    }

    /**
     * Joins the audio of paths, in their order, into out.
     */
    public static String[] mergeCommand(List<String> paths, String out) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-y");
        StringBuilder inputs = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            command.add("-i");
            command.add(paths.get(i));
            inputs.append('[').append(i).append(":a]");
        }
        command.add("-filter_complex");
        command.add(inputs + "concat=n=" + paths.size() + ":v=0:a=1[out]");
        command.add("-map");
        command.add("[out]");
        command.add(out);
        return command.toArray(new String[0]);
    }
}
