/*
 * Connects the home screen's views to four variables. The adapter and item decoration are pushed
 * into the RecyclerView through BindingAdapters.setRecyclerConfig, the listener receives the
 * button callbacks, and the view model is stored without touching any view. The constructor pulls
 * eight views out of the layout, creates three fixed click callbacks, and forces a full first
 * pass. Setters OR bits into mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, then reapplies only the parts they mark.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.ui.adapter.AudioAdapter;
import com.solveren.recorder.ui.home.HomeFragment;
import com.solveren.recorder.ui.state.HomeViewModel;

import app.binding.BindingAdapters;
import app.listener.PositionClickListener;

/**
 * Binds the home screen: the list's adapter and decoration, and the record, add and settings
 * buttons, which report back here through PositionClickListener with ids 1 to 3.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements PositionClickListener.OnItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so every view is found through the layout's binding tags, giving the
        // eight slots used below.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatButton mboundView7;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Dirty bits: 0x1 view model, 0x2 adapter, 0x4 item decoration, 0x8 listener, 0x10 full
     * invalidation. The view model binds no view.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the six views the parent exposes, and the button kept privately
        // in slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageButton) bindings[2]
                , (AppCompatImageView) bindings[3]
                , (RecyclerView) bindings[4]
                , (View) bindings[5]
                , (View) bindings[6]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Each setTag(null) clears the binding tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView7 = (AppCompatButton) bindings[7];
        this.mboundView7.setTag(null);
        this.header.setTag(null);
        this.menu.setTag(null);
        this.searchAction.setTag(null);
        this.recyclerView.setTag(null);
        this.viewDivider.setTag(null);
        this.viewEmpty.setTag(null);
        setRootTag(root);
        // Ids 1 to 3 are the cases onItemClick switches on; executeBindings attaches them to
        // mboundView7, searchAction and menu.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone marks a full pass; both checks in executeBindings include it, so the
            // first pass sets the click listeners and configures the list.
            mDirtyFlags = 0x10L;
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
        // The ids come from the module's BR class: 11 view model, 1 adapter, 3 item decoration, 8
        // listener. Any other id returns false, so the caller can tell that this layout lacks the
        // variable.
        if (11 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else if (1 == variableId) {
            setAdapter((AudioAdapter) variable);
        } else if (3 == variableId) {
            setItemDecoration((RecyclerView.ItemDecoration) variable);
        } else if (8 == variableId) {
            setListener((HomeFragment.HomeClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        // Only stored: it sets no dirty bit and schedules no rebind, because no view reads it.
        this.mViewModel = viewModel;
    }

    @Override
    public void setAdapter(@Nullable AudioAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs observers of this binding's property 1. requestRebind
        // schedules executeBindings, so several setter calls before the next pass are applied in a
        // single pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration) {
        this.mItemDecoration = itemDecoration;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Same pattern as setAdapter, with bit 0x4 and property 3.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable HomeFragment.HomeClickHandler listener) {
        // The listener is read at click time, so a new one needs no rebind.
        this.mListener = listener;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter running during this
            // pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are fixed objects created in the constructor, so they are set only on a
        // full pass and never need re-setting.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView7.setOnClickListener(mCallback1);
            this.searchAction.setOnClickListener(mCallback2);
            this.menu.setOnClickListener(mCallback3);
        }
        // setRecyclerConfig configures the list only while it has no adapter yet.
        if ((dirtyFlags & 0x16L) != 0) {
            // Reached for adapter 0x2, decoration 0x4 or full 0x10, which together make 0x16. For
            // example, setItemDecoration alone leaves 0x4, and 0x4 & 0x16 = 0x4, so the list gets
            // both current values.
            BindingAdapters.setRecyclerConfig(this.recyclerView, mAdapter, mItemDecoration, true);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // Copied into a local so a concurrent setListener cannot null it between the check and the
        // call.
        HomeFragment.HomeClickHandler listener = mListener;
        if (listener == null) {
            return;
        }
        switch (callbackId) {
            case 1:
                listener.onRecordClick();
                break;
            case 2:
                listener.onAddClick();
                break;
            case 3:
                listener.onSettingsClick();
                break;
            // Ids outside 1 to 3 are ignored.
            default:
                break;
        }
    }
}
