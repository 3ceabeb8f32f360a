/*
 * Runs one recording session on the AudioRecorder from getInstance. toggleRecording starts or
 * resumes recording, and pauses it on the next call. discardRecording stops the session and
 * deletes the file. saveRecording stores the AudioBean with the last duration the recorder
 * reported. The bean held in audio is the session state: once it has a path, later starts resume
 * instead of preparing a new file. Recorder callbacks feed duration and amplitude for binding.
 * createFilePath is static, and MixViewModel also uses it to place its output.
 */
package com.solveren.recorder.ui.state;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.ui.base.BaseViewModel;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.PathUtils;
import app.audio.recorder.AudioRecorder;
import app.audio.recorder.RecorderContract;
import app.recorder.error.RecorderError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class RecordViewModel extends BaseViewModel {
    private AudioRecorder recorder;

    public final ObservableBoolean isRecording = new ObservableBoolean();
    public final MutableLiveData<Boolean> saveFinished = new MutableLiveData<>();
    public final MutableLiveData<AudioBean> audio = new MutableLiveData<>();
    public final ObservableField<Long> duration = new ObservableField<>();
    public final ObservableField<Integer> amplitude = new ObservableField<>();

    public RecordViewModel() {
        // An empty bean starts with no path, so hasRecordedFile reads false until the first start.
        audio.setValue(new AudioBean());
        isRecording.set(false);
        saveFinished.setValue(false);
        recorder = AudioRecorder.getInstance();
        recorder.setListener(new RecorderContract.RecorderListener() {
            @Override
            public void onStart(File file) {
            }

            @Override
            public void onPrepared() {
                // Recording begins here, once the recorder reports it is ready after the prepare
                // call in startRecording.
                recorder.start();
            }


            // 录音异常
            @Override
            public void onError(RecorderError e) {

            }

            @Override
            public void onPause() {

            }

            // 录音时长刷新
            @Override
            public void onUpdate(long mills, int amp) {
                // The last duration set here is the value saveRecording stores.
                duration.set(mills);
                amplitude.set(amp);

                LogUtils.e("mills : " + mills + "||amp :" + amp);
            }

            @Override
            public void onStop(File file) {
            }
        });
    }

    private void onSaved() throws Exception {
        saveFinished.setValue(true);
    }

    /**
     * Uses the external app files directory, or the internal one when the external path is empty.
     * It creates the file, or accepts one that already exists, and returns null if neither works.
     */
    public static String createFilePath(String name) {
        String dirPath = PathUtils.getExternalAppFilesPath();
        if (TextUtils.isEmpty(dirPath)) {
            LogUtils.e("SDCard is not enable...");
            dirPath = PathUtils.getInternalAppFilesPath();
        }

        dirPath = dirPath + File.separatorChar + name;
        if (!FileUtils.createOrExistsFile(dirPath)) {
            return null;
        }
        return dirPath;
    }

    private void startRecording() {
        AudioBean bean = audio.getValue();
        // Only the first start names, timestamps and prepares a new file; later starts resume the
        // paused recorder.
        if (!hasRecordedFile()) {
            Long now = TimeUtils.getNowMills();
            String name = "Record-" + now + ".m4a";
            bean.setName(name);
            bean.setCreateTime(now);
            bean.setEditTime(now);
            String path = createFilePath(name);
            if (TextUtils.isEmpty(path)) {
                dialogMessage.setValue(getString(R.string.error_create_file));
                return;
            }
            bean.setPath(path);
            recorder.prepare(bean.getPath(), 1,
                    44100, 2);
        } else {
            recorder.start();
        }
        // If the path could not be made, the method has already returned, so the flag stays false.
        isRecording.set(true);
    }

    public void toggleRecording() {
        if (isRecording.get()) {
            stopRecording();
            return;
        }
        startRecording();
    }

    public boolean hasRecordedFile() {
        AudioBean bean = audio.getValue();
        // Depends on audio never holding null; the constructor and discardRecording always set a
        // fresh bean.
        return !TextUtils.isEmpty(bean.getPath());
    }

    public void stopRecording() {
        // Stopping only pauses, so the file stays open and the next toggle resumes into it.
        isRecording.set(false);
        recorder.pause();
    }

    public void discardRecording() {
        AudioBean bean = audio.getValue();
        // Ends the paused session first, so its writer closes the file before it is deleted.
        recorder.stop();
        FileUtils.delete(bean.getPath());
        // A fresh bean has no path, so the next start creates a new file.
        audio.setValue(new AudioBean());
    }

    public void saveRecording(String name) {
        AudioBean bean = audio.getValue();
        bean.setName(name);
        // The duration comes from the last onUpdate callback.
        bean.setDuration(duration.get());
        // The insert runs on an io thread, and onSaved then sets saveFinished on the main thread.
        addDisposable(AppDatabase.getInstance().getAudioDao().insertAsync(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaved));
    }

    @Override
    public void onCleared() {
        if (recorder != null) {
            // Ends any open session when the ViewModel is destroyed.
            recorder.stop();
        }
        super.onCleared();
    }
}
