/*
 * Implements the audio-cut binding. Setters and observed changes set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs changed. It watches three sources of the current view model: the
 * isPlaying flag, the position field and the audioBean LiveData. These are registered again on
 * each pass, so a new view model replaces the old subscriptions. Clicks on the four buttons reach
 * onItemClick through PositionClickListener with the fixed ids 1 to 4.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.ui.edit.AudioCutActivity;
import com.solveren.recorder.ui.state.CutViewModel;
import com.solveren.recorder.ui.widget.NewSimpleWaveformView;
import com.solveren.recorder.ui.widget.TwoSeekBar;

import app.binding.BindingAdapters;
import app.listener.PositionClickListener;

/**
 * Binds activity_audio_cut (slots 0 root, 1 btnBack, 2 tvName, 3 waveform, 4 seekBar,
 * 5 btnPreview, 6 btnCut, 7 btnRemove). The four buttons report to onItemClick, which forwards to
 * the current listener.
 */
public class ActivityAudioCutBindingImpl extends ActivityAudioCutBinding implements PositionClickListener.OnItemClickCallback {
    /**
     * Both stay null because the layout has no included layouts and no views with ids outside the
     * bound slots.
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
    @NonNull
    private final View.OnClickListener clickListener1;
    @NonNull
    private final View.OnClickListener clickListener2;
    @NonNull
    private final View.OnClickListener clickListener3;
    @NonNull
    private final View.OnClickListener clickListener4;

    /**
     * Dirty bits: 0x1 isPlaying, 0x2 positionField, 0x4 audioBean (registration ids 0–2),
     * 0x8 view model, 0x10 seek listener, 0x20 listener, 0x40 full invalidation.
     */
    private long mDirtyFlags = -1L;

