package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for RxFFmpeg's entry point (RxFFmpeg is not served by any registry reached here).
 * runFFmpegCmd hands the command, whose first word is "ffmpeg", to the ffmpeg program on this
 * machine (Debian's package) and waits for it; the result is ffmpeg's exit code.
 */
public class RxFFmpegInvoke {

    private static final String TAG = "RxFFmpegInvoke";

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Runs the command to its end; -1 when ffmpeg could not be started or the wait was interrupted.
     */
    public int runFFmpegCmd(String[] command) {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        // ffmpeg must not wait for an answer on stdin; without debug it prints errors only.
        args.add(1, "-nostdin");
        if (!debug) {
            args.addAll(2, Arrays.asList("-loglevel", "error"));
        }
        ProcessBuilder builder = new ProcessBuilder(args).redirectErrorStream(true);
        try {
            Process process = builder.start();
            byte[] output = process.getInputStream().readAllBytes();
            int code = process.waitFor();
            if (code != 0 || debug) {
                Log.w(TAG, "ffmpeg exited with " + code + ": " + new String(output));
            }
            return code;
        } catch (IOException e) {
            Log.e(TAG, "ffmpeg could not be started", e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
