/*
 * Base view model holding four UnPeekLiveData channels that screens observe for toasts, dialog
 * text, navigation strings and the loading flag. It also keeps a CompositeDisposable that collects
 * Rx subscriptions. When the model is cleared, the collected subscriptions are disposed and all
 * four channel fields are set to null, so no observe or post call may follow onCleared.
 */
package com.solveren.recorder.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import com.blankj.utilcode.util.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseViewModel extends ViewModel  {
    private CompositeDisposable disposables;

    /**
     * Resolves the string through the application context, so it works without an activity.
     */
    public static String getString(@StringRes int resid) {
        return Utils.getApp().getString(resid);
    }

    public UnPeekLiveData<String> toastMessage = new UnPeekLiveData<>();

    public UnPeekLiveData<String> dialogMessage = new UnPeekLiveData<>();

    public UnPeekLiveData<String> navigationMessage = new UnPeekLiveData<>();

    public UnPeekLiveData<Boolean> loadingState = new UnPeekLiveData<>();


    /**
     * 添加rx的disposable管理
     */
    public void addDisposable(Disposable d) {
        // A composite that was already disposed would dispose anything added to it at once, so a
        // fresh one is created instead.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    /**
     * 监听弹窗消息
     */
    public void observeDialogMessage(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer) {
        dialogMessage.observe(owner,observer);
    }

    /**
     * 监听loading状态
     */
    public void observeLoading(@NonNull LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        loadingState.observe(owner,observer);
    }

    /**
     * 监听Toast消息
     */
    public void observeToast(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer) {
        toastMessage.observe(owner,observer);
    }

    /**
     * 监听路由消息
     */
    public void observeNavigation(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer) {
        navigationMessage.observe(owner,observer);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (disposables != null) {
            disposables.dispose();
            // Nulling it lets a later addDisposable start a new composite.
            disposables = null;
        }
        toastMessage = null;
        dialogMessage = null;
        navigationMessage = null;
        loadingState = null;
    }

}
