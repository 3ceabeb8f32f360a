/*
 * Data-binding adapters that push view-model values from layout attributes into the recorder's
 * widgets: duration and date text, seek bars, the two-handle range bar, waveform views, a swipe
 * menu, a recycler view, a hosted web view and an animated player panel. Each static method runs
 * whenever one of its bound expressions changes. Because requireAll is false, an attribute left
 * out of a layout arrives as null, 0 or false, so several methods guard against those defaults.
 */
package app.binding;

import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.ui.widget.NewSimpleWaveformView;
import com.solveren.recorder.ui.widget.TwoSeekBar;
import com.solveren.recorder.ui.widget.WaveView;
import com.solveren.recorder.ui.widget.swipemenu.SwipeMenuLayout;

import com.blankj.utilcode.util.TimeUtils;
import app.recorder.common.util.TimeFormatter;

public class BindingAdapters {

    @BindingAdapter(value = "duration", requireAll = false)
    public static void setDurationText(AppCompatTextView view, long duration) {
        view.setText(TimeFormatter.formatDuration(duration, false));
    }

    /**
     * Runs when either attribute changes, so every rebinding also rewinds the bar to 0. The max is
     * the bean's duration truncated to int, and it is left unchanged when the bean or its duration
     * is null. The listener is replaced even when null, which detaches any earlier one.
     */
    @BindingAdapter(value = {"baseInfo", "seekListener"}, requireAll = false)
    public static void setSeekBarBaseInfo(AppCompatSeekBar seekBar, AudioBean baseInfo, SeekBar.OnSeekBarChangeListener listener) {
        if (baseInfo != null && baseInfo.getDuration() != null) {
            seekBar.setMax(baseInfo.getDuration().intValue());
        }
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * A max of 0, which is also what an absent attribute gives, leaves the range alone but still
     * sets the listener. Otherwise the whole span is selected: for max 90000, the left handle goes
     * to 0 and the right to 90000 after the int cast.
     */
    @BindingAdapter(value = {"max", "seekListener"}, requireAll = false)
    public static void setTwoSeekBarMax(TwoSeekBar seekBar, long max, TwoSeekBar.OnRangeChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
        if (max != 0) {
            seekBar.setDurtion(max);
            seekBar.setLeftDurtion(0);
            seekBar.setRightDurtion((int) max);
        }
    }

    @BindingAdapter(value = "avatar", requireAll = false)
    public static void loadAvatar(AppCompatImageView view, String url) {
        // Glide ties the request to the view's lifecycle and replaces any earlier load into the
        // same view; the image is decoded as ARGB_8888 and cropped to a circle.
        Glide.with(view).load(url).format(DecodeFormat.PREFER_ARGB_8888).circleCrop().into(view);
    }

    @BindingAdapter(value = "open", requireAll = false)
    public static void setSwipeMenuOpen(SwipeMenuLayout swipeMenu, boolean open) {
        // Only opens the menu: binding false leaves an open menu open.
        if (open) {
            swipeMenu.openMenu();
        }
    }

    @BindingAdapter(value = "reset", requireAll = false)
    public static void setWaveReset(WaveView waveView, boolean reset) {
        // Likewise acts only on true; binding false leaves the wave's data as it is.
        if (reset) {
            waveView.reset();
        }
    }

    @BindingAdapter(value = {"adapter", "itemDecoration", "hasFixSize"}, requireAll = false)
    public static void setRecyclerConfig(RecyclerView recyclerView, RecyclerView.Adapter adapter, RecyclerView.ItemDecoration itemDecoration, boolean hasFixSize) {
        // Configures the list once. After an adapter is attached, later bindings are ignored, even
        // with a different adapter or decoration, which also keeps the decoration from being added
        // twice.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setHasFixedSize(hasFixSize);
        }
    }

    @BindingAdapter(value = "progressNow", requireAll = false)
    public static void setProgressNow(AppCompatSeekBar seekBar, long progress) {
        // The long progress is cast to int, so values beyond int range wrap.
        seekBar.setProgress((int) progress);
    }

    @BindingAdapter(value = {"enable", "progress"}, requireAll = false)
    public static void setTwoSeekBarProgress(TwoSeekBar seekBar, boolean enable, long progress) {
        // Both attributes are applied on every change of either, so enable falls back to false
        // when a layout binds only progress.
        seekBar.setEnableMove(enable);
        seekBar.setPlayPosition((int) progress, true);
    }

    @BindingAdapter(value = "isSelected", requireAll = false)
    public static void setSelectedState(View view, boolean selected) {
        view.setSelected(selected);
    }

    @BindingAdapter(value = "waveData", requireAll = false)
    public static void setWaveData(NewSimpleWaveformView view, int[] waveData) {
        view.setWaveform(waveData);
        // invalidate schedules a redraw so the new samples are drawn.
        view.invalidate();
    }

    @BindingAdapter(value = "data", requireAll = false)
    public static void setWaveDataValue(WaveView view, int data) {
        // Appends one sample per binding, so each change of the bound value adds a point instead
        // of replacing the wave.
        view.addData(data);
    }

    @BindingAdapter(value = "webView", requireAll = false)
    public static void setWebView(FrameLayout frameLayout, WebView webView) {
        // Clearing first keeps at most one child. addView throws if webView still has another
        // parent, so it has to be detached there first.
        frameLayout.removeAllViews();
        frameLayout.addView(webView);
    }

    @BindingAdapter(value = "playState", requireAll = false)
    public static void setPlayState(ConstraintLayout layout, boolean state) {
        Slide slide = new Slide(Gravity.BOTTOM);
        Fade fade = new Fade();
        // The delayed transition has to begin before the constraint change so that the change is
        // animated, with the panel sliding from the bottom and fading at the same time.
        TransitionManager.beginDelayedTransition(layout, new TransitionSet().addTransition(slide).addTransition(fade));
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the layout's current constraints, so applying the set changes only
        // playContainer's visibility; GONE also gives up its space.
        set.clone(layout);
        set.setVisibility(R.id.playContainer, state ? View.VISIBLE : View.GONE);
        set.applyTo(layout);
    }

    @BindingAdapter(value = "time", requireAll = false)
    public static void setTimeText(AppCompatTextView view, long time) {
        // time is read as epoch milliseconds and formatted with the library's default date-time
        // pattern.
        view.setText(TimeUtils.millis2String(time));
    }

}
