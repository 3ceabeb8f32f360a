/*
 * Lists MixBeam tracks, each with a two-thumb seek bar for a start and end range, and previews one
 * track at a time through the shared AudioPlayer singleton. Dragging a thumb writes the range into
 * the bean. Releasing it replays that row from its new start. Player progress moves the playing
 * row's seek bar and stops the player once the range end is reached. Start, pause, stop and error
 * events reach an optional PlayingListener as a playing flag. Call release when done so the
 * singleton stops calling back into this adapter.
 */
package com.solveren.recorder.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.MixBeam;
import com.solveren.recorder.databinding.ItemMixBinding;
import com.solveren.recorder.media.player.AudioPlayer;
import com.solveren.recorder.media.player.listener.PlayerListener;
import com.solveren.recorder.ui.widget.TwoSeekBar;

import org.jetbrains.annotations.NotNull;

import app.recorder.error.RecorderError;

public class MixAdapter extends BaseQuickAdapter<MixBeam, BaseDataBindingHolder<ItemMixBinding>> {
    private AudioPlayer player;
    /**
     * Row whose range is being previewed, or -1 before the first playPosition call. Both the
     * progress callback and resumePlayback read it.
     */
    private int playingPosition = -1;
    private PlayingListener listener;
    private PlayerListener playerListener;

    public interface PlayingListener {
        void onPlayingChanged(boolean isPlaying);
    }

    public MixAdapter() {
        super(R.layout.item_mix);
        addChildClickViewIds(R.id.ivRemove);
        player = AudioPlayer.getInstance();
        // The listener is kept in a field because release must pass the same instance to
        // removeListener.
        player.addListener(playerListener = new PlayerListener() {
            @Override
            public void onStart() {
                if (null != listener) {
                    listener.onPlayingChanged(true);
                }
            }

            @Override
            public void onError(RecorderError error) {
                if (null != listener) {
                    listener.onPlayingChanged(false);
                }
            }

            @Override
            public void onStop() {
                if (null != listener) {
                    listener.onPlayingChanged(false);
                }
            }

            @Override
            public void onPause() {
                if (null != listener) {
                    listener.onPlayingChanged(false);
                }
            }

            @Override
            public void onProgress(long millisecond) {
                if (playingPosition >= 0) {
                    TwoSeekBar seekBar = (TwoSeekBar) getViewByPosition(playingPosition, R.id.seekBar);
                    if (null != seekBar) {
                        seekBar.setPlayPosition((int) millisecond, true);
                    }

                    // stop once playback passes the selected end of the range
                    if (millisecond >= getItem(playingPosition).getEnd()) {
                        player.stop();
                    }
                }
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onDurationChanged(long duration) {

            }

            @Override
            public void onSeek(long position) {

            }
        });
    }

    @Override
    public void convert(@NotNull BaseDataBindingHolder<ItemMixBinding> itemMixBindingBaseDataBindingHolder, MixBeam beam) {
        ItemMixBinding binding = itemMixBindingBaseDataBindingHolder.getDataBinding();
        if (binding != null) {
            binding.setMix(beam);
            binding.setSeekListener(new TwoSeekBar.OnRangeChangeListener() {
                @Override
                public void onLeftProgressChanged(TwoSeekBar seekBar, int progress) {
                    beam.setStart(progress);
                }

                @Override
                public void onRightProgressChanged(TwoSeekBar seekBar, int progress) {
                    beam.setEnd(progress);
                }

                @Override
                public void onStartTracking() {

                }

                @Override
                public void onStopTracking() {
                    // Playback restarts only when the drag ends, so each preview uses the final
                    // start value.
                    playPosition(getItemPosition(beam));
                }
            });
            binding.executePendingBindings();
        }
    }

    public void setListener(PlayingListener listener) {
        this.listener = listener;
    }

    public void resumePlayback() {
        if (null != player) {
            // When the player is not playing and a row has been chosen, it seeks back to that
            // row's range start first. Resuming after a pause therefore begins again at the start,
            // not where it paused.
            if (!player.isPlaying() && playingPosition >= 0) {
                player.seekTo(getItem(playingPosition).getStart());
            }
            player.play();
        }
    }

    /**
     * Order matters: stop before setData, then seek to the range start before play. The position
     * must be a valid row, since getItem is read twice.
     */
    public void playPosition(int position) {
        playingPosition = position;
        player.stop();
        player.setData(getItem(position).getAudio().getPath());
        player.seekTo(getItem(position).getStart());
        player.play();
    }

    /**
     * Detaches from the shared player, whose later playback is not this adapter's.
     */
    public void release() {
        player.removeListener(playerListener);
    }

    public void stopPlayback() {
        if (null != player) {
            player.stop();
        }
    }
}