    /**
     * 8 is the number of tagged views that mapBindings gathers into the bindings array, one per
     * slot.
     */
    public ActivityAudioCutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityAudioCutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of registration slots that executeBindings fills through
        // updateRegistration and updateLiveDataRegistration. Observing another source means
        // raising this count.
        super(bindingComponent, root, 3
            , (AppCompatButton) bindings[1]
            , (AppCompatButton) bindings[6]
            , (AppCompatButton) bindings[5]
            , (AppCompatButton) bindings[7]
            , (TwoSeekBar) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (NewSimpleWaveformView) bindings[3]
            );
        rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings read. setRootTag then records
        // this binding on the root view.
        this.rootLayout.setTag(null);
        this.btnBack.setTag(null);
        this.btnCut.setTag(null);
        this.btnPreview.setTag(null);
        this.btnRemove.setTag(null);
        this.seekBar.setTag(null);
        this.tvName.setTag(null);
        this.waveform.setTag(null);
        setRootTag(root);
        // Each click listener is created once with its fixed callback id and kept for the
        // binding's lifetime.
        clickListener1 = new PositionClickListener(this, 1);
        clickListener2 = new PositionClickListener(this, 2);
        clickListener3 = new PositionClickListener(this, 3);
        clickListener4 = new PositionClickListener(this, 4);
        // This must come last, after the click listeners exist, because the first executeBindings
        // pass attaches them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x40 alone passes every mask in executeBindings (0x4b,
            // 0x5c, 0x40, 0x4c), so a full pass rebinds every view.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id is the one its setter passes to notifyPropertyChanged: 11 viewModel, 4 finish,
        // 10 seekListener, 8 listener. Any other id returns false, so a variable this layout lacks
        // is reported and not applied.
        if (11 == variableId) {
            setViewModel((CutViewModel) variable);
        }
        else if (4 == variableId) {
            setFinish((View.OnClickListener) variable);
        }
        else if (10 == variableId) {
            setSeekListener((TwoSeekBar.OnRangeChangeListener) variable);
        }
        else if (8 == variableId) {
            setListener((AudioCutActivity.AudioCutControls) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CutViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps any bits still pending from other changes, so one pass covers them all.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setFinish(@Nullable View.OnClickListener finish) {
        // Held only: no view uses it, so nothing is rebound.
        this.mFinish = finish;
    }

    @Override
    public void setSeekListener(@Nullable TwoSeekBar.OnRangeChangeListener seekListener) {
        this.mSeekListener = seekListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable AudioCutActivity.AudioCutControls listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, which an observable reports when its whole value changes, triggers work;
        // any other property id is ignored.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                // Returning true tells ViewDataBinding to schedule a rebind for the bit just set.
                return markDirty(0x1L);
            case 1:
                return markDirty(0x2L);
            case 2:
                return markDirty(0x4L);
        }
        return false;
    }

    private boolean markDirty(long flag) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock means a change that arrives during this
            // pass sets fresh bits and causes another pass; it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so every view in this pass is bound from the
        // same view model and listener.
        CutViewModel viewModel = mViewModel;
        TwoSeekBar.OnRangeChangeListener seekListener = mSeekListener;
        boolean canMove = false;
        long position = 0L;
        AudioBean audio = null;
        String name = null;
        int[] amps = null;
        long duration = 0L;

        // 0x4b: isPlaying, positionField, view model or full invalidation.
        if ((dirtyFlags & 0x4bL) != 0) {
            ObservableBoolean isPlaying = viewModel != null ? viewModel.isPlaying : null;
            ObservableField<Long> positionField = viewModel != null ? viewModel.positionField : null;
            // updateRegistration stops observing whatever the slot held before and observes the
            // new object, or nothing when it is null. A new view model therefore moves the
            // subscriptions.
            updateRegistration(0, isPlaying);
            updateRegistration(1, positionField);
            // The range handles may move only while playback is off. For example, isPlaying true
            // gives canMove false, and with no view model canMove stays true.
            canMove = !(isPlaying != null && isPlaying.get());
            // safeUnbox turns a null Long into 0, so an unset position puts the progress at 0.
            position = ViewDataBinding.safeUnbox(positionField != null ? positionField.get() : null);
        }
        // 0x5c: audioBean, view model, seek listener or full invalidation; the seek bar max needs
        // the duration and the listener together.
        if ((dirtyFlags & 0x5cL) != 0) {
            MutableLiveData<AudioBean> audioBean = viewModel != null ? viewModel.audioBean : null;
            // A LiveData registration delivers changes only once a lifecycle owner has been set on
            // the binding.
            updateLiveDataRegistration(2, audioBean);
            if (audioBean != null) {
                audio = audioBean.getValue();
            }
            if (audio != null) {
                name = audio.getName();
                amps = audio.getAmps();
            }
            // A missing bean or a null duration gives 0, which becomes the range bar's maximum.
            duration = ViewDataBinding.safeUnbox(audio != null ? audio.getDuration() : null);
        }

        if ((dirtyFlags & 0x40L) != 0) {
            // The listeners are attached only on a full pass, because they never change and
            // onItemClick looks up the current mListener at click time.
            this.btnBack.setOnClickListener(clickListener1);
            this.btnPreview.setOnClickListener(clickListener2);
            this.btnCut.setOnClickListener(clickListener3);
            this.btnRemove.setOnClickListener(clickListener4);
        }
        // 0x4c leaves out the seek listener, which changes neither the name nor the waveform.
        if ((dirtyFlags & 0x4cL) != 0) {
            TextViewBindingAdapter.setText(this.tvName, name);
            BindingAdapters.setWaveData(this.waveform, amps);
        }
        if ((dirtyFlags & 0x5cL) != 0) {
            // This also runs for 0x10 alone, so a new seek listener reaches the bar together with
            // the current duration.
            BindingAdapters.setTwoSeekBarMax(this.seekBar, duration, seekListener);
        }
        if ((dirtyFlags & 0x4bL) != 0) {
            // This comes after setTwoSeekBarMax, so on a full pass the maximum is set before the
            // progress.
            BindingAdapters.setTwoSeekBarProgress(this.seekBar, canMove, position);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View viewClick) {
        AudioCutActivity.AudioCutControls listener = mListener;
        // Until a listener is set, clicks on the four buttons do nothing.
        if (listener == null) {
            return;
        }
        // The ids match those given to PositionClickListener in the constructor: 1 back, 2
        // preview, 3 cut, 4 remove.
        switch (callbackId) {
            case 1:
                listener.onBackClick();
                break;
            case 2:
                listener.onPreviewClick();
                break;
            case 3:
                listener.onCutClick();
                break;
            case 4:
                listener.onRemoveClick();
                break;
            default:
                break;
        }
    }
}
