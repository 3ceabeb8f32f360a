/*
 * Draws a horizontal range selector over a duration. Two draggable thumbs at the bottom mark a
 * start and an end, the areas outside that range get a translucent shade, and an optional play
 * line shows the current playback position. Thumb positions are kept as fractions of the duration.
 * onMeasure and the setters turn them into pixel x values, and onTouchEvent does the reverse while
 * dragging, reporting values in the duration's units to an OnRangeChangeListener. Calling
 * setDurtion resets the range to the full length, so the ends should be set after it. Each state
 * change ends in invalidate, so onDraw repaints from the shared fields.
 */
package com.solveren.recorder.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.solveren.recorder.R;

import com.blankj.utilcode.util.SizeUtils;

import java.math.BigDecimal;

public class TwoSeekBar extends View {
    public Paint fillPaint;
    public Paint linePaint;
    public Paint strokePaint;
    public Paint playLinePaint;

    /**
     * Total length in the same units as playPosition and the listener progress values; formatTime
     * reads it as milliseconds.
     */
    private long durtion = 100;
    private Drawable left;
    private Drawable right;
    private double leftX;
    private double leftY;
    private double rightX;
    private double rightY;
    private int leftWidth;
    private int rightWidth;
    private int maxWidth;
    private int maxHeight;
    public Paint textPaint;
    /**
     * Y coordinate where the shading, play line and thumb lines begin, leaving room above for the
     * time labels drawn at 12dp.
     */
    private int top = SizeUtils.dp2px(16);
    private double leftFraction = 0d;
    /**
     * Both values are fractions from 0 to 1 of the duration.
     */
    private double rightFraction = 1d;
    private int DRAG__LEFT = 1;
    private int DRAG_RIGTH = 2;
    private static final int NONE = 0;

    /**
     * Which thumb the current gesture drags, set on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private int TOUCH_STATE = NONE;
    private OnRangeChangeListener listener;

    private boolean isPlaying = false;
    private int playPosition = 0;
    private boolean isEnableMove = true;

    public TwoSeekBar(Context context) {
        super(context);
        init();
    }

    public TwoSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwoSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TwoSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Both thumbs use the same drawable. Its intrinsic width is also used as the thumb height,
     * because the bounds in onDraw are squares.
     */
    private void init() {
        Resources res = getResources();
        left = res.getDrawable(R.drawable.seekbarpressure_blue);
        leftWidth = left.getIntrinsicWidth();
        right = res.getDrawable(R.drawable.seekbarpressure_blue);
        rightWidth = right.getIntrinsicWidth();
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#60FFFFFF"));
        textPaint.setTextSize(SizeUtils.sp2px(13));
        strokePaint = new Paint();
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#FF3B8EEF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(SizeUtils.dp2px(2));

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#05FFFFFF"));

        playLinePaint = new Paint();
        playLinePaint.setColor(Color.parseColor("#FFFF6363"));
        playLinePaint.setStyle(Paint.Style.STROKE);
        playLinePaint.setStrokeWidth(4);
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // Used for AT_MOST and UNSPECIFIED specs; only EXACTLY takes the parent's size.
        int result = 100;
        if (specMode == MeasureSpec.AT_MOST) {
        } else if (specMode == MeasureSpec.EXACTLY) {// 如果是fill_parent或者精确值
            result = specSize;
        }
        return result;
    }

