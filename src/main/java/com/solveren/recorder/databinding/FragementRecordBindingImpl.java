/*
 * Binds the record screen's layout to a RecordViewModel and a RecordActions click proxy. Four
 * observables read from the view model (amplitude, audio, duration, isRecording) each own a local
 * slot 0–3 and a dirty bit 0x1–0x8; setViewModel adds 0x10, setClickProxy 0x20 and invalidateAll
 * 0x40. Each change sets its bits under the object lock and requests a rebind. executeBindings
 * later takes and clears the bits, reads only the values those bits select, re-registers their
 * listeners and pushes the values into the wave view, the duration text and the record button.
 * Clicks on the three buttons come back through onItemClick, which forwards them to whatever click
 * proxy is stored at click time.
 */
package com.solveren.recorder.databinding;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.widget.WaveView;

import com.blankj.utilcode.util.SizeUtils;

import app.listener.PositionClickListener;
import app.binding.BindingAdapters;
import app.recorder.common.util.TimeFormatter;

/**
 * Implements the click callback itself, so the three PositionClickListener instances made in the
 * constructor can hand clicks back to onItemClick with their numeric id.
 */
public class FragementRecordBindingImpl extends FragementRecordBinding implements PositionClickListener.OnItemClickCallback {

    /**
     * Null because the layout includes no other binding layouts; mapBindings receives it as is.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Lists views that have an id but no binding expression, each with its slot in the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // vRecordWave lands in slot 7, which the constructor passes to the base as its FrameLayout
        // argument.
        sViewsWithIds.put(R.id.vRecordWave, 7);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll then replaces this with 0x40.
     */
    private long mDirtyFlags = -1;

    /**
     * The root and the two views below are not among the views handed to the base constructor, so
     * this class keeps its own references to them.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    @NonNull
    private final WaveView mboundView1;

    @NonNull
    private final AppCompatTextView mboundView2;


    /**
     * The three click listeners are created once in the constructor and attached to the buttons
     * only in the 0x40 pass of executeBindings.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    @Nullable
    private final View.OnClickListener mCallback3;

    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings walks root and fills an 8-slot array, taking slot 7 from sViewsWithIds and the
     * rest from the views' binding tags, before the private constructor unpacks it.
     */
    public FragementRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragementRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local slots, matching ids 0–3 in onFieldChange and in
        // the updateRegistration calls.
        super(bindingComponent, root, 4
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
                , (android.view.View) bindings[3]
                , (android.widget.FrameLayout) bindings[7]
        );
        // Tags are cleared once mapBindings has used them to find each view.
        this.stopBtn.setTag(null);
        this.recordBtn.setTag(null);
        this.callBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.solveren.recorder.ui.widget.WaveView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.waveView.setTag(null);
        // Links root to this binding so the binding can later be looked up from the view.
        setRootTag(root);

