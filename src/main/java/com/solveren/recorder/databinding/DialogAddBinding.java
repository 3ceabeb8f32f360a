/*
 * Declares the import and cancel buttons of dialog_add and its single bindable variable, the
 * AddActions listener, with static factories that inflate or bind the layout. DialogAddBindingImpl
 * implements setListener and routes both buttons' clicks to whichever listener is current.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.widget.dialog.AddDialog;

/**
 * Binding for R.layout.dialog_add. Its one variable, listener, receives the clicks of the import
 * and cancel buttons.
 */
public abstract class DialogAddBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnImport;

    /**
     * The implementation reads this at each click, so the value held when a button is pressed
     * decides which AddActions method runs, if any.
     */
    @Bindable
    public AddDialog.AddActions mListener;

    /**
     * The implementation passes a local field count of 0: the dialog watches no observable.
     */
    public DialogAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnCancel, AppCompatButton btnImport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnImport = btnImport;
    }

    public abstract void setListener(@Nullable AddDialog.AddActions listener);

    @Nullable
    public AddDialog.AddActions getListener() {
        return mListener;
    }

    @NonNull
    public static DialogAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and, through the two-argument overload, inflates with no
        // parent and unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal creates the binding for R.layout.dialog_add, which is why the result can
        // be typed as this class.
        return ViewDataBinding.<DialogAddBinding>inflateInternal(inflater, R.layout.dialog_add, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogAddBinding>inflateInternal(inflater, R.layout.dialog_add, null, false, component);
    }

    public static DialogAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAddBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from dialog_add; the cast relies on that layout.
        return (DialogAddBinding) bind(component, view, R.layout.dialog_add);
    }
}
