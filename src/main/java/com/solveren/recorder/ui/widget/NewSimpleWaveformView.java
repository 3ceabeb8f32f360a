/*
 * Draws an amplitude array as vertical lines mirrored around a center line. It can also draw white
 * masks outside a minRatio to maxRatio selection and a cursor line. setWaveform stores the raw
 * source and, once the view has been measured, scales it to half the view height with
 * computeWaveform. onLayout repeats that scaling whenever waveformComputed is false. onDraw builds
 * new paints each time and draws the lines, the center line and then the masks. The ratios and
 * cursorX are fractions of the width and take effect at the next draw.
 */
package com.solveren.recorder.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solveren.recorder.R;

import com.blankj.utilcode.util.SizeUtils;

public class NewSimpleWaveformView extends View{


	private Paint waveformPaint;
	private Paint centerLinePaint;
	private Paint cursorPaint;

	/**
	 * Used in place of a source when none is set, so scaling yields an empty array.
	 */
	private int[] emptyWaveform;
	/**
	 * Holds scaled heights in pixels after computeWaveform; between setWaveform and the first
	 * scaling it holds the raw array.
	 */
	private int[] waveform;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private Context context;
	private int colorRes = R.color.waveColor;

	/**
	 * Keeps the raw amplitudes so the view can rescale them after each layout.
	 */
	private int[] sourceWaveform;
	private boolean waveformComputed;

	private Paint leftMaskPaint;
	private Paint rightMaskPaint;


	private float cursorX = 0;
	private float minRatio = 0;
	private float maxRatio = 0;
	private boolean showMask = false;
	private boolean showCursor = false;
	/**
	 * Set by the first onMeasure; scaling is deferred until then because it needs the measured
	 * height.
	 */
	private boolean measured = false;

	public NewSimpleWaveformView(Context context) {
		super(context);

		emptyWaveform = new int[0];

		initContext(context);
	}

