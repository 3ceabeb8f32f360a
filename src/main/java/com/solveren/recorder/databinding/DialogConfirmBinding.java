/*
 * Exposes the confirm dialog's message label, input field and cancel and confirm buttons as public
 * fields, with static factories for R.layout.dialog_confirm. The two- and three-argument inflate
 * overloads fill in DataBindingUtil's default component and forward to the deprecated overloads,
 * which call inflateInternal. bind wraps a view already inflated from this layout instead of
 * creating a new one.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;

/**
 * Binding for R.layout.dialog_confirm. It has no variables; ConfirmDialog drives the views
 * directly.
 */
public abstract class DialogConfirmBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnConfirm;

    @NonNull
    public final AppCompatEditText etInput;

    @NonNull
    public final AppCompatTextView tvMessage;

    /**
     * The parameter order here is alphabetical by field name, not the subclass's slot order; the
     * subclass maps each array slot to the matching parameter.
     */
    public DialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnCancel, AppCompatButton btnConfirm, AppCompatEditText etInput,
            AppCompatTextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etInput = etInput;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller adds the returned root to the dialog itself and the
        // root gets no container layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root only supplies layout params unless attachToRoot is true, in which case the inflated
        // view is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The subclass registered for this layout id is what comes back, so callers see the fields
        // filled by its constructor.
        return ViewDataBinding.<DialogConfirmBinding>inflateInternal(inflater, R.layout.dialog_confirm, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogConfirmBinding>inflateInternal(inflater, R.layout.dialog_confirm, null, false, component);
    }

    public static DialogConfirmBinding bind(@NonNull View view) {
        // The view must be the root inflated from dialog_confirm; a view from another layout makes
        // the cast in the overload below fail.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogConfirmBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogConfirmBinding) bind(component, view, R.layout.dialog_confirm);
    }
}
