/*
 * Loads one recording with its waveform, lets the cut screen edit it with FFmpeg, and keeps the
 * result as the shown audio. loadAudioById and every edit end in show, which resets the range to
 * the whole audio. Each edit reads the shown audio, so edits build on one another. hasSavedCut
 * tracks whether the shown file is an unstored edit, so a replaced edit's file is deleted.
 * renameAudio and deleteAudioFile finish the screen through cutDoneEvent.
 */
package com.solveren.recorder.ui.state;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.ui.base.BaseViewModel;

import app.media.core.util.FFmpegCommands;
import app.media.core.util.WaveformUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The cut screen: one recording, the range chosen on it (cutStart to cutEnd, in milliseconds), and
 * the edits that write a new file from it. The edited file is shown in place of the recording and
 * is stored only when the user names it on leaving.
 */
public class CutViewModel extends BaseViewModel {

    /**
     * Must be set before loadAudioById; 0 is only the default.
     */
    public long audioId = 0;
    /**
     * Both bounds are milliseconds into the shown audio. show sets them to 0 and to the audio's
     * duration.
     */
    public int cutStart;
    public int cutEnd;
    /**
     * True while the audio shown is an edit that is not stored yet.
     */
    public boolean hasSavedCut;

    public final MutableLiveData<AudioBean> audioBean = new MutableLiveData<>();
    public final UnPeekLiveData<Boolean> cutDoneEvent = new UnPeekLiveData<>();
    /**
     * True while the range plays.
     */
    public final ObservableBoolean isPlaying = new ObservableBoolean();
    public final ObservableField<Long> positionField = new ObservableField<>(0L);

    public void loadAudioById() {
        loadingState.setValue(true);
        // take(1) makes the query a single read, so a later change of the row does not reload the
        // screen. The waveform is read in map, on the io thread.
        addDisposable(AppDatabase.getInstance().getAudioDao().findById(audioId).take(1)
                .map(bean -> {
                    bean.setAmps(WaveformUtils.load(bean.getPath()).getAmplitudes());
                    return bean;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> fail(R.string.error_process_waveform)));
    }

    /**
     * Keeps only the range.
     */
    public void cutAudio() {
        List<long[]> ranges = new ArrayList<>();
        // A single range always takes the direct cut path in writeRanges, with no merge.
        ranges.add(new long[]{cutStart, cutEnd});
        edit(ranges);
    }

    /**
     * Keeps what lies before and after the range.
     */
    public void removeSegment() {
        List<long[]> ranges = new ArrayList<>();
        // Example: with duration 10000 and a range of 2000 to 5000, the ranges are 0 to 2000 and
        // 5000 to 10000, which are cut and merged. A range starting at 0 or ending at the duration
        // leaves one piece.
        if (cutStart > 0) {
            ranges.add(new long[]{0, cutStart});
        }
        long duration = audioBean.getValue().getDuration();
        if (cutEnd < duration) {
            ranges.add(new long[]{cutEnd, duration});
        }
        edit(ranges);
    }

    /**
     * Stores the edit under the name; cutDoneEvent tells when it is stored.
     */
    public void renameAudio(String name) {
        AudioBean bean = audioBean.getValue();
        // The name is set on the shown bean itself before the insert runs.
        bean.setName(name);
        // A failed insert still sends cutDoneEvent, with false, so the screen hears both outcomes.
        addDisposable(AppDatabase.getInstance().getAudioDao().insertAsync(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> cutDoneEvent.setValue(true), e -> cutDoneEvent.setValue(false)));
    }

    /**
     * Drops the edit that was not stored.
     */
    public void deleteAudioFile() {
        // Call only while hasSavedCut is true. Otherwise the shown audio is the stored recording,
        // and its file would be deleted.
        FileUtils.delete(audioBean.getValue().getPath());
        hasSavedCut = false;
        cutDoneEvent.setValue(true);
    }

    /**
     * Writes the ranges of the shown audio, in order, into a new file and shows that file.
     */
    private void edit(List<long[]> ranges) {
        // Read before the work starts, so the completion step knows which file this edit replaced.
        AudioBean source = audioBean.getValue();
        loadingState.setValue(true);
        addDisposable(Flowable.just(source)
                .map(src -> {
                    long now = TimeUtils.getNowMills();
                    AudioBean cut = new AudioBean();
                    // The name carries the current milliseconds, for example Cut-1000.aac, and the
                    // path is built from that name.
                    cut.setName("Cut-" + now + ".aac");
                    cut.setPath(RecordViewModel.createFilePath(cut.getName()));
                    cut.setCreateTime(now);
                    cut.setEditTime(now);
                    writeRanges(src.getPath(), cut.getPath(), ranges);
                    // Duration, amplitudes and size are all read from the written file, not
                    // derived from the ranges.
                    WaveformUtils.Waveform waveform = WaveformUtils.load(cut.getPath());
                    cut.setDuration(waveform.getDuration());
                    cut.setAmps(waveform.getAmplitudes());
                    cut.setSize(FileUtils.getFileLength(cut.getPath()));
                    return cut;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cut -> {
                    // Deletes only a replaced edit. The first edit finds hasSavedCut false, so the
                    // stored recording's file is kept.
                    if (hasSavedCut) {
                        FileUtils.delete(source.getPath());
                    }
                    hasSavedCut = true;
                    show(cut);
                }, e -> fail(R.string.error_cut)));
    }

    private static void writeRanges(String src, String out, List<long[]> ranges) {
        if (ranges.size() == 1) {
            RxFFmpegInvoke.getInstance().runFFmpegCmd(cutCommand(src, ranges.get(0), out));
            return;
        }
        List<String> pieces = new ArrayList<>();
        for (long[] range : ranges) {
            // Pieces are named after the output, such as out.part0.aac and out.part1.aac, numbered
            // in list order so the merge keeps the ranges in order.
            String piece = out + ".part" + pieces.size() + ".aac";
            RxFFmpegInvoke.getInstance().runFFmpegCmd(cutCommand(src, range, piece));
            pieces.add(piece);
        }
        RxFFmpegInvoke.getInstance().runFFmpegCmd(FFmpegCommands.mergeCommand(pieces, out));
        // The pieces are removed once the merged file is written.
        for (String piece : pieces) {
            FileUtils.delete(piece);
        }
    }

    private static String[] cutCommand(String src, long[] range, String out) {
        // FFmpeg gets a start and a length, not an end: a range of 5000 to 8000 becomes start 5000
        // and length 3000.
        return FFmpegCommands.cutCommand(src, FFmpegCommands.formatTimestamp(range[0], true),
                FFmpegCommands.formatTimestamp(range[1] - range[0], true), out);
    }

    private void show(AudioBean bean) {
        loadingState.setValue(false);
        // The range is reset before audioBean changes, so its observers read a range that matches
        // the new audio.
        cutStart = 0;
        cutEnd = bean.getDuration().intValue();
        audioBean.setValue(bean);
    }

    private void fail(int message) {
        loadingState.setValue(false);
        dialogMessage.setValue(getString(message));
    }
}
