/*
 * Maps the seven views of an audio row into the binding and records, as dirty bits, which of
 * audio, selected and editable changed. On the next rebind it writes only the changed values into
 * the views through the binding adapters. Each setter stores its value, marks its bit, notifies
 * its property id and asks for a rebind. executeBindings then takes and clears the bits under the
 * lock and updates the matching views. The full-invalidation bit makes every group update, which
 * is how the first bind fills all views.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.ui.widget.swipemenu.SwipeMenuLayout;

import app.binding.BindingAdapters;

/**
 * Binds one row of the home list: name, date and duration of the audio, the selected look of the
 * row in edit mode, and the swipe menu that the row's one-off highlight opens. Clicks are wired by
 * the adapter.
 */
public class ItemAudioBindingImpl extends ItemAudioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views looked up by id, so mapBindings finds all seven views
        // through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Dirty bits: 0x1 audio, 0x2 selected, 0x4 editable, 0x8 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ItemAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, one per bound view. The private constructor casts each slot to its view
        // type, so the slot order must match the layout's tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[6]
                , (ConstraintLayout) bindings[1]
                , (SwipeMenuLayout) bindings[0]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatImageButton) bindings[5]
        );
        // The tags that mapBindings used to find the views are cleared. The root then gets the
        // binding as its tag, so the binding can be found from the view.
        this.btnDelete.setTag(null);
        this.container.setTag(null);
        this.swipeMenu.setTag(null);
        this.tvDuration.setTag(null);
        this.tvName.setTag(null);
        this.tvTime.setTag(null);
        this.btnPlay.setTag(null);
        setRootTag(root);
        // Starts with every group dirty, so the first executeBindings fills all views even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because the full bit alone is enough: every group in
            // executeBindings tests it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These are the same ids that the setters pass to notifyPropertyChanged. Any other id
        // returns false, so the caller knows the variable is not this binding's.
        if (2 == variableId) {
            setAudio((AudioBean) variable);
        } else if (5 == variableId) {
            setSelected((Boolean) variable);
        } else if (7 == variableId) {
            setEditable((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAudio(@Nullable AudioBean audio) {
        // The value is stored before the bit is set, so a rebind that sees the bit also reads the
        // new value.
        this.audio = audio;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setEditable(@Nullable Boolean editable) {
        this.editable = editable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the bits in one locked step means a setter that runs during the
            // update marks a fresh bit. It then gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioBean audio = this.audio;
        // 0x9 is the audio bit plus the full bit. A null audio gives a null name, and safeUnbox
        // turns a missing duration or create time into 0, so the adapters get 0 rather than null.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, audio != null ? audio.getName() : null);
            BindingAdapters.setDurationText(this.tvDuration, ViewDataBinding.safeUnbox(audio != null ? audio.getDuration() : null));
            BindingAdapters.setTimeText(this.tvTime, ViewDataBinding.safeUnbox(audio != null ? audio.getCreateTime() : null));
        }
        // 0xa is the selected bit plus the full bit. The selected flag opens or closes the swipe
        // menu, and null unboxes to false.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setSwipeMenuOpen(this.swipeMenu, ViewDataBinding.safeUnbox(selected));
        }
        // 0xc is the editable bit plus the full bit. The editable flag drives the container's
        // selected state, and null unboxes to false.
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setSelectedState(this.container, ViewDataBinding.safeUnbox(editable));
        }
    }
}
