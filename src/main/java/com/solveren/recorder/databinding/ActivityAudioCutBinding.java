/*
 * Declares the typed view references and bound variables of the audio-cut screen, and the static
 * ways to obtain the binding. inflate creates the layout and its binding together, while bind
 * attaches to a view already inflated from activity_audio_cut; both go through ViewDataBinding
 * helpers that return the concrete binding. The four variables are written through abstract
 * setters that the concrete class implements and are read back through the getters. The
 * constructor only stores the views that the concrete class pulls out of the layout.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.edit.AudioCutActivity;
import com.solveren.recorder.ui.state.CutViewModel;
import com.solveren.recorder.ui.widget.NewSimpleWaveformView;
import com.solveren.recorder.ui.widget.TwoSeekBar;

/**
 * Binding for R.layout.activity_audio_cut: the recording's name and waveform, the range bar over
 * the waveform, and the back, preview, cut and remove buttons.
 */
public abstract class ActivityAudioCutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnBack;

    @NonNull
    public final AppCompatButton btnCut;

    @NonNull
    public final AppCompatButton btnPreview;

    @NonNull
    public final AppCompatButton btnRemove;

    /**
     * The concrete binding sets this bar's maximum from the recording's duration and its progress
     * from the view model's position.
     */
    @NonNull
    public final TwoSeekBar seekBar;

    @NonNull
    public final AppCompatTextView tvName;

    /**
     * The concrete binding draws this view from the amplitudes of the view model's AudioBean.
     */
    @NonNull
    public final NewSimpleWaveformView waveform;

    /**
     * These fields hold the last values handed to the setters. Write them only through the
     * setters, because assigning a field directly sets no dirty bit and the views are not updated.
     */
    @Bindable
    public CutViewModel mViewModel;

    @Bindable
    public View.OnClickListener mFinish;

    @Bindable
    public TwoSeekBar.OnRangeChangeListener mSeekListener;

    /**
     * Receives the four button clicks; the concrete binding reads it at click time, not when it
     * binds.
     */
    @Bindable
    public AudioCutActivity.AudioCutControls mListener;

    /**
     * _localFieldCount is the number of observable slots the binding may register; the concrete
     * class passes 3.
     */
    public ActivityAudioCutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnBack, AppCompatButton btnCut, AppCompatButton btnPreview,
            AppCompatButton btnRemove, TwoSeekBar seekBar, AppCompatTextView tvName,
            NewSimpleWaveformView waveform) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnCut = btnCut;
        this.btnPreview = btnPreview;
        this.btnRemove = btnRemove;
        this.seekBar = seekBar;
        this.tvName = tvName;
        this.waveform = waveform;
    }

    /**
     * With null, the next rebind clears the name and waveform and sets the range bar's maximum and
     * progress to 0.
     */
    public abstract void setViewModel(@Nullable CutViewModel viewModel);

    @Nullable
    public CutViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Stored for getFinish; the concrete setter does not trigger a rebind.
     */
    public abstract void setFinish(@Nullable View.OnClickListener finish);

    @Nullable
    public View.OnClickListener getFinish() {
        return mFinish;
    }

    /**
     * The concrete binding passes this to the range bar together with the duration whenever either
     * one changes.
     */
    public abstract void setSeekListener(@Nullable TwoSeekBar.OnRangeChangeListener seekListener);

    @Nullable
    public TwoSeekBar.OnRangeChangeListener getSeekListener() {
        return mSeekListener;
    }

    /**
     * Replacing the listener needs no rebind of the buttons, since clicks look it up when they
     * happen.
     */
    public abstract void setListener(@Nullable AudioCutActivity.AudioCutControls listener);

    @Nullable
    public AudioCutActivity.AudioCutControls getListener() {
        return mListener;
    }

    /**
     * Uses DataBindingUtil's default component. The DataBindingComponent interface declares
     * nothing, so no component has to be supplied.
     */
    @NonNull
    public static ActivityAudioCutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated layout is added to root. Either way root, when not null,
     * supplies the layout parameters.
     */
    @NonNull
    public static ActivityAudioCutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAudioCutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioCutBinding>inflateInternal(inflater, R.layout.activity_audio_cut, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAudioCutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioCutBinding>inflateInternal(inflater, R.layout.activity_audio_cut, null, false, component);
    }

    /**
     * Use this for a view that was already inflated from activity_audio_cut, for example by
     * setContentView, instead of inflating it again.
     */
    public static ActivityAudioCutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAudioCutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAudioCutBinding) bind(component, view, R.layout.activity_audio_cut);
    }
}