    private int measureWidth(int widthMeasureSpec) {
        return MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * Builds a BigDecimal from the exact binary value and rounds half-up to two places, so 0.456
     * becomes 0.46.
     */
    public static double round2(double value) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Splits milliseconds into minutes, whole seconds and tenths without zero padding. For
     * example, 125400 gives 2 minutes, then 5400 ms leaves 5 seconds, then 400 ms leaves 4 tenths,
     * so the result is "2:5.4".
     */
    public String formatTime(long millseconds) {
        int minutes = (int) millseconds / 1000 / 60;
        int seconds = (int) (millseconds - minutes * 60 * 1000) / 1000;
        int mis = (int) (millseconds - minutes * 60 * 1000 - seconds * 1000) / 100;
        return minutes + ":" + seconds + "." + mis;
    }

    public void setPlayPosition(int position, boolean isPlay) {
        this.playPosition = position;
        this.isPlaying = isPlay;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfleftWidth = leftWidth / 2;
        int halfRightWidth = rightWidth / 2;
        // The shades cover the part before the left thumb and after the right thumb, running from
        // the top margin down to the middle of the thumb row.
        RectF leftShade = new RectF(halfleftWidth, top, (int) leftX, maxHeight - (leftWidth / 2));
        RectF rightShade = new RectF((int) rightX, top, maxWidth - halfRightWidth, maxHeight - (leftWidth / 2));
        canvas.drawRect(leftShade, fillPaint);
        canvas.drawRect(rightShade, fillPaint);
        double percent;
        if (isPlaying) {
            // The play line maps the position onto the track between the two half-thumb insets.
            // For example, with maxWidth 540, thumb width 40, position 250 and duration 1000, the
            // fraction is 0.25, so x = 500 * 0.25 + 20 = 145.
            percent = playPosition / (double) durtion;
            canvas.drawLine((int) ((maxWidth - leftWidth) * percent + halfleftWidth), top, (int) ((maxWidth - leftWidth) * percent + halfleftWidth),
                    maxHeight - (leftWidth / 2), playLinePaint);
        }
        // Each thumb is centred on its x and sits on the bottom edge. The vertical line above it
        // stops at the thumb's top.
        left.setBounds((int) (leftX - leftWidth / 2), maxHeight - leftWidth, (int) (leftX + leftWidth / 2), maxHeight);
        left.draw(canvas);
        right.setBounds((int) (rightX - rightWidth / 2), maxHeight - rightWidth, (int) (rightX + rightWidth / 2), maxHeight);
        right.draw(canvas);
        canvas.drawLine((int) leftX, top, (int) leftX, maxHeight - leftWidth, linePaint);
        canvas.drawLine((int) rightX, top, (int) rightX, maxHeight - rightWidth, linePaint);
        // Labels show the selected times, nudged 4dp toward the inside of the range and drawn at a
        // fixed baseline near the top.
        canvas.drawText(formatTime(Math.round(durtion * leftFraction)), (int) leftX + SizeUtils.dp2px(4), SizeUtils.dp2px(12), textPaint);
        canvas.drawText(formatTime(Math.round(durtion * rightFraction)), (int) rightX - SizeUtils.dp2px(4), SizeUtils.dp2px(12), textPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxWidth = measureWidth(widthMeasureSpec);
        maxHeight = measureHeight(heightMeasureSpec);
        // Pixel positions are rebuilt from the stored fractions here, so a selection made before
        // layout, when maxWidth is still 0, lands correctly once the size is known.
        double percent = round2(leftFraction);
        leftX = percent * (maxWidth - leftWidth) + (leftWidth / 2);
        leftY = maxHeight - leftWidth / 2;
        percent = round2(rightFraction);
        rightX = percent * (maxWidth - rightWidth) + (rightWidth / 2);
        rightY = maxHeight - rightWidth / 2;
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isEnableMove) {
                if (listener != null) listener.onStartTracking();
                // The hit box spans two thumb widths on each side of a thumb's centre and the
                // bottom band two thumb widths tall. The right thumb is tested second, so where
                // both boxes overlap the right thumb wins. onStartTracking fires on every enabled
                // down, even when no thumb is hit.
                if (event.getX() >= leftX - 2 * leftWidth && event.getX() <= leftX + 2 * leftWidth && event.getY() >= (maxHeight - 2 * leftWidth) && event.getY() < maxHeight) {
                    TOUCH_STATE = DRAG__LEFT;
                }
                if (event.getX() >= rightX - 2 * rightWidth && event.getX() <= rightX + 2 * rightWidth && event.getY() >= (maxHeight - 2 * leftWidth) && event.getY() < maxHeight) {
                    TOUCH_STATE = DRAG_RIGTH;
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (TOUCH_STATE == DRAG__LEFT) {
                // A move outside the allowed span is ignored rather than clamped, so the thumb
                // stays where it was. The upper bound keeps the left thumb at least one thumb
                // width left of the right thumb.
                if (event.getX() >= leftWidth / 2 && event.getX() <= (rightX - leftWidth)) {
                    leftX = event.getX();
                    double percent = (leftX - leftWidth / 2) / (maxWidth - leftWidth);
                    leftFraction = percent;
                    // The progress is truncated by the int cast. For example, a fraction of 0.4999
                    // with a duration of 1000 reports 499.
                    if (listener != null) listener.onLeftProgressChanged(this, (int) (durtion * percent));
                }
            } else if (TOUCH_STATE == DRAG_RIGTH) {
                // This mirrors the left case: the right thumb stays at least one thumb width right
                // of the left thumb and within the right half-thumb inset.
                if (event.getX() >= (leftX + leftWidth) && event.getX() <= (maxWidth - rightWidth / 2)) {
                    rightX = event.getX();
                    double percent = (rightX - leftWidth / 2) / (maxWidth - leftWidth);
                    rightFraction = percent;
                    if (listener != null) listener.onRightProgressChanged(this, (int) (durtion * percent));
                }
            }
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Runs whether or not moving is enabled, so onStopTracking can fire without a matching
            // onStartTracking.
            TOUCH_STATE = NONE;
            if (listener != null) listener.onStopTracking();
        }
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }
    /**
     * Replaces the duration and resets the selection to the full range. It notifies the listener
     * with 0 for the left end and the whole duration for the right end.
     */
    public void setDurtion(long durtion) {
        this.durtion = durtion;
        double percent = 0 / (double) durtion;
        leftFraction = percent;
        leftX = percent * (maxWidth - leftWidth) + (leftWidth / 2);
        if (listener != null) listener.onLeftProgressChanged(this, 0);
        percent = durtion / (double) durtion;
        rightFraction = percent;
        rightX = percent * (maxWidth - rightWidth) + (leftWidth / 2);
        if (listener != null) listener.onRightProgressChanged(this, (int) durtion);
        invalidate();
    }

    public void setEnableMove(boolean enable) {
        this.isEnableMove = enable;
    }
    
    public void setIsPlay(boolean isPlay) {
        this.isPlaying = isPlay;
        invalidate();
    }


    /**
     * Sets the left end from a value in duration units, converted to a fraction of the current
     * duration. Unlike dragging, it does not notify the listener.
     */
    public void setLeftDurtion(int left) {
        double percent = left / (double) durtion;
        leftFraction = percent;
        leftX = percent * (maxWidth - leftWidth) + (leftWidth / 2);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnRangeChangeListener l) {
        this.listener = l;
    }

    /**
     * This is the counterpart of setLeftDurtion for the end of the range, and it also skips the
     * listener.
     */
    public void setRightDurtion(int right) {
        double percent = right / (double) durtion;
        rightFraction = percent;
        rightX = percent * (maxWidth - rightWidth) + (leftWidth / 2);
        invalidate();
    }

    /**
     * Callbacks arrive in gesture order: onStartTracking on down, the progress callbacks on each
     * accepted move, and onStopTracking on up or cancel. setDurtion also calls both progress
     * callbacks outside any gesture.
     */
    public interface OnRangeChangeListener {
        void onLeftProgressChanged(TwoSeekBar rangeSeekBar, int progress);

        void onStopTracking();

        void onRightProgressChanged(TwoSeekBar rangeSeekBar, int progress);

        void onStartTracking();
    }

}
