package com.solveren.recorder.ui.state;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.ui.base.BaseViewModel;

/**
 * Holds playback state for binding: the loading and playing flags, current progress, and the audio
 * being played.
 */
public class PlayViewModel extends BaseViewModel {

    public final ObservableBoolean isLoading = new ObservableBoolean();
    public final ObservableBoolean isPlaying = new ObservableBoolean();

    public final ObservableField<Long> progress = new ObservableField<>();

    /**
     * 音源数据.
     */
    public final MutableLiveData<AudioBean> audio = new MutableLiveData<>();
}
