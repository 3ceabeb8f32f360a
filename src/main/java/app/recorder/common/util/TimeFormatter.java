package app.recorder.common.util;

import java.util.Locale;

/**
 * Shows a duration in milliseconds as mm:ss, or HH:mm:ss with hours.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatDuration(long millis, boolean withHours) {
        long seconds = Math.max(0, millis) / 1000;
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
