/*
 * Shares one AudioBean event stream, audioEvent, through a ViewModel that several screens can
 * observe.
 */
package com.solveren.recorder.ui.callback;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.solveren.recorder.data.bean.AudioBean;

public class SharedViewModel extends ViewModel {
    public final UnPeekLiveData<AudioBean> audioEvent = new UnPeekLiveData<>();
}
