/*
 * Declares the record screen's three image buttons, divider line and wave container as fields,
 * plus two bindable variables, the view model and the click proxy, that a subclass applies to the
 * views. The getters read those fields directly; the setters are abstract, so each implementation
 * decides which views a new value rebinds. inflate and bind always use DataBindingUtil's default
 * component.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.record.RecordFragment;
import com.solveren.recorder.ui.state.RecordViewModel;

/**
 * Holds the views of fragement_record and its two bindable variables: the view model and the
 * click proxy that the buttons call.
 */
public abstract class FragementRecordBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton callBtn;
    @NonNull
    public final AppCompatImageButton recordBtn;
    @NonNull
    public final AppCompatImageButton stopBtn;
    @NonNull
    public final View viewLine;
    @NonNull
    public final FrameLayout waveView;
    @Bindable
    public RecordViewModel mViewModel;
    @Bindable
    public RecordFragment.RecordActions mClickProxy;

    /**
     * The views are found by the subclass and passed in; _localFieldCount sizes the slots for
     * observed fields.
     */
    public FragementRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageButton callBtn, AppCompatImageButton recordBtn, AppCompatImageButton stopBtn
            , View viewLine, FrameLayout waveView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callBtn = callBtn;
        this.recordBtn = recordBtn;
        this.stopBtn = stopBtn;
        this.viewLine = viewLine;
        this.waveView = waveView;
    }

    @NonNull
    public static FragementRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params, and the inflated view is added to it only when attachToRoot
        // is true.
        return ViewDataBinding.<FragementRecordBinding>inflateInternal(inflater, R.layout.fragement_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragementRecordBinding bind(@NonNull View view) {
        // The view must come from fragement_record, or the cast fails.
        return (FragementRecordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragement_record);
    }

    @Nullable
    public RecordViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations store the value and decide which dirty bits and rebinds follow.
     */
    public abstract void setViewModel(@Nullable RecordViewModel viewModel);

    @Nullable
    public RecordFragment.RecordActions getClickProxy() {
        return mClickProxy;
    }

    /**
     * Implementations store the proxy that the buttons call when clicked.
     */
    public abstract void setClickProxy(@Nullable RecordFragment.RecordActions clickProxy);
}
