/*
 * Holds the settings screen's user, version text and clear event. clearData deletes the current
 * userInfo value on an io thread. Back on the main thread it clears the loading flag and fires
 * clearedEvent. The version text is set once, in the constructor.
 */
package com.solveren.recorder.ui.state;

import androidx.lifecycle.MutableLiveData;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.solveren.recorder.data.bean.UserInfoBean;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.ui.base.BaseViewModel;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SetViewModel extends BaseViewModel {

    public final MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();
    public final MutableLiveData<String> version = new MutableLiveData<>();

    public final UnPeekLiveData<Boolean> clearedEvent = new UnPeekLiveData<>();


    public SetViewModel() {
        version.setValue("1.0.0");
    }


    private void onDataCleared() throws Exception {
        loadingState.setValue(false);
        clearedEvent.setValue(true);
    }


    public void clearData() {
        loadingState.setValue(true);
        // Deletes whatever user userInfo holds at call time, so it must be loaded first.
        addDisposable(AppDatabase.getInstance().getUserDao().deleteAsync(userInfo.getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataCleared));
    }
}
