/*
 * Fragment counterpart of the record activity base. It routes the view model's dialog, navigation,
 * toast and loading channels the same way, dismisses the loading dialog on stop, and offers a
 * one-time onFirstResume hook.
 */
package com.solveren.recorder.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.kunminx.architecture.ui.page.BaseFragment;
import com.solveren.recorder.ui.widget.dialog.BaseLoadingDialog;
import com.solveren.recorder.util.MessageHandler;

public abstract class BaseRecordFragment<VM extends BaseViewModel> extends BaseFragment {
    public VM viewModel;
    /**
     * Set on the first onResume so that onFirstResume runs once per fragment instance, not on
     * every later resume.
     */
    private boolean initialized;
    private BaseLoadingDialog loadingDialog;


    private void observeViewModel() {
        if (null == viewModel)  {
            return;
        }

        viewModel.observeDialogMessage(this,MessageHandler::showDialog);
        viewModel.observeNavigation(this,MessageHandler::navigate);
        viewModel.observeToast(this,MessageHandler::showToast);
        viewModel.observeLoading(this, this::setLoading);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeViewModel();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            onFirstResume();
        }
    }

    /**
     * Empty by default. Subclasses override it for work done on the first resume only.
     */
    public void onFirstResume() {
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissLoading();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    public void showLoading() {
        if (null != loadingDialog) {
            dismissLoading();
        }
        // A detached fragment has no context for the dialog, so no dialog is created then.
        if (isDetached()) {
            return;
        }

        loadingDialog = new BaseLoadingDialog(getContext());
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
