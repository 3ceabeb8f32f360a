/*
 * Base activity that connects a view model's dialog, navigation, toast and loading channels to
 * MessageHandler and a loading dialog. It reports pause and resume to the Umeng analytics agent
 * and closes any loading dialog when the activity stops.
 */
package com.solveren.recorder.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.kunminx.architecture.ui.page.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.solveren.recorder.ui.widget.dialog.BaseLoadingDialog;
import com.solveren.recorder.util.MessageHandler;

public abstract class BaseRecordActivity<VM extends BaseViewModel> extends BaseActivity {
    /**
     * Must be set before this class's onCreate runs observeViewModel. If it is still null then,
     * none of the channels are observed.
     */
    public VM viewModel;
    /**
     * Public so callers can attach a back action that simply finishes the activity.
     */
    public View.OnClickListener backClickListener = v -> onBackClicked(v);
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
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        dismissLoading();
    }

    private void onBackClicked(View v) {
        finish();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    /**
     * At most one dialog exists: an open one is dismissed first, and no new one is created once
     * the activity is finishing.
     */
    public void showLoading() {
        if (null != loadingDialog) {
            dismissLoading();
        }
        if (isFinishing()) {
            return;
        }

        loadingDialog = new BaseLoadingDialog(this);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
