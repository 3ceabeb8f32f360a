/*
 * Binds a row of the selection list: the name, duration and create time of one AudioBean, written
 * only when the audio is set or the binding is invalidated. setAudio marks a dirty bit and asks
 * for a rebind. executeBindings clears the bits under the lock and writes the three texts. The
 * check view is held in the binding but never written here.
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

import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;

import app.binding.BindingAdapters;

/**
 * Binds items_select_audio (slots 0 container, 1 tvName, 2 tvDuration, 3 tvTime, 4 ivCheck by
 * id). Clicks are left to the adapter's item click on the row.
 */
public class ItemsSelectAudioBindingImpl extends ItemsSelectAudioBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // ivCheck has no binding tag, so mapBindings finds it by id and puts it in slot 4. The
        // other four views are found by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCheck, 4);
    }

    /**
     * Dirty bits: 0x1 audio, 0x2 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ItemsSelectAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the four tagged views plus ivCheck.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemsSelectAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageButton) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        // Only the four tagged views have their tags cleared. ivCheck is left alone because it was
        // found by id, not by tag.
        this.container.setTag(null);
        this.tvName.setTag(null);
        this.tvDuration.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets the full bit, so the first rebind writes all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The full bit is 0x2 here, one bit above the single variable bit.
            mDirtyFlags = 0x2L;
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
        // Only id 2, the same id setAudio notifies, belongs to this binding. Any other id returns
        // false.
        if (2 == variableId) {
            setAudio((AudioBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAudio(@Nullable AudioBean audio) {
        this.audio = audio;
        synchronized(this) {
            // The rebind reads this.audio, which was stored just above, so the value is in place
            // before the bit is seen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits together keeps a setAudio call made during the update
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioBean audio = this.audio;
        String name = null;
        long duration = 0L;
        long createTime = 0L;

        // 0x3 covers the audio bit and the full bit. With a null audio the name stays null and
        // duration and create time stay 0, so the views receive null and 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (audio != null) {
                name = audio.getName();
            }
            duration = ViewDataBinding.safeUnbox(audio != null ? audio.getDuration() : null);
            createTime = ViewDataBinding.safeUnbox(audio != null ? audio.getCreateTime() : null);
        }
        // Same mask as the step above, so the values written are the ones just computed. When
        // neither bit is set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, name);
            BindingAdapters.setDurationText(this.tvDuration, duration);
            BindingAdapters.setTimeText(this.tvTime, createTime);
        }
    }
}
