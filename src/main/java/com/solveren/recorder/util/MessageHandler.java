package com.solveren.recorder.util;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Shows the messages that view models post: dialogs over the top activity, toasts, and the message
 * of a navigation (a screen that closes after its work is done).
 */
public final class MessageHandler {

    private MessageHandler() {
    }

    public static void showDialog(String message) {
        new AlertDialog.Builder(ActivityUtils.getTopActivity()).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void navigate(String message) {
        showToast(message);
    }

    public static void showToast(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
