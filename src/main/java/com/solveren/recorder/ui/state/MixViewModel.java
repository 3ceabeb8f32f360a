/*
 * Cuts a segment from each MixBeam's audio with FFmpeg, joins the segments into one new AAC file,
 * stores it in the database and reports the outcome through LiveData. It can also load one stored
 * audio by id as a MixBeam that spans the whole file. mixAudio and loadAudioBeam both do their
 * work on an io thread and publish results on the main thread. audioId must be set before
 * loadAudioBeam is called. loadingState is set true before each job and set false again in each
 * result handler.
 */
package com.solveren.recorder.ui.state;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.data.bean.MixBeam;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.ui.base.BaseViewModel;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.media.core.util.FFmpegCommands;
import app.media.core.util.WaveformUtils;

import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;
import java.util.List;

public class MixViewModel extends BaseViewModel {

    /**
     * Id that loadAudioBeam looks up; the default 0 is queried as is.
     */
    public long audioId = 0;

    public final ObservableBoolean isPlaying = new ObservableBoolean();
    /**
     * Receives the beam that loadAudioBeam builds, after the loading flag is cleared.
     */
    public final UnPeekLiveData<MixBeam> mixBeamEvent = new UnPeekLiveData<>();
    /**
     * Set to true only after a merged file has been written and inserted.
     */
    public final MutableLiveData<Boolean> mixSuccess = new MutableLiveData<>();


    /**
     * Main-thread success handler for loadAudioBeam; it clears the loading flag before it
     * publishes the beam.
     */
    private void postBeam(MixBeam beam) throws Exception {
        loadingState.setValue(false);
        mixBeamEvent.setValue(beam);

    }

    public void mixAudio(List<MixBeam> list) {
        // A null list or one with fewer than two beams is rejected with a dialog, before the
        // loading flag is set.
        if (list == null || list.size() < 2) {
            dialogMessage.setValue(getString(R.string.error_mix_too_small));
            return;
        }
        loadingState.setValue(true);
        // Flowable.just emits the whole list once, so each map stage runs once, in order, on the
        // io thread.
        addDisposable(Flowable.just(list).map(beams -> {
            List<String> paths = new ArrayList<>();

            for (MixBeam beam : beams) {
                Long now = TimeUtils.getNowMills();
                // The temp name joins the number of paths so far with the current time. Two cuts
                // made in the same millisecond therefore still get different names, such as
                // del0... and del1....
                String tempPath = RecordViewModel.createFilePath("del" + paths.size() + now + ".aac");
                // The start is scaled by 1000 in the same way as the length below before it is
                // formatted.
                String start = FFmpegCommands.formatTimestamp(beam.getStart() * 1000, false);
                // The segment length, end minus start, scaled by 1000. Start 2 and end 5 give 3000.
                String length = FFmpegCommands.formatTimestamp((beam.getEnd() - beam.getStart()) * 1000, false);

                String[] cutCommand = FFmpegCommands.cutCommand(beam.getAudio().getPath(), start, length, tempPath);
                // The cut runs inside the map, so its output path is added only after the call
                // returns.
                RxFFmpegInvoke.getInstance().runFFmpegCmd(cutCommand);

                // paths keeps the list's order, so the merge joins the segments in the order they
                // were given.
                paths.add(tempPath);
            }
            return paths;
        }).map(paths -> {
            AudioBean bean = new AudioBean();
            Long now = TimeUtils.getNowMills();
            // One timestamp serves as the name suffix, the creation time and the edit time.
            String name = "Mix-" + now + ".aac";
            bean.setName(name);
            bean.setCreateTime(now);
            bean.setEditTime(now);

            String path = RecordViewModel.createFilePath(name);
            // If createFilePath gives no path, this stage returns before the merge runs.
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            bean.setPath(path);
            String[] mixCommand = FFmpegCommands.mergeCommand(paths, bean.getPath());
            RxFFmpegInvoke.getInstance().runFFmpegCmd(mixCommand);
            // The duration is read back from the merged file rather than summed from the segment
            // bounds.
            bean.setDuration(WaveformUtils.load(bean.getPath()).getDuration());
            AppDatabase.getInstance().getAudioDao().insert(bean);

            //delete the temp files...
            for (String tempPath : paths) {
                // The temp segments are deleted only after the merge and the database insert.
                FileUtils.delete(tempPath);
            }

            return bean;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<AudioBean>() {
                    @Override
                    public void onNext(AudioBean audioBean) {
                        loadingState.setValue(false);
                        // A null bean means no merged file was produced, so the error dialog is
                        // shown instead.
                        if (audioBean != null) {
                            navigationMessage.setValue(getString(R.string.success_mix));
                            mixSuccess.setValue(true);
                        } else {
                            dialogMessage.setValue(getString(R.string.error_mix));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from cutting, merging, measuring or inserting ends here.
                        loadingState.setValue(false);
                        dialogMessage.setValue(getString(R.string.error_mix));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void loadAudioBeam() {
        loadingState.setValue(true);
        addDisposable(AppDatabase.getInstance().getAudioDao().findById(audioId)
                .map(audioBean -> {
                    // The amplitudes are loaded from the file on the io thread so the waveform can
                    // be shown.
                    audioBean.setAmps(WaveformUtils.load(audioBean.getPath()).getAmplitudes());
                    MixBeam beam = new MixBeam();
                    beam.setAudio(audioBean);
                    // The beam covers the whole audio, from 0 to its stored duration.
                    beam.setStart(0);
                    beam.setEnd(audioBean.getDuration());
                    return beam;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postBeam, e -> {
                    // Reached if the lookup fails or the waveform cannot be loaded.
                    loadingState.setValue(false);
                    dialogMessage.setValue(getString(R.string.error_process_waveform));
                }));
    }
}
