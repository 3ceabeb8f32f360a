/*
 * Binds the playback screen's sixteen mapped views to a PlayViewModel, a seek-bar listener and a
 * click handler. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, re-reads just the affected view-model
 * values, refreshes their observer registrations and writes the matching views. Eleven buttons
 * share one click path: each gets a PositionClickListener built with a numeric id, and onItemClick
 * maps that id to a method on whatever handler is current at click time. The constructor must end
 * with invalidateAll so that the first pass attaches the listeners and the panel background.
 */
package com.solveren.recorder.databinding;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.ui.play.PlayFragment;
import com.solveren.recorder.ui.state.PlayViewModel;

import com.blankj.utilcode.util.SizeUtils;

import app.binding.BindingAdapters;
import app.listener.PositionClickListener;
import app.recorder.common.util.TimeFormatter;

/**
 * Implements the click callback itself, so one method serves every button listener created in the
 * constructor.
 */
public class FragmentPlayBindingImpl extends FragmentPlayBinding implements PositionClickListener.OnItemClickCallback {

    /**
     * Both lookup tables are null because the layout includes no other binding layout and no view
     * is looked up by plain id only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener10;
    @Nullable
    private final View.OnClickListener clickListener7;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener8;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener11;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener9;

    /**
     * Pending-change bits are 0x1 isPlaying, 0x2 isLoading, 0x4 progress, 0x8 audio, 0x10 seek-bar
     * listener, 0x20 view model, 0x40 click handler and 0x80 full refresh. The field starts with
     * every bit set, so nothing counts as up to date before the first pass. The constructor then
     * narrows it to 0x80, which every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void executeBindings() {
        // The bits are copied and zeroed under the lock. A change that arrives while views are
        // being written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults below (false, 0, null) are what the views receive when the view model or
        // one of its fields is null.
        SeekBar.OnSeekBarChangeListener viewModelSeekBarListener = mBarChangeLister;
        String viewModelTimeUIPositionFormat = null;
        boolean viewModelMutableIsPlayingGet = false;
        boolean viewModelMutableIsLoadingGet = false;
        long viewModelTimeUIPositionGet = 0L;
        PlayViewModel viewModel = mViewModel;
        String audioBeanDurationFormat = null;
        AudioBean viewModelMutableAudioValue = null;

        // 0xbf is the union of every bit that requires reading the view model. A pass caused by
        // 0x40 alone skips all reads and writes, because the click handler is read at click time,
        // not here.
        if ((dirtyFlags & 0xbfL) != 0) {
            // 0xa1 means full refresh, a new view model, or an isPlaying change. Re-registering
            // slot 0 moves observation to the current view model's field. With a null view model
            // the slot is cleared and the value stays false.
            if ((dirtyFlags & 0xa1L) != 0) {
                ObservableBoolean viewModelIsPlaying = null;
                if (viewModel != null) {
                    viewModelIsPlaying = viewModel.isPlaying;
                }
                updateRegistration(0, viewModelIsPlaying);
                if (viewModelIsPlaying != null) {
                    viewModelMutableIsPlayingGet = viewModelIsPlaying.get();
                }
            }
            // The same pattern applies to isLoading in slot 1, under mask 0xa2.
            if ((dirtyFlags & 0xa2L) != 0) {
                ObservableBoolean viewModelIsLoading = null;
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading;
                }
                updateRegistration(1, viewModelIsLoading);
                if (viewModelIsLoading != null) {
                    viewModelMutableIsLoadingGet = viewModelIsLoading.get();
                }
            }
            // Slot 2 watches progress. safeUnbox turns a missing value into 0, so with no view
            // model formatDuration receives 0 rather than null.
            if ((dirtyFlags & 0xa4L) != 0) {
                ObservableField<Long> viewModelTimeUIPosition = null;
                if (viewModel != null) {
                    viewModelTimeUIPosition = viewModel.progress;
                }
                updateRegistration(2, viewModelTimeUIPosition);
                viewModelTimeUIPositionGet = ViewDataBinding.safeUnbox(
                        viewModelTimeUIPosition != null ? viewModelTimeUIPosition.get() : null);
                viewModelTimeUIPositionFormat = TimeFormatter.formatDuration(viewModelTimeUIPositionGet, false);
            }
            // 0xb8 also contains the seek-bar listener bit 0x10, so replacing that listener
            // re-reads the audio and re-applies it to the seek bar. For example, after
            // setBarChangeLister only 0x10 is set: 0x10 & 0xb8 is non-zero but 0x10 & 0xa8 is
            // zero, so the duration text is not reformatted. Audio is a LiveData and goes through
            // the LiveData registration for slot 3.
            if ((dirtyFlags & 0xb8L) != 0) {
                LiveData<AudioBean> viewModelAudio = null;
                if (viewModel != null) {
                    viewModelAudio = viewModel.audio;
                }
                updateLiveDataRegistration(3, viewModelAudio);
                if (viewModelAudio != null) {
                    viewModelMutableAudioValue = viewModelAudio.getValue();
                }
                if ((dirtyFlags & 0xa8L) != 0) {
                    // A null bean or a null duration is unboxed to 0 before formatting.
                    audioBeanDurationFormat = TimeFormatter.formatDuration(ViewDataBinding.safeUnbox(
                            viewModelMutableAudioValue != null ? viewModelMutableAudioValue.getDuration() : null), false);
                }
            }
        }

        // Only invalidateAll sets 0x80. Listeners and the panel background are therefore applied
        // on the first pass and on later full refreshes, never on ordinary value changes.
        if ((dirtyFlags & 0x80L) != 0) {
            this.btnTrash.setOnClickListener(clickListener9);
            this.btnPause.setOnClickListener(clickListener6);
            this.btnStop.setOnClickListener(clickListener1);
            this.btnBackward.setOnClickListener(clickListener4);
            this.btnNext.setOnClickListener(clickListener3);
            this.btnForward.setOnClickListener(clickListener11);
            this.btnShuffle.setOnClickListener(clickListener2);
            this.btnPrevious.setOnClickListener(clickListener10);
            this.btnLoop.setOnClickListener(clickListener7);
            this.btnShare.setOnClickListener(clickListener8);
            this.btnPlay.setOnClickListener(clickListener5);
            // background drawable: solid dark colour with rounded corners
            GradientDrawable panelBackground = new GradientDrawable();
            panelBackground.setColor(-14606298);
            panelBackground.setCornerRadius(SizeUtils.dp2px(8.0F));
            this.cl.setBackground(panelBackground);
        }
        // View writes come only after all reads, each guarded by the same mask as its read, so a
        // view is touched only when its source may have changed.
        if ((dirtyFlags & 0xa1L) != 0) {
            BindingAdapters.setSelectedState(this.btnLoop, viewModelMutableIsPlayingGet);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            BindingAdapters.setPlayState(this.rootLayout, viewModelMutableIsLoadingGet);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            BindingAdapters.setProgressNow(this.seekAudio, viewModelTimeUIPositionGet);
            TextViewBindingAdapter.setText(this.tvFileName, viewModelTimeUIPositionFormat);
        }
        if ((dirtyFlags & 0xb8L) != 0) {
            // Receives the bean, which may be null, together with the listener read from the field
            // at the start of this pass.
            BindingAdapters.setSeekBarBaseInfo(this.seekAudio, viewModelMutableAudioValue, viewModelSeekBarListener);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            TextViewBindingAdapter.setText(this.tvDuration, audioBeanDurationFormat);
        }
    }
    // callback impls: dispatch a click by listener id
    @Override
    public final void onItemClick(int callbackId, View viewClick) {
        // viewmodelClickListener != null
        boolean viewModelJavaLangObjectNull = false;
        // viewmodelClickListener
        PlayFragment.PlayClickHandler viewmodelClickListener = mListener;

        // The listener is read once per click. When none is set, every case does nothing, and ids
        // outside 1–11 are ignored. The id decides the action, not the view's name: btnTrash
        // carries id 9, which calls onCutClick.
        switch(callbackId) {
            // Ids map to buttons as wired in executeBindings: 1 btnStop, 2 btnShuffle, 3 btnNext,
            // 4 btnBackward, 5 btnPlay, 6 btnPause, 7 btnLoop, 8 btnShare, 9 btnTrash, 10
            // btnPrevious, 11 btnForward.
            case 1: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onCloseClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onMixClick();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onNextClick();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onRewindClick();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onPlayPauseClick();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onRenameClick();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onRetryClick();
                }
                break;
            }
            case 8: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onShareClick();
                }
                break;
            }
            case 9: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onCutClick();
                }
                break;
            }
            case 10: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onPreviousClick();
                }
                break;
            }
            case 11: {
                viewModelJavaLangObjectNull = (viewmodelClickListener) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewmodelClickListener.onFastForwardClick();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * mapBindings collects the root and its bound descendants into a sixteen-slot array, indexed
     * as the private constructor expects.
     */
    public FragmentPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the number of observable slots, matching ids 0 to 3 used by
        // updateRegistration and onFieldChange. The array indexes do not follow the parameter
        // order, so swapping two casts of the same type would bind the wrong view to a field
        // without any error.
        super(bindingComponent, root, 4
            , (AppCompatImageButton) bindings[13]
            , (AppCompatImageButton) bindings[7]
            , (AppCompatImageButton) bindings[2]
            , (AppCompatImageButton) bindings[5]
            , (AppCompatImageButton) bindings[4]
            , (AppCompatImageButton) bindings[15]
            , (AppCompatImageButton) bindings[3]
            , (AppCompatImageButton) bindings[14]
            , (AppCompatImageButton) bindings[11]
            , (AppCompatImageButton) bindings[12]
            , (AppCompatImageButton) bindings[6]
            , (ConstraintLayout) bindings[1]
            , (AppCompatSeekBar) bindings[10]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
              );
        // Each mapped view's tag is reset to null once mapping has read it.
        this.btnTrash.setTag(null);
        this.btnPause.setTag(null);
        this.btnStop.setTag(null);
        this.btnBackward.setTag(null);
        this.btnNext.setTag(null);
        this.btnForward.setTag(null);
        this.btnShuffle.setTag(null);
        this.btnPrevious.setTag(null);
        this.btnLoop.setTag(null);
        this.btnShare.setTag(null);
        this.btnPlay.setTag(null);
        // Slot 0 is kept only in this class, and setPlayState writes to it.
        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cl.setTag(null);
        this.seekAudio.setTag(null);
        this.tvFileName.setTag(null);
        this.tvDuration.setTag(null);
        setRootTag(root);
        // listeners
        clickListener6 = new PositionClickListener(this, 6);
        clickListener2 = new PositionClickListener(this, 2);
        clickListener10 = new PositionClickListener(this, 10);
        clickListener7 = new PositionClickListener(this, 7);
        clickListener3 = new PositionClickListener(this, 3);
        clickListener8 = new PositionClickListener(this, 8);
        clickListener4 = new PositionClickListener(this, 4);
        clickListener11 = new PositionClickListener(this, 11);
        clickListener5 = new PositionClickListener(this, 5);
        clickListener1 = new PositionClickListener(this, 1);
        clickListener9 = new PositionClickListener(this, 9);
        // This call must come last. It sets 0x80 and requests the first pass, which needs the
        // listeners above to be non-null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first pass, and again after any setter or
        // observed change. It reads under the same lock as the writers.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable ids 10, 11 and 8 are accepted. Any other id returns false and changes
        // nothing, and a value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (10 == variableId) {
            setBarChangeLister((SeekBar.OnSeekBarChangeListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((PlayViewModel) variable);
        }
        else if (8 == variableId) {
            setListener((PlayFragment.PlayClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBarChangeLister(@Nullable SeekBar.OnSeekBarChangeListener SeekBarListener) {
        // Every setter follows one order: store the value, mark its dirty bit under the lock,
        // notify observers of this binding, then request a rebind. Setting the same value again
        // still forces that pass.
        this.mBarChangeLister = SeekBarListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PlayFragment.PlayClickHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x40 is in none of the masks in executeBindings, so this rebind writes no views.
            // onItemClick reads mListener on every click, so the new handler takes effect from the
            // next click.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PlayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case's cast matches what
        // was registered there. Returning true tells the framework that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMutableIsPlaying((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMutableIsLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMutableTimeUIPosition((ObservableField<Long>) object, fieldId);
            case 3 :
                return onChangeViewModelMutableAudio((MutableLiveData<AudioBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMutableIsPlaying(ObservableBoolean ViewModelMutableIsPlaying, int fieldId) {
        // fieldId 0 signals that the whole observable changed, which is what set() on
        // ObservableBoolean reports. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMutableIsLoading(ObservableBoolean ViewModelMutableIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMutableTimeUIPosition(ObservableField<Long> ViewModelTimeUIPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMutableAudio(MutableLiveData<AudioBean> ViewModelAudio, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Pending bits are replaced by 0x80, which every
                // block in executeBindings tests, so no update is skipped.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
