/*
 * Keeps a bounded queue of non-negative amplitudes and draws them as bars centred on the middle
 * line. The newest bar sits half a step in from the right edge, and each older one a step further
 * left, until the left edge is passed. Bar height is the value's share of the loudest value since
 * the last reset, so the chart rescales as louder input arrives.
 */
package com.solveren.recorder.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solveren.recorder.R;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * The live recording waveform: one vertical bar per amplitude, mirrored around the centre line,
 * newest at the right edge and older ones scrolling to the left.
 */
public class WaveView extends View {
    /**
     * Beyond this count the oldest value is dropped before the new one is added.
     */
    private static final int MAX_BARS = 1024;

    private final ArrayDeque<Integer> amplitudes = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float step;
    /**
     * Starts at 1 so onDraw never divides by zero while every value so far is 0.
     */
    private int maxAmplitude = 1;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        step = 4 * density;
        paint.setColor(ContextCompat.getColor(context, R.color.waveColor));
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addData(int amplitude) {
        int value = Math.max(0, amplitude);
        maxAmplitude = Math.max(maxAmplitude, value);
        if (amplitudes.size() == MAX_BARS) {
            amplitudes.removeFirst();
        }
        amplitudes.addLast(value);
        invalidate();
    }

    public void reset() {
        amplitudes.clear();
        maxAmplitude = 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // Half the stroke is held back because round caps reach past each line end: at 100 px tall
        // with a 4 px stroke, a peak bar spans 2 to 98.
        float maxHalf = centerY - paint.getStrokeWidth() / 2;
        float x = getWidth() - step / 2;
        Iterator<Integer> newestFirst = amplitudes.descendingIterator();
        while (newestFirst.hasNext() && x >= 0) {
            float half = Math.min(1f, newestFirst.next() / (float) maxAmplitude) * maxHalf;
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
            x -= step;
        }
    }
}
