/*
 * Keeps the audio mix screen's views in step with its variables: setters record which variable
 * changed as a dirty bit, and executeBindings applies only the view updates those bits reach. The
 * view model's isPlaying observable is watched as local field 0. A change to it reaches
 * onFieldChange, marks bit 0x1 and leads to a pass that refreshes the play button's selected
 * state. The add, play and save buttons get fixed click listeners on full invalidation. Clicks
 * read mListener at click time, so replacing the listener needs no view update.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.adapter.MixAdapter;
import com.solveren.recorder.ui.edit.AudioMixActivity;
import com.solveren.recorder.ui.state.MixViewModel;

import app.binding.BindingAdapters;
import app.listener.PositionClickListener;

/**
 * Binds activity_audio_mix (slots 0 root, 1 btnBack, 2 recyclerView, 3 btnAdd, 4 btnPlay,
 * 5 btnSave, 6 tvTitle by id). The back button gets the finish listener itself; the other buttons
 * report to onItemClick, which forwards to the current listener.
 */
public class ActivityAudioMixBindingImpl extends ActivityAudioMixBinding implements PositionClickListener.OnItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tvTitle is mapped by its id, to slot 6; it is also the only view whose tag the
        // constructor leaves untouched.
        sViewsWithIds.put(R.id.tvTitle, 6);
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

    /**
     * Dirty bits: 0x1 isPlaying (registration id 0), 0x2 view model, 0x4 finish, 0x8 listener,
     * 0x10 adapter, 0x20 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityAudioMixBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityAudioMixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, for the single observed isPlaying field, and hands
        // the typed views to the base class by slot.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[3]
            , (AppCompatImageButton) bindings[1]
            , (AppCompatButton) bindings[4]
            , (AppCompatButton) bindings[5]
            , (RecyclerView) bindings[2]
            , (AppCompatTextView) bindings[6]
            );
        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnAdd.setTag(null);
        this.btnBack.setTag(null);
        this.btnPlay.setTag(null);
        this.btnSave.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // The ids 1, 2 and 3 are the callback ids onItemClick maps to showAddDialog,
        // resumePlayback and saveMix.
        clickListener1 = new PositionClickListener(this, 1);
        clickListener2 = new PositionClickListener(this, 2);
        clickListener3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because every mask tested in executeBindings includes
            // 0x20, so this bit alone reapplies everything; it also replaces the initial -1 when
            // called from the constructor.
            mDirtyFlags = 0x20L;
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
        // The ids match those each setter passes to notifyPropertyChanged; any other id returns
        // false and changes nothing.
        if (11 == variableId) {
            setViewModel((MixViewModel) variable);
        }
        else if (4 == variableId) {
            setFinish((View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setListener((AudioMixActivity.MixActions) variable);
        }
        else if (1 == variableId) {
            setAdapter((MixAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MixViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings re-read isPlaying from the new view model and move the
            // observer onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setFinish(@Nullable View.OnClickListener finish) {
        this.mFinish = finish;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable AudioMixActivity.MixActions listener) {
        this.mListener = listener;
        synchronized(this) {
            // No mask in executeBindings contains 0x8, so the pass this schedules updates no view;
            // onItemClick picks up the new listener when a button is clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable MixAdapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change notification for local field 0 with field id 0, the watched isPlaying
        // flag, marks bit 0x1; returning true asks for a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so bits set by setters during this pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MixViewModel viewModel = mViewModel;
        View.OnClickListener finish = mFinish;
        MixAdapter adapter = mAdapter;
        boolean isPlaying = false;

        // 0x23: isPlaying, view model or full invalidation.
        if ((dirtyFlags & 0x23L) != 0) {
            ObservableBoolean viewModelIsPlaying = viewModel != null ? viewModel.isPlaying : null;
            // Re-pointing registration 0 at the current view model's isPlaying, or at null, drops
            // the observer on any earlier view model's flag. Example: setViewModel with isPlaying
            // true gives flags 0x2; this branch reads true and the last block marks btnPlay
            // selected.
            updateRegistration(0, viewModelIsPlaying);
            if (viewModelIsPlaying != null) {
                isPlaying = viewModelIsPlaying.get();
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
            this.btnAdd.setOnClickListener(clickListener1);
            this.btnPlay.setOnClickListener(clickListener2);
            this.btnSave.setOnClickListener(clickListener3);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.btnBack.setOnClickListener(finish);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Runs on full invalidation or after setAdapter (0x30); a null adapter is passed
            // through as is.
            BindingAdapters.setRecyclerConfig(this.recyclerView, adapter, null, false);
        }
        // Uses the same mask as the read above, so the default false is never applied when
        // isPlaying was not re-read. Example: setFinish alone leaves flags 0x4, which updates only
        // btnBack.
        if ((dirtyFlags & 0x23L) != 0) {
            BindingAdapters.setSelectedState(this.btnPlay, isPlaying);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View viewClick) {
        // Reads the listener at click time; with none set the click is dropped, and ids other than
        // 1 to 3 do nothing.
        AudioMixActivity.MixActions listener = mListener;
        if (listener == null) {
            return;
        }
        switch (callbackId) {
            case 1:
                listener.showAddDialog();
                break;
            case 2:
                listener.resumePlayback();
                break;
            case 3:
                listener.saveMix();
                break;
            default:
                break;
        }
    }
}
