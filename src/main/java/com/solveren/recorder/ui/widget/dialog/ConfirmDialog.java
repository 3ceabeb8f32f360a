/*
 * Inflates one layout holding a message, an input field and two buttons, and keeps the binding so
 * the chained setters can fill it in after construction. OK hands the field's text to onConfirm.
 * Every other way out goes through cancel() and ends in onCancel.
 */
package com.solveren.recorder.ui.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.solveren.recorder.R;
import com.solveren.recorder.databinding.DialogConfirmBinding;

/**
 * A message with OK and Cancel buttons and an optional text input; the answer goes to a
 * {@link ConfirmCallback}. The setters return the dialog so they can be chained before show().
 */
public class ConfirmDialog extends AppCompatDialog {
    private final DialogConfirmBinding binding;
    @Nullable
    private ConfirmCallback callback;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.NormalDialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_confirm, null, false);
        setContentView(binding.getRoot());
        binding.btnConfirm.setOnClickListener(v -> confirm());
        // Cancel is routed through cancel(), so the button, back and an outside touch share one
        // path to onCancel.
        binding.btnCancel.setOnClickListener(v -> cancel());
    }

    public ConfirmDialog setCallback(@Nullable ConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    public ConfirmDialog setMessage(@StringRes int messageId) {
        binding.tvMessage.setText(messageId);
        return this;
    }

    public ConfirmDialog setInputVisible(boolean visible) {
        binding.etInput.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConfirmDialog setInputText(@Nullable CharSequence text) {
        binding.etInput.setText(text);
        // Places the cursor after the given text.
        binding.etInput.setSelection(binding.etInput.length());
        return this;
    }

    /**
     * Reports onCancel for the Cancel button, back and a touch outside, once per showing.
     */
    @Override
    public void cancel() {
        // Read before super.cancel, so cancelling a dialog that is not showing reports nothing.
        boolean showing = isShowing();
        super.cancel();
        if (showing && callback != null) {
            callback.onCancel();
        }
    }

    private void confirm() {
        Editable input = binding.etInput.getText();
        // An empty string stands in for missing text, so onConfirm never receives null.
        String text = input == null ? "" : input.toString();
        // Uses dismiss rather than cancel, so a confirm never also reports onCancel.
        dismiss();
        if (callback != null) {
            callback.onConfirm(text);
        }
    }

    public interface ConfirmCallback {
        void onConfirm(String text);

        void onCancel();
    }
}
