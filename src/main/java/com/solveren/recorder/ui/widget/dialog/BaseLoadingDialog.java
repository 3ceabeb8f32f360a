/*
 * Builds the loading dialog's view from its layout in the constructor, with the dialog's own
 * window as the parent.
 */
package com.solveren.recorder.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.solveren.recorder.R;
import com.solveren.recorder.databinding.DialogBaseLoadingBinding;

/**
 * A small non-cancelable dialog with a spinner and "Loading…", shown while work is in progress.
 */
public class BaseLoadingDialog extends AppCompatDialog {

    public BaseLoadingDialog(@NonNull Context context) {
        super(context, R.style.NormalDialog);
        DialogBaseLoadingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_base_loading, null, false);
        setContentView(binding.getRoot());
        // Back presses and outside touches do nothing, so only a dismiss call from code closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
