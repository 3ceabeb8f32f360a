/*
 * Shows a dialog with an import button and a cancel button, bound through data binding to an inner
 * handler class. A click on either button closes the dialog, and only import also notifies the
 * listener, if one was set.
 */
package com.solveren.recorder.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.solveren.recorder.R;
import com.solveren.recorder.databinding.DialogAddBinding;

/**
 * The "add audio" dialog: it offers importing an audio file, reported to an
 * {@link OnImportListener}, or cancelling.
 */
public class AddDialog extends DialogFragment {
    @Nullable
    private OnImportListener onImportListener;

    public static AddDialog newInstance() {
        return new AddDialog();
    }

    public void setOnImportListener(@Nullable OnImportListener listener) {
        this.onImportListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog itself is built, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.NormalDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        DialogAddBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_add, container, false);
        binding.setListener(new AddActions());
        // Applies the binding at once, so the returned view already has its click handlers.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    public interface OnImportListener {
        void onImport();
    }

    /**
     * The click handlers bound to the dialog's buttons.
     */
    public class AddActions {
        public void onImportClick() {
            // Dismisses first and notifies second, so the dialog is gone before the listener runs;
            // with no listener set, the click only closes it.
            dismiss();
            if (onImportListener != null) {
                onImportListener.onImport();
            }
        }

        public void onCancelClick() {
            dismiss();
        }
    }
}
