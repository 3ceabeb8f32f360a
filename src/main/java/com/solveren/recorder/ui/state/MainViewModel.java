package com.solveren.recorder.ui.state;

import androidx.lifecycle.MutableLiveData;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.data.bean.UserInfoBean;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.ui.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * State shared by the main screen's fragments: the audio in the player, the events between the
 * home list and the player panel, and the signed-in user.
 */
public class MainViewModel extends BaseViewModel {

    /**
     * The audio in the player; null when none.
     */
    public final MutableLiveData<AudioBean> currentAudio = new MutableLiveData<>();
    /**
     * An audio whose deletion is asked for.
     */
    public final UnPeekLiveData<AudioBean> selectedAudioEvent = new UnPeekLiveData<>();
    /**
     * The button codes of the home screen (1 record, 2 add) and the player (3 cut, 4 mix, 5 share).
     */
    public final UnPeekLiveData<Integer> actionEvent = new UnPeekLiveData<>();
    /**
     * The player asks for the previous row.
     */
    public final UnPeekLiveData<Boolean> previousEvent = new UnPeekLiveData<>();
    /**
     * The player asks for the next row.
     */
    public final UnPeekLiveData<Boolean> nextEvent = new UnPeekLiveData<>();
    /**
     * The player asks to rename the selected row.
     */
    public final UnPeekLiveData<Boolean> renameEvent = new UnPeekLiveData<>();
    /**
     * Counts the list's edits: 17 after a deletion, 18 after a rename.
     */
    public final UnPeekLiveData<Integer> countEvent = new UnPeekLiveData<>();
    /**
     * The signed-in user, following the `user` table; null when signed out.
     */
    public final MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();

    public MainViewModel() {
        addDisposable(AppDatabase.getInstance().getUserDao().getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> userInfo.setValue(users.isEmpty() ? null : users.get(0))));
    }

    public boolean isLoggedIn() {
        return userInfo.getValue() != null;
    }

    /**
     * Sends the current audio to its observers again.
     */
    public void publishSelectedAudio() {
        currentAudio.setValue(currentAudio.getValue());
    }
}
