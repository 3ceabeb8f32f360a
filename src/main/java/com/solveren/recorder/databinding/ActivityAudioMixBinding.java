/*
 * Declares the typed view handles and bindable variables for the audio mix screen's layout, plus
 * static factories that inflate or bind that layout through ViewDataBinding.
 * ActivityAudioMixBindingImpl fills the six view fields in its constructor and implements the four
 * setters. Each setter stores its variable, marks a dirty bit and schedules a rebind. Callers get
 * an instance from inflate or bind, then set the view model, finish listener, action listener and
 * adapter. The getters only return what was last stored.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.adapter.MixAdapter;
import com.solveren.recorder.ui.edit.AudioMixActivity;
import com.solveren.recorder.ui.state.MixViewModel;

/**
 * Binding for R.layout.activity_audio_mix: the back button and title, the list of mix rows, and
 * the add, play and save buttons.
 */
public abstract class ActivityAudioMixBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnAdd;

    @NonNull
    public final AppCompatImageButton btnBack;

    @NonNull
    public final AppCompatButton btnPlay;

    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The bindable fields are public, but writing one directly sets no dirty bit and schedules no
     * rebind in the implementation, so go through the matching setter for the views to pick up a
     * change.
     */
    @Bindable
    public MixViewModel mViewModel;

    @Bindable
    public View.OnClickListener mFinish;

    @Bindable
    public AudioMixActivity.MixActions mListener;

    @Bindable
    public MixAdapter mAdapter;

    /**
     * The implementation passes 1 as _localFieldCount, the one observable slot it watches: the
     * view model's isPlaying flag.
     */
    public ActivityAudioMixBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnAdd, AppCompatImageButton btnBack, AppCompatButton btnPlay,
            AppCompatButton btnSave, RecyclerView recyclerView, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAdd = btnAdd;
        this.btnBack = btnBack;
        this.btnPlay = btnPlay;
        this.btnSave = btnSave;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable MixViewModel viewModel);

    @Nullable
    public MixViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFinish(@Nullable View.OnClickListener finish);

    @Nullable
    public View.OnClickListener getFinish() {
        return mFinish;
    }

    public abstract void setListener(@Nullable AudioMixActivity.MixActions listener);

    @Nullable
    public AudioMixActivity.MixActions getListener() {
        return mListener;
    }

    public abstract void setAdapter(@Nullable MixAdapter adapter);

    @Nullable
    public MixAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ActivityAudioMixBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component and, through the two-argument overload, inflates with
        // no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAudioMixBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAudioMixBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_audio_mix and returns the binding created for
        // it, so the cast to this type rests on the layout id passed here.
        return ViewDataBinding.<ActivityAudioMixBinding>inflateInternal(inflater, R.layout.activity_audio_mix, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAudioMixBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioMixBinding>inflateInternal(inflater, R.layout.activity_audio_mix, null, false, component);
    }

    public static ActivityAudioMixBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAudioMixBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from activity_audio_mix; the cast assumes the view came
        // from that layout.
        return (ActivityAudioMixBinding) bind(component, view, R.layout.activity_audio_mix);
    }
}
