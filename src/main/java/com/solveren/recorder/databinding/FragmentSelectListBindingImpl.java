/*
 * Implements the select-list binding by mapping the root and one RecyclerView, then handing the
 * current adapter and item decoration to BindingAdapters.setRecyclerConfig on each pass. The
 * adapter and decoration setters mark a dirty bit and request a rebind. The view model is only
 * stored and never drives a view update. Nothing is observed, so onFieldChange has no cases.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.ui.adapter.AudioSelectAdapter;
import com.solveren.recorder.ui.state.ListViewModel;

import app.binding.BindingAdapters;

public class FragmentSelectListBindingImpl extends FragmentSelectListBinding  {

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
    @NonNull
    private final RecyclerView recyclerView;

    /**
     * Bits are 0x1 item decoration, 0x4 adapter and 0x8 full refresh. The field begins with every
     * bit set, and the constructor narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecyclerView.ItemDecoration itemDecoration = mItemDecoration;
        AudioSelectAdapter adapter = mAdapter;

        // 0xd covers all three bits. For example, setAdapter sets 0x4, and 0x4 & 0xd is non-zero,
        // so the adapter and the current decoration (possibly null) are applied together.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setRecyclerConfig(this.recyclerView, adapter, itemDecoration, false);
        }
    }

    public FragmentSelectListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSelectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, since no field of the view model is watched.
        super(bindingComponent, root, 0
            );
        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Requests the first pass, so the RecyclerView is configured with a null adapter and
        // decoration even if no setter is ever called.
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Known ids are 3, 11 and 1; any other id returns false.
        if (3 == variableId) {
            setItemDecoration((RecyclerView.ItemDecoration) variable);
        }
        else if (11 == variableId) {
            setViewModel((ListViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((AudioSelectAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemDecoration(@Nullable RecyclerView.ItemDecoration ItemDecoration) {
        this.mItemDecoration = ItemDecoration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ListViewModel ViewModel) {
        // Only stores the value. No dirty bit, notification or rebind follows, and executeBindings
        // never reads it.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setAdapter(@Nullable AudioSelectAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because there are no registered observables to react to.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
