/*
 * Recordings are stored before the activity starts so the home list loads them. The wait ties the
 * expected row count to the number of entries in the property, and the printed rows and buttons
 * are read from the views the activity actually laid out.
 */
package com.solveren.recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app as Android does (the application, then the
 * manifest's launcher activity), prints what the home screen shows and saves it as
 * target/home.png. Recordings named by -Dlaunch.recordings (name:seconds,...) are stored first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        TestSupport.resetApp();
        // With the empty default, nothing is stored and the list is expected to stay empty.
        String recordings = System.getProperty("launch.recordings", "");
        // Each stored recording takes the next millisecond as its edit time, so no two share one.
        long editTime = System.currentTimeMillis();
        for (String recording : recordings.split(",")) {
            // Splitting an empty string yields one empty entry, which this skips.
            if (!recording.isEmpty()) {
                String[] nameAndSeconds = recording.split(":");
                // An entry such as Demo:5 stores Demo with 5 * 1000 = 5000 ms of tone; an entry
                // without a colon throws here.
                TestSupport.storeRecording(nameAndSeconds[0], Long.parseLong(nameAndSeconds[1]) * 1000, editTime++);
            }
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        int rows = recordings.isEmpty() ? 0 : recordings.split(",").length;
        // The list fills in the background, so rows are read only once the child count matches.
        TestSupport.waitFor(rows + " rows", () -> list.getChildCount() == rows);

        System.out.println("Home screen of " + activity.getString(R.string.app_name) + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  row " + (i + 1) + ": " + text(row, R.id.tvName) + "  " + text(row, R.id.tvDuration));
        }
        for (int id : new int[]{R.id.btnRecord, R.id.searchAction, R.id.menu}) {
            View button = activity.findViewById(id);
            // A button with text prints that text; any other view prints its content description.
            CharSequence label = button instanceof TextView ? ((TextView) button).getText() : button.getContentDescription();
            System.out.println("  button: " + label + (button.isShown() ? "" : " (hidden)"));
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view is drawn at its laid-out size; native graphics mode makes the canvas
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // otherwise FileOutputStream throws.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
