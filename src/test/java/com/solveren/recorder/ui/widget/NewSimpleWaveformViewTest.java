/*
 * Draws NewSimpleWaveformView into a 200x100 bitmap after each of two layouts and counts the
 * painted pixels away from the centre line, so the waveform must survive a later layout.
 */
package com.solveren.recorder.ui.widget;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes draw paint real pixels into the bitmap, which the pixel count depends
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSimpleWaveformViewTest {

    @Test
    public void theWaveformStaysDrawnAfterTheNextLayout() {
        NewSimpleWaveformView view = new NewSimpleWaveformView(RuntimeEnvironment.getApplication());
        int[] amplitudes = new int[100];
        for (int i = 0; i < amplitudes.length; i++) {
            // i % 10 * 300 cycles through 0, 300, …, 2700, so nine of every ten amplitudes are
            // nonzero.
            amplitudes[i] = i % 10 * 300;
        }
        view.setWaveform(amplitudes);

        layOut(view);
        assertTrue(paintedAwayFromTheCentre(view) > 100);
        layOut(view);
        assertTrue("a later layout wiped the waveform", paintedAwayFromTheCentre(view) > 100);
    }

    private static void layOut(View view) {
        // requestLayout before measuring forces a fresh measure and layout pass, as a real
        // relayout would.
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
    }

    private static int paintedAwayFromTheCentre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int painted = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                // Rows 46 to 54 are skipped, so a line along the centre does not count. Any
                // non-transparent pixel elsewhere does.
                if (Math.abs(y - 50) > 4 && bitmap.getPixel(x, y) != 0) {
                    painted++;
                }
            }
        }
        return painted;
    }
}
