/*
 * Holds a page's url and title as LiveData for binding and has no logic of its own.
 */
package com.solveren.recorder.ui.state;

import androidx.lifecycle.MutableLiveData;

import com.solveren.recorder.ui.base.BaseViewModel;

public class WebViewModel extends BaseViewModel {

    public final MutableLiveData<String> url = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();

}
