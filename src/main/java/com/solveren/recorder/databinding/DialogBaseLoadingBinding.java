/*
 * Exposes the loading dialog's spinner and label as public fields, with static factories that
 * either inflate R.layout.dialog_base_loading or wrap a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout id. Where no component
 * is given, DataBindingUtil's default component is passed.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;

/**
 * Binding for R.layout.dialog_base_loading: a spinner and a "Loading…" label, with no variables.
 */
public abstract class DialogBaseLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView tvLoading;

    /**
     * The subclass finds the views and hands them in here; _localFieldCount is the number of
     * observed-field slots the subclass uses, which its constructor passes as zero.
     */
    public DialogBaseLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar, AppCompatTextView tvLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.tvLoading = tvLoading;
    }

    @NonNull
    public static DialogBaseLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // window or container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBaseLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies the layout params for the inflated view, and the view is added to root
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogBaseLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The concrete subclass returned is the one registered for this layout id, which is why
        // the type argument can name the abstract class.
        return ViewDataBinding.<DialogBaseLoadingBinding>inflateInternal(inflater, R.layout.dialog_base_loading, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogBaseLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogBaseLoadingBinding>inflateInternal(inflater, R.layout.dialog_base_loading, null, false, component);
    }

    public static DialogBaseLoadingBinding bind(@NonNull View view) {
        // The view must be the root of a dialog_base_loading inflation, or the cast in the
        // overload below fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogBaseLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogBaseLoadingBinding) bind(component, view, R.layout.dialog_base_loading);
    }
}