        // The ids 1, 2 and 3 given here are the cases that onItemClick switches on.
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);

        // Sets 0x40, which is part of every mask in executeBindings, so the first pass fills every
        // view. With no view model yet, amplitude and duration unbox to 0, the audio path counts
        // as empty and the record button is unselected.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit counts as pending, including 0x20 from a click proxy change.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them, because 0x40 alone selects every branch of
            // executeBindings.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so a caller setting variables
        // generically can tell the value was ignored; 11 and 8 are the same ids that setViewModel
        // and setClickProxy pass to notifyPropertyChanged.
        boolean variableSet = true;
        if (11 == variableId) {

            setViewModel((com.solveren.recorder.ui.state.RecordViewModel) variable);
        } else if (8 == variableId) {

            setClickProxy((com.solveren.recorder.ui.record.RecordFragment.RecordActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solveren.recorder.ui.state.RecordViewModel ViewModel) {

        // The field is written before the bit is set, so the pass that sees 0x10 reads the new
        // model. Because 0x10 is in all four observable masks, every observable is re-read and its
        // listener moves to the new model's fields.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setClickProxy(@Nullable com.solveren.recorder.ui.record.RecordFragment.RecordActions ClickProxy) {

        // 0x20 appears in no mask of executeBindings: the proxy is read in onItemClick at click
        // time, so the rebind requested here changes no view.
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration in executeBindings; an unknown slot returns false and queues
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAmplitude((androidx.databinding.ObservableField<Integer>) object, fieldId);
            case 1:
                return onChangeViewModelAudio((androidx.lifecycle.MutableLiveData<com.solveren.recorder.data.bean.AudioBean>) object, fieldId);
            case 2:
                return onChangeViewModelDuration((androidx.databinding.ObservableField<Long>) object, fieldId);
            case 3:
                return onChangeViewModelIsRecording((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAmplitude(androidx.databinding.ObservableField<Integer> ViewModelAmplitude, int fieldId) {
        // Only fieldId 0, the whole-value change these observables report, marks the slot dirty.
        // Returning true lets the base schedule a rebind, while false drops the event. The three
        // handlers below follow the same pattern.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAudio(androidx.lifecycle.MutableLiveData<com.solveren.recorder.data.bean.AudioBean> ViewModelAudio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDuration(androidx.databinding.ObservableField<Long> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsRecording(androidx.databinding.ObservableBoolean ViewModelIsRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared in one locked step, so a change that arrives during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelAmplitudeInt = 0;
        androidx.databinding.ObservableField<Integer> viewModelAmplitude = null;
        java.lang.Long viewModelDurationGet = null;
        androidx.databinding.ObservableField<java.lang.Long> viewModelDuration = null;
        long dataBindingViewModelDurationSafeUnboxViewModelDurationGet = 0;
        androidx.databinding.ObservableBoolean viewModelIsRecording = null;
        java.lang.String viewModelDurationText = null;
        boolean viewModelAudioPath = false;
        androidx.lifecycle.MutableLiveData<com.solveren.recorder.data.bean.AudioBean> viewModelAudio = null;
        com.solveren.recorder.ui.state.RecordViewModel viewModel = mViewModel;
        java.lang.Integer viewModelAmplitudeGet = null;
        com.solveren.recorder.data.bean.AudioBean viewModelAudioValue = null;
        java.lang.String viewModelAudioValuePath = null;
        boolean viewModelIsRecordingGet = false;

        // 0x5f is the union of the four observable bits, 0x10 and 0x40, so a pass with only 0x20
        // set reads nothing.
        if ((dirtyFlags & 0x5fL) != 0) {


            // Example: an amplitude change leaves dirtyFlags at 0x1. Since 0x51 & 0x1 is non-zero
            // this branch runs, while 0x52, 0x54, 0x58 and 0x40 all miss, so only setWaveDataValue
            // is called below.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amplitude
                        viewModelAmplitude = viewModel.amplitude;
                    }
                    // Registering even when the field is null lets slot 0 follow a replaced or
                    // cleared view model; passing null drops the old listener.
                    updateRegistration(0, viewModelAmplitude);


                    // safeUnbox turns a null get() result into 0, so a missing amplitude reaches
                    // the wave view as 0.
                    if (viewModelAmplitude != null) {
                        // read viewModel.amplitude.get()
                        viewModelAmplitudeGet = viewModelAmplitude.get();
                    }

                    // read safeUnbox(viewModel.amplitude.get())
                    viewModelAmplitudeInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAmplitudeGet);
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.audio
                        viewModelAudio = viewModel.audio;
                    }
                    // LiveData uses its own registration call, and slot 1 then reports value
                    // changes through onChangeViewModelAudio.
                    updateLiveDataRegistration(1, viewModelAudio);


                    if (viewModelAudio != null) {
                        // read viewModel.audio.getValue()
                        viewModelAudioValue = viewModelAudio.getValue();
                    }


                    // viewModelAudioPath ends up true when the model, the LiveData, its value or
                    // the path is null, or when the path is empty. For example, a null value
                    // leaves the path null and isEmpty returns true.
                    if (viewModelAudioValue != null) {
                        // read viewModel.audio.getValue().getPath()
                        viewModelAudioValuePath = viewModelAudioValue.getPath();
                    }

                // read TextUtils.isEmpty(viewModel.audio.getValue().getPath())
                viewModelAudioPath = android.text.TextUtils.isEmpty(viewModelAudioValuePath);
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.duration
                        viewModelDuration = viewModel.duration;
                    }
                    updateRegistration(2, viewModelDuration);


                    // A null duration unboxes to 0 before formatting, so the text view shows the
                    // formatter's output for 0 instead of being cleared.
                    if (viewModelDuration != null) {
                        // read viewModel.duration.get()
                        viewModelDurationGet = viewModelDuration.get();
                    }

                    // read safeUnbox(viewModel.duration.get())
                    dataBindingViewModelDurationSafeUnboxViewModelDurationGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDurationGet);
                    // read TimeFormatter.formatDuration(safeUnbox(viewModel.duration.get()), true)
                    viewModelDurationText = TimeFormatter.formatDuration(dataBindingViewModelDurationSafeUnboxViewModelDurationGet, true);
            }
            if ((dirtyFlags & 0x58L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isRecording
                        viewModelIsRecording = viewModel.isRecording;
                    }
                    // If the model or the field is null, viewModelIsRecordingGet stays false and
                    // the record button is shown unselected.
                    updateRegistration(3, viewModelIsRecording);


                    if (viewModelIsRecording != null) {
                        // read viewModel.isRecording.get()
                        viewModelIsRecordingGet = viewModelIsRecording.get();
                    }
            }
        }
        // Runs only after invalidateAll. The listeners and the background depend on no variable,
        // so later passes leave them alone.
        if ((dirtyFlags & 0x40L) != 0) {

            this.stopBtn.setOnClickListener(mCallback2);
            this.recordBtn.setOnClickListener(mCallback1);
            this.callBtn.setOnClickListener(mCallback3);
            GradientDrawable waveBackground = new GradientDrawable();
            // A fixed colour int with an 8 dp corner radius, converted to pixels for the current
            // screen density.
            waveBackground.setColor(-15987697);
            waveBackground.setCornerRadius(SizeUtils.dp2px(8.0F));
            this.waveView.setBackground(waveBackground);
        }
        // Each view update reuses the mask of the branch that computed its value, so a value is
        // pushed only when it was read in this pass.
        if ((dirtyFlags & 0x58L) != 0) {

            BindingAdapters.setSelectedState(this.recordBtn, viewModelIsRecordingGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // When both run, as after setViewModel or invalidateAll, the wave reset is applied
            // before the amplitude value below.
            BindingAdapters.setWaveReset(this.mboundView1, viewModelAudioPath);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            BindingAdapters.setWaveDataValue(this.mboundView1, viewModelAmplitudeInt);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDurationText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onItemClick(int viewId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy
        com.solveren.recorder.ui.record.RecordFragment.RecordActions clickProxy = mClickProxy;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        // With a null proxy the click is ignored. Only ids 1, 2 and 3, the ones given to the
        // listeners in the constructor, are handled; any other id does nothing.
        switch(viewId) {
            case 1:
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {






                    clickProxy.onRecordClick();



                }
                break;
            case 2:
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {






                    clickProxy.onStopClick();



                }
                break;
            case 3:
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {






                    clickProxy.onBackClick();



                }
                break;
        }
    }
}
