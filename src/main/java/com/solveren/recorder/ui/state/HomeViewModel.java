/*
 * Keeps the home list in step with the audio table through one subscription, and runs each list
 * edit on the io thread. Imports are copied into the app's folder, measured, and then stored
 * through insertAudio like any other audio. Deletions are reported through deletedAudio only after
 * both the row and the file are gone. A failed import becomes a dialog message.
 */
package com.solveren.recorder.ui.state;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.ui.base.BaseViewModel;

import app.media.core.util.WaveformUtils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.List;

/**
 * The home list: every recording, newest edit first, following the `audio` table; and the list's
 * edits: rename, delete and import.
 */
public class HomeViewModel extends BaseViewModel {

    public final MutableLiveData<List<AudioBean>> audioListEvent = new MutableLiveData<>();
    public final UnPeekLiveData<AudioBean> deletedAudio = new UnPeekLiveData<>();

    /**
     * The current table subscription, kept so that loadAllAudios can end it before starting
     * another.
     */
    private Disposable audioList;

    /**
     * Follows the table from now on; a later call replaces the earlier subscription.
     */
    public void loadAllAudios() {
        if (audioList != null) {
            // Without this, each call would add another subscription, and every change would set
            // the list once per subscription.
            audioList.dispose();
        }
        audioList = AppDatabase.getInstance().getAudioDao().getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(audioListEvent::setValue);
        addDisposable(audioList);
    }

    /**
     * Stores the audio: a new row when it has none yet, otherwise its row is updated.
     */
    public void insertAudio(AudioBean audio) {
        // Id 0 marks an audio that has no row yet, such as a fresh import.
        Completable write = audio.getId() == 0
                ? AppDatabase.getInstance().getAudioDao().insertAsync(audio)
                : AppDatabase.getInstance().getAudioDao().updateAsync(audio);
        // There is no main-thread step because nothing is reported back.
        addDisposable(write.subscribeOn(Schedulers.io()).subscribe());
    }

    /**
     * Removes the row and its file, then reports the audio through deletedAudio.
     */
    public void deleteAudio(AudioBean audio) {
        // andThen deletes the file only after the row is gone. If the row delete fails, the file
        // stays and deletedAudio is not set.
        addDisposable(AppDatabase.getInstance().getAudioDao().deleteAsync(audio)
                .andThen(Completable.fromAction(() -> FileUtils.delete(audio.getPath())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> deletedAudio.setValue(audio)));
    }

    /**
     * Copies the picked audio into the app's folder and lists it with its duration.
     */
    public void importAudio(Uri uri) {
        // Copying and measuring run in map on the io thread. The bean then reaches insertAudio on
        // the main thread with id 0, so it is inserted as a new row.
        addDisposable(Flowable.just(uri)
                .map(this::copyToAppFolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::insertAudio, e -> dialogMessage.setValue(getString(R.string.error_import))));
    }

    private AudioBean copyToAppFolder(Uri uri) throws Exception {
        long now = TimeUtils.getNowMills();
        String name = displayName(uri);
        // The time prefix keeps two imports of the same name apart: at 1000 ms, a.m4a is stored as
        // 1000-a.m4a.
        String path = RecordViewModel.createFilePath(now + "-" + (name == null ? "Import" : name));
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(uri)) {
            // A missing path or a failed copy throws, and importAudio turns that into the import
            // error message.
            if (path == null || !FileIOUtils.writeFileFromIS(path, in)) {
                throw new IllegalStateException("cannot copy " + uri);
            }
        }
        AudioBean bean = new AudioBean();
        // The stored name is the display name without the time prefix, or Import- plus the time
        // when the provider gives no name.
        bean.setName(name == null ? "Import-" + now : name);
        bean.setPath(path);
        bean.setSize(FileUtils.getFileLength(path));
        bean.setCreateTime(now);
        bean.setEditTime(now);
        // The duration is read from the copied file.
        bean.setDuration(WaveformUtils.load(path).getDuration());
        return bean;
    }

    private static String displayName(Uri uri) {
        try (Cursor cursor = Utils.getApp().getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // Returns null when the query gives no cursor or no first row. try-with-resources
            // accepts a null cursor and skips closing it.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
