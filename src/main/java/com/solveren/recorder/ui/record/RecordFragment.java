package com.solveren.recorder.ui.record;

import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.solveren.recorder.R;
import com.solveren.recorder.ui.base.BaseRecordFragment;
import com.solveren.recorder.ui.state.RecordViewModel;
import com.solveren.recorder.ui.widget.dialog.ConfirmDialog;

/**
 * The record screen: record and pause with one button, the elapsed time and waveform follow;
 * stopping asks for a name to save the recording under, or discards it.
 */
public class RecordFragment extends BaseRecordFragment<RecordViewModel> {

    @Override
    public DataBindingConfig createDataBinding() {
        return new DataBindingConfig(R.layout.fragement_record, 11, viewModel)
                .addBindingParam(8, new RecordActions());
    }

    @Override
    public void initData() {
        viewModel = getFragmentViewModel(RecordViewModel.class);
        viewModel.saveFinished.observe(this, this::onSaveFinished);
    }

    private void onSaveFinished(Boolean finished) {
        if (finished) {
            nav().navigateUp();
        }
    }

    public class RecordActions {

        public void onRecordClick() {
            viewModel.toggleRecording();
        }

        /**
         * Pauses and asks for the name: confirming saves the recording, cancelling discards it.
         */
        public void onStopClick() {
            if (!viewModel.hasRecordedFile()) {
                return;
            }
            if (viewModel.isRecording.get()) {
                viewModel.stopRecording();
            }
            new ConfirmDialog(getContext()).setCallback(new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm(String text) {
                    viewModel.saveRecording(text);
                }

                @Override
                public void onCancel() {
                    viewModel.discardRecording();
                }
            }).setMessage(R.string.audio_save_confirm).setInputVisible(true)
                    .setInputText(viewModel.audio.getValue().getName()).show();
        }

        public void onBackClick() {
            nav().navigateUp();
        }
    }
}
