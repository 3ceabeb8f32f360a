/*
 * Declares the binding for the playback screen layout: fifteen view references (eleven image
 * buttons, a ConstraintLayout, a seek bar and two text views) plus three bindable variables,
 * namely a PlayViewModel, a PlayFragment click handler and a SeekBar change listener. The inflate
 * and bind factories all work on R.layout.fragment_play, and every overload without a component
 * argument passes on DataBindingUtil's default component. Getters hand back the stored field, and
 * the matching setters are abstract, so a subclass decides how a change is recorded and pushed to
 * the views.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.play.PlayFragment;
import com.solveren.recorder.ui.state.PlayViewModel;

public abstract class FragmentPlayBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton btnBackward;
    @NonNull
    public final AppCompatImageButton btnForward;
    @NonNull
    public final AppCompatImageButton btnLoop;
    @NonNull
    public final AppCompatImageButton btnNext;
    @NonNull
    public final AppCompatImageButton btnPause;
    @NonNull
    public final AppCompatImageButton btnPlay;
    @NonNull
    public final AppCompatImageButton btnPrevious;
    @NonNull
    public final AppCompatImageButton btnShare;
    @NonNull
    public final AppCompatImageButton btnShuffle;
    @NonNull
    public final AppCompatImageButton btnStop;
    @NonNull
    public final AppCompatImageButton btnTrash;
    @NonNull
    public final ConstraintLayout cl;
    @NonNull
    public final AppCompatSeekBar seekAudio;
    @NonNull
    public final AppCompatTextView tvDuration;
    @NonNull
    public final AppCompatTextView tvFileName;
    @Bindable
    public PlayViewModel mViewModel;
    @Bindable
    public PlayFragment.PlayClickHandler mListener;
    @Bindable
    public SeekBar.OnSeekBarChangeListener mBarChangeLister;

    /**
     * The views arrive in alphabetical order of their field names and are assigned in that same
     * order. Eleven parameters share the type AppCompatImageButton, so a caller passing them
     * positionally in the wrong order would compile and wire the wrong buttons.
     */
    public FragmentPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageButton btnBackward, AppCompatImageButton btnForward
            , AppCompatImageButton btnLoop, AppCompatImageButton btnNext
            , AppCompatImageButton btnPause, AppCompatImageButton btnPlay
            , AppCompatImageButton btnPrevious, AppCompatImageButton btnShare
            , AppCompatImageButton btnShuffle, AppCompatImageButton btnStop
            , AppCompatImageButton btnTrash, ConstraintLayout cl
            , AppCompatSeekBar seekAudio, AppCompatTextView tvDuration, AppCompatTextView tvFileName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBackward = btnBackward;
        this.btnForward = btnForward;
        this.btnLoop = btnLoop;
        this.btnNext = btnNext;
        this.btnPause = btnPause;
        this.btnPlay = btnPlay;
        this.btnPrevious = btnPrevious;
        this.btnShare = btnShare;
        this.btnShuffle = btnShuffle;
        this.btnStop = btnStop;
        this.btnTrash = btnTrash;
        this.cl = cl;
        this.seekAudio = seekAudio;
        this.tvDuration = tvDuration;
        this.tvFileName = tvFileName;
    }

    /**
     * With no parent, the inflated root is returned detached and without parent layout params.
     */
    @NonNull
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPlayBinding>inflateInternal(inflater, R.layout.fragment_play, null, false, component);
    }

    /**
     * A null root means nothing is attached, regardless of attachToRoot. A non-null root supplies
     * layout params and, when attachToRoot is true, becomes the view's parent.
     */
    @NonNull
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPlayBinding>inflateInternal(inflater, R.layout.fragment_play, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from fragment_play; the result from the base is cast to this
     * type.
     */
    public static FragmentPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPlayBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPlayBinding) bind(component, view, R.layout.fragment_play);
    }

    /**
     * Returns the last stored model, or null if none has been set.
     */
    @Nullable
    public PlayViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable PlayViewModel viewModel);

    /**
     * Returns the stored click handler, which may be null.
     */
    @Nullable
    public PlayFragment.PlayClickHandler getListener() {
        return mListener;
    }

    public abstract void setListener(@Nullable PlayFragment.PlayClickHandler listener);

    /**
     * Returns the stored seek bar listener, or null until one is set through setBarChangeLister.
     */
    @Nullable
    public SeekBar.OnSeekBarChangeListener getBarChangeLister() {
        return mBarChangeLister;
    }

    public abstract void setBarChangeLister(@Nullable SeekBar.OnSeekBarChangeListener barChangeLister);
}
