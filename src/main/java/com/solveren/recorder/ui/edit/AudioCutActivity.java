/*
 * Lets the user edit one stored recording: the id from start() is loaded into CutViewModel, and
 * each resulting AudioBean path goes to the shared AudioPlayer singleton. The range slider writes
 * cutStart and cutEnd into the view model, while player callbacks mirror playing state and
 * position back for the layout. Preview plays from cutStart until the progress callback pauses at
 * cutEnd. Leaving after a saved cut prompts for a name, and a true cutDoneEvent closes the screen.
 */
package com.solveren.recorder.ui.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.ui.base.BaseRecordActivity;
import com.solveren.recorder.ui.state.CutViewModel;
import com.solveren.recorder.ui.widget.TwoSeekBar;
import com.solveren.recorder.ui.widget.dialog.ConfirmDialog;

import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.blankj.utilcode.util.BarUtils;
import com.solveren.recorder.media.player.AudioPlayer;
import com.solveren.recorder.media.player.listener.PlayerListener;

import app.recorder.error.RecorderError;

public class AudioCutActivity extends BaseRecordActivity<CutViewModel> {

    /**
     * Comes from AudioPlayer.getInstance(), so it is shared beyond this activity.
     */
    private AudioPlayer player;
    /**
     * Kept so onDestroy removes exactly the listener this screen added.
     */
    private PlayerListener playerListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorLightBg));
        BarUtils.setStatusBarLightMode(this, false);
        // Without an id there is nothing to edit, so the screen closes at once.
        if (getIntent() != null && getIntent().hasExtra("id")) {
            viewModel.audioId = getIntent().getLongExtra("id", 0);
            viewModel.loadAudioById();
        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback whenever the screen is hidden.
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_audio_cut
                , 11, viewModel)
                .addBindingParam(4, backClickListener)
                .addBindingParam(10, new TwoSeekBar.OnRangeChangeListener() {
                    @Override
                    public void onStartTracking() {
                    }

                    @Override
                    public void onLeftProgressChanged(TwoSeekBar seekBar, int progress) {
                        // Handle values are used as player positions: onPreviewClick seeks to
                        // cutStart and onProgress compares against cutEnd.
                        viewModel.cutStart = progress;
                    }

                    @Override
                    public void onRightProgressChanged(TwoSeekBar seekBar, int progress) {
                        viewModel.cutEnd = progress;
                    }

                    @Override
                    public void onStopTracking() {
                    }
                })
                .addBindingParam(8, new AudioCutControls());
    }

    @Override
    public void initViewModel() {
        viewModel = getActivityViewModel(CutViewModel.class);
        viewModel.audioBean.observe(this, this::loadAudio);
        // Only a true result closes the screen; a false one leaves the user editing.
        viewModel.cutDoneEvent.observe(this, this::finishIfSaved);
        player = AudioPlayer.getInstance();
        // The listener keeps isPlaying and positionField in step with the player so the layout can
        // bind to them.
        player.addListener(playerListener = new PlayerListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onDurationChanged(long duration) {
            }

            @Override
            public void onStart() {
                viewModel.isPlaying.set(true);
            }

            @Override
            public void onSeek(long position) {
                // Seeks also move the shown position, so a preview jump shows before progress
                // reports arrive.
                viewModel.positionField.set(position);
            }

            @Override
            public void onPause() {
                viewModel.isPlaying.set(false);
            }

            @Override
            public void onProgress(long position) {
                viewModel.positionField.set(position);
                // stop playback once the end of the selected range is reached
                if (position >= viewModel.cutEnd) {
                    // Example: with cutEnd at 5000, a report of 4990 keeps playing and one of 5000
                    // or later pauses.
                    player.pause();
                }
            }

            @Override
            public void onError(RecorderError error) {
                // errors also clear isPlaying, so the busy state does not stick after a failed
                // load
                viewModel.isPlaying.set(false);
            }

            @Override
            public void onStop() {
                viewModel.isPlaying.set(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the player outlives this screen, so its range check must not act on later playback
        player.removeListener(playerListener);
    }

    private void loadAudio(AudioBean audioBean) {
        player.setData(audioBean.getPath());
    }

    private void finishIfSaved(Boolean success) {
        if (success) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // Until the view model reports a saved cut, back leaves without a prompt.
        if (viewModel.hasSavedCut) {
            new ConfirmDialog(this)
                    .setCallback(new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            // Cancelling leads to deleteAudioFile and confirming to renameAudio
                            // with the typed name; neither path calls finish here.
                            viewModel.deleteAudioFile();
                        }

                        @Override
                        public void onConfirm(String newName) {
                            viewModel.renameAudio(newName);
                        }
                    })
                    .setMessage(R.string.audio_save_edit_confirm)
                    .setInputVisible(true)
                    .setInputText(viewModel.audioBean.getValue().getName())
                    .show();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Click handlers bound into the layout.
     */
    public class AudioCutControls {
        public void onBackClick() {
            confirmExit();
        }

        public void onCutClick() {
            // Playback is stopped first so no preview runs while the view model edits the audio.
            if (player != null) {
                player.stop();
            }
            viewModel.cutAudio();
        }

        public void onRemoveClick() {
            if (player != null) {
                player.stop();
            }
            viewModel.removeSegment();
        }

        public void onPreviewClick() {
            if (player != null) {
                // Seeking first makes each preview begin at the left handle.
                player.seekTo(viewModel.cutStart);
                player.playOrPause();
            }
        }
    }

    /**
     * Supplies the id extra that onCreate requires; without it the screen finishes immediately.
     */
    public static void start(Context context, long audioId) {
        Intent intent = new Intent(context, AudioCutActivity.class);
        intent.putExtra("id", audioId);
        context.startActivity(intent);
    }

}