	public NewSimpleWaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);

		emptyWaveform = new int[0];

		initContext(context);
	}

	public NewSimpleWaveformView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);

		emptyWaveform = new int[0];

		initContext(context);
	}

	// Scales the amplitudes to half the view height, ignoring the quietest 5% and the loudest 1% of samples.
	private void computeWaveform(int[] src){
		int length = src.length;

		double normalizationScale;
		// max starts at 1, so an array of zeros or negatives keeps a scale of 1.0.
		double min = 1.0;
		double max = min;
		for(int i = 0; i < length; i++) {
			if(src[i] > max) {
				max = src[i];
			}
		}
		if(max > 255.0){
			// Maps the loudest sample to 255, so a peak of 1020 gives a scale of 0.25.
			normalizationScale = 255.0 / max;
		} else {
			normalizationScale = 1.0;
		}
		// Counts samples per scaled level from 0 to 255; max is recomputed as the highest level in
		// use.
		int[] histogram = new int[256];
		max = 0.0;
		for(int i = 0; i < length; i++){
			int bin = (int)(src[i] * normalizationScale);
			if(bin < 0){
				bin = 0;
			}
			if(bin > 255){
				bin = 255;
			}
			if(bin > max){
				max = bin;
			}
			histogram[bin] = histogram[bin] + 1;
		}

		min = 0.0;
		// min walks up from level 0, adding each level's count, until at least a twentieth of the
		// samples is covered. For 1000 samples it stops once 50 are counted.
		for(int i = 0; min < 255.0 && i < length / 20; i += histogram[(int)(min)], min += 1.0);

		// max walks down in the same way until a hundredth of the samples is covered, and never
		// goes below 2.
		for(int i = 0; max > 2.0 && i < length / 100; i += histogram[(int)(max)], max -= 1.0);

		double[] temp = new double[length];
		double range = max - min;
		// Guards against dividing by zero or a negative span when the two cut-offs meet or cross.
		if(range <= 0.0){
			range = 1.0;
		}
		for(int i = 0; i < length; i++){
			double value = (src[i] * normalizationScale - min) / range;
			if(value < 0.0){
				value = 0.0;
			}
			if(value > 1.0){
				value = 1.0;
			}
			// Squaring the clamped value stresses loud parts: 0.5 becomes 0.25.
			temp[i] = value * value;
		}

		int yo = getMeasuredHeight() / 2;
		waveform = new int[length];
		for(int i = 0; i < length; i++){
			// A value of 1 reaches half the height, touching the top and bottom edges.
			waveform[i] = (int)(temp[i] * yo);
		}
		waveformComputed = true;
	}

	private void drawWaveform(Canvas canvas){
		int length = waveform.length;
		int width = getMeasuredWidth();
		int yo = getMeasuredHeight() / 2;

		// The horizontal step between lines: 200 samples on 400 px are 2 px apart.
		float xsp = (float)width / length;
		float xpo = 0;


		// Four floats per line (x0, y0, x1, y1), with one extra line for the center.
		int linesLength = length * 4 + 4;
		float[] lines = new float[linesLength];
		int linePointer = 0;
		for(int i = 0; i < length; i++){
			xpo = i * xsp;

			lines[linePointer++] = xpo;
			// Each line runs from yo plus the height to yo minus it, so it is symmetric about the
			// center.
			lines[linePointer++] = yo + waveform[i];
			lines[linePointer++] = xpo;
			lines[linePointer++] = yo - waveform[i];
		}

		lines[linePointer++] = 0;
		lines[linePointer++] = yo;
		lines[linePointer++] = width;
		lines[linePointer++] = yo;

		canvas.drawLines(lines, 0, linesLength, waveformPaint);
		if(showCursor){
			cursorPaint.setAntiAlias(true);
			cursorPaint.setStrokeWidth(2);
			cursorPaint.setColor(Color.parseColor("#35FDFF"));
			cursorPaint.setStrokeCap(Paint.Cap.ROUND);
			// cursorX is a fraction, so 0.5 on a 400 px view draws at x = 200.
			canvas.drawLine(cursorX*viewWidth , 0,cursorX*viewWidth ,viewHeight,cursorPaint);
		}
	}

	private void initContext(Context context){
		this.setFocusable(false);
		this.context = context;
	}

	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// The paints are rebuilt from colorRes on each draw, so a color set through
		// setWaveformColorRes shows after its invalidate.
		waveformPaint = new Paint();
		waveformPaint.setStyle(Paint.Style.STROKE);
		waveformPaint.setStrokeWidth(SizeUtils.dp2px(1.0F));
		waveformPaint.setStrokeJoin(Paint.Join.ROUND);
		waveformPaint.setAntiAlias(true);
		waveformPaint.setColor(this.context.getResources().getColor(colorRes));
		centerLinePaint = new Paint();
		centerLinePaint.setAntiAlias(false);
		centerLinePaint.setStyle(Paint.Style.STROKE);
		centerLinePaint.setStrokeWidth(SizeUtils.dp2px(1.5f));
		centerLinePaint.setColor(this.context.getResources().getColor(colorRes));
		cursorPaint = new Paint();
		leftMaskPaint = new Paint();
		rightMaskPaint = new Paint();


		// The source stays, so the next layout scales it again rather than an empty array.
		waveformComputed = false;

		// Until setWaveform gets a non-null array, nothing is drawn, not even the center line.
		if(waveform == null) return;

		int width = getWidth();
		if(waveform.length > 0) {
			drawWaveform(canvas);
		}

		// Uses viewHeight from onMeasure, while the waveform lines use the measured height.
		canvas.drawLine(0, this.viewHeight/2, width, this.viewHeight/2, centerLinePaint);

			if(showMask){
				if(leftMaskPaint == null){
					leftMaskPaint = new Paint();

				}
				leftMaskPaint.setColor(Color.parseColor("#ffffff"));
				// An alpha of 204 out of 255 is 80 percent opaque.
				leftMaskPaint.setAlpha(204);

				// The left mask covers the width from 0 up to minRatio.
				canvas.drawRect(new RectF(0, 0, viewWidth*minRatio, this.viewHeight), leftMaskPaint);


				if(rightMaskPaint == null){
					rightMaskPaint = new Paint();

				}
				rightMaskPaint.setColor(Color.parseColor("#ffffff"));
				rightMaskPaint.setAlpha(204);
				// A maxRatio of 0 draws a zero-width rectangle, so no right mask appears.
				if(maxRatio == 0.0f){
					canvas.drawRect(new RectF(viewWidth,0,viewWidth,this.viewHeight), rightMaskPaint);
				}


				else {
					// viewWidth minus viewWidth times (1 - maxRatio) equals viewWidth times
					// maxRatio. On a 400 px view with 0.75, the mask starts at 300.
					canvas.drawRect(new RectF(viewWidth - viewWidth * (1 - maxRatio), 0, viewWidth, this.viewHeight), rightMaskPaint);
				}
			}
	}

	
	@Override 
	public void onLayout (boolean changed, int left, int top, int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);
		
		// Scales only after measuring, and only when the flag was cleared, falling back to the
		// empty array when there is no source.
		if(measured){
			if(!waveformComputed){
				if(sourceWaveform != null){
					computeWaveform(sourceWaveform);
				} else {
					computeWaveform(emptyWaveform);
				}
			}
		}
	}
	
	@Override
	public void onMeasure(int widthSpec, int heightSpec){
		
		super.onMeasure(widthSpec, heightSpec);
		
		if(!measured){
			measured = true;
		}
		
		// These are the raw spec sizes; the cursor, the masks and the center line use them.
		int width = MeasureSpec .getSize(widthSpec);
		int height = MeasureSpec .getSize(heightSpec);
		viewWidth = width;
		viewHeight = height;
		
		int newWidth = resolveSize(width, widthSpec);
		setMeasuredDimension(newWidth, heightSpec);
	}

	public void setShowMask(boolean showMask){
		this.showMask = showMask;
	}

	public void setMaxRatio(float maxRatio){
		this.maxRatio = maxRatio;
	}

	public void setMinRatio(float minRatio){
		this.minRatio = minRatio;
	}

	@Override
	public void setSelected(boolean selected){
		super.setSelected(selected);
	}

	public void setCursorX(float cursorX){
		this.cursorX = cursorX;
	}

	public void setWaveform(int[] waveform){

		if(waveform != null) {
			// The source is kept so that later layouts can rescale it.
			sourceWaveform = waveform;
			this.waveform = waveform;

			if(measured){
				// If the view is not yet measured, the next onLayout does the scaling instead.
				computeWaveform(waveform);
			}
			
		} else {
			// A null input leaves sourceWaveform as it was and scales an empty array.
			if(measured){
				computeWaveform(emptyWaveform);
			}
		}
		// Requests a layout, which gives onLayout a chance to scale the waveform.
		requestLayout();
	}

	public void setWaveformColorRes(int resId){
		colorRes = resId;
		// Redraws so the new color is picked up when onDraw rebuilds the paints.
		invalidate();
	}
}
