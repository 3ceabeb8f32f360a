package com.solveren.recorder.ui.state;

import androidx.lifecycle.MutableLiveData;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.solveren.recorder.data.bean.UserInfoBean;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.ui.base.BaseViewModel;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The login screen: whether the user agreement is ticked (agreedEvent), and the sign-in that
 * stores the user from the WeChat profile.
 */
public class LoginViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> agreedEvent = new MutableLiveData<>(false);
    public final UnPeekLiveData<Boolean> loginSuccessEvent = new UnPeekLiveData<>();

    /**
     * Stores the user of the profile that the WeChat authorization returned (UMeng's keys).
     */
    public void login(Map<String, String> profile) {
        UserInfoBean user = new UserInfoBean();
        user.setToken(profile.get("accessToken"));
        user.setName(profile.get("name"));
        user.setAvatar(profile.get("iconurl"));
        addDisposable(Completable.fromAction(() -> AppDatabase.getInstance().getUserDao().insert(user))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    loadingState.setValue(false);
                    loginSuccessEvent.setValue(true);
                }));
    }
}
