package com.solveren.recorder.ui.play;

import android.content.Intent;
import android.widget.SeekBar;

import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.ui.base.BaseRecordFragment;
import com.solveren.recorder.ui.edit.AudioCutActivity;
import com.solveren.recorder.ui.edit.AudioMixActivity;
import com.solveren.recorder.ui.state.MainViewModel;
import com.solveren.recorder.ui.state.PlayViewModel;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.solveren.recorder.media.player.AudioPlayer;
import com.solveren.recorder.media.player.listener.PlayerListener;

import app.recorder.error.RecorderError;

import java.io.File;

/**
 * Fragment used to display the player widget to play the selected audio.
 * Performs the playback of the selected audio element.
 */
public class PlayFragment extends BaseRecordFragment<PlayViewModel> {

    /**
     * Step in milliseconds for the rewind and fast-forward buttons.
     */
    public static final int SEEK_STEP_MS = 5000;
    private AudioPlayer audioPlayer;
    private MainViewModel mainViewModel;

    public static PlayFragment newInstance() {
        return new PlayFragment();
    }

    /**
     * Selects audio on the player when selected in the home list.
     *
     * @param audio Selected audio.
     */
    private void onCurrentAudioChanged(AudioBean audio) {
        // Null resets the player state: no audio, progress back to 0 and the loading flag off.
        if (audio == null) {
            viewModel.audio.setValue(null);
            audioPlayer.stop();
            viewModel.progress.set(0L);
            viewModel.isLoading.set(false);
        } else if (!audio.equals(viewModel.audio.getValue())) {
            // This branch runs only for an audio different from the loaded one, so selecting the
            // same audio again leaves playback untouched.
            if (audioPlayer.isPlaying() || audioPlayer.isPaused()) {
                audioPlayer.stop();
            }
            viewModel.isLoading.set(true);
            // The audio is stored before setData. playOrPause() is the same call the play/pause
            // button makes.
            viewModel.audio.setValue(audio);
            audioPlayer.setData(audio.getPath());
            audioPlayer.playOrPause();
        }
    }

    /**
     * Handles click on player edit options.
     *
     * @param option Selected option.
     */
    private void onEditActionSelected(Integer option) {
        // option is unboxed, so a null value would throw. HomeFragment handles 1 and 2 on the same
        // actionEvent.
        if (option == 3) {
            startCutAudio();
        } else if (option == 4) {
            startMixAudio();
        } else if (option == 5) {
            shareAudio();
        }
    }

    /**
     * Requests the storage permission and opens the cut screen for the playing item.
     */
    private void startCutAudio() {
        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onDenied() {
                viewModel.dialogMessage.setValue(getString(R.string.error_no_permission));
            }

            @Override
            public void onGranted() {
                // The id is read before currentAudio is cleared, because clearing runs
                // onCurrentAudioChanged, which sets viewModel.audio to null. The audio must still
                // be set when the grant arrives.
                AudioCutActivity.start(getContext(), viewModel.audio.getValue().getId());
                mainViewModel.currentAudio.setValue(null);
            }
        }).request();
    }

    /**
     * Requests the storage permission and opens the mix screen for the playing item.
     */
    private void startMixAudio() {
        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onDenied() {
                viewModel.dialogMessage.setValue(getString(R.string.error_no_permission));
            }

            @Override
            public void onGranted() {
                // Same order as in startCutAudio: the id is read before currentAudio is cleared.
                AudioMixActivity.start(getContext(), viewModel.audio.getValue().getId());
                mainViewModel.currentAudio.setValue(null);
            }
        }).request();
    }

    /**
     * Shares the playing audio with other apps expecting an audio to be received.
     */
    private void shareAudio() {
        AudioBean audio = viewModel.audio.getValue();
        if (audio == null) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, audio.getName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(new File(audio.getPath())));
        shareIntent.setType("audio/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getContext() must be non-null, so the fragment must be attached when sharing.
        getContext().startActivity(shareIntent);
    }

    @Override
    public DataBindingConfig createDataBinding() {
        return new DataBindingConfig(R.layout.fragment_play, 11, viewModel)
                .addBindingParam(8, new PlayClickHandler())
                .addBindingParam(10, new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags seek. Progress updates coming from the player do not
                        // trigger a seek back.
                        if (fromUser) {
                            audioPlayer.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Nothing to do.
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Nothing to do.
                    }
                });
    }

    @Override
    public void initData() {
        viewModel = getFragmentViewModel(PlayViewModel.class);
        mainViewModel = getActivityViewModel(MainViewModel.class);
        // These observers are tied to this fragment's lifecycle.
        mainViewModel.currentAudio.observe(this, audio -> onCurrentAudioChanged(audio));
        mainViewModel.actionEvent.observe(this, option -> onEditActionSelected(option));
        audioPlayer = AudioPlayer.getInstance();
        audioPlayer.addListener(new PlayerListener() {
            @Override
            public void onStart() {
                viewModel.isPlaying.set(true);
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onDurationChanged(long duration) {

            }

            @Override
            public void onSeek(long position) {
                viewModel.progress.set(position);
            }

            @Override
            public void onPause() {
                viewModel.isPlaying.set(false);
            }

            @Override
            public void onProgress(long progress) {
                viewModel.progress.set(progress);
            }

            @Override
            public void onStop() {
                viewModel.isPlaying.set(false);
            }

            @Override
            public void onError(RecorderError error) {
                viewModel.isPlaying.set(false);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // audioPlayer stays null until initData runs.
        if (audioPlayer != null) {
            // Stops the player when the fragment is no longer visible.
            audioPlayer.stop();
        }
    }

    public class PlayClickHandler {

        public void onPreviousClick() {
            // HomeFragment observes previousEvent and selects the previous list item.
            mainViewModel.previousEvent.setValue(true);
        }

        public void onCloseClick() {
            // Clearing currentAudio resets both this player and the home list selection.
            mainViewModel.currentAudio.setValue(null);
        }

        public void onNextClick() {
            // HomeFragment observes nextEvent and selects the next list item.
            mainViewModel.nextEvent.setValue(true);
        }

        public void onRetryClick() {
            mainViewModel.publishSelectedAudio();
        }

        public void onCutClick() {
            mainViewModel.actionEvent.setValue(3);
        }

        public void onShareClick() {
            mainViewModel.actionEvent.setValue(5);
        }

        public void onRenameClick() {
            // HomeFragment observes renameEvent and opens the rename dialog for the selected
            // item.
            mainViewModel.renameEvent.setValue(true);
        }

        public void onMixClick() {
            mainViewModel.actionEvent.setValue(4);
        }

        public void onPlayPauseClick() {
            // The null check covers clicks arriving before initData has created the player.
            if (audioPlayer != null) {
                audioPlayer.playOrPause();
            }
        }

        public void onRewindClick() {
            // This acts only while playing. The target is computed from the last reported
            // progress, so 12,000 ms becomes 7,000 ms.
            if (audioPlayer.isPlaying()) {
                audioPlayer
                        .seekTo(viewModel.progress.get() - SEEK_STEP_MS);
            }
        }

        public void onFastForwardClick() {
            // This mirrors rewind in the other direction, so 12,000 ms becomes 17,000 ms.
            if (audioPlayer.isPlaying()) {
                audioPlayer
                        .seekTo(viewModel.progress.get() + SEEK_STEP_MS);
            }
        }

    }
}
