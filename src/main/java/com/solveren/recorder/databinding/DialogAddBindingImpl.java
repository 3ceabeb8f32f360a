/*
 * Attaches fixed click listeners to the dialog's two buttons on the first full binding pass, and
 * forwards each click to the listener current at that moment. Because the listener is read at
 * click time, setListener only records a dirty bit and schedules a pass that updates no view.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.ui.widget.dialog.AddDialog;

import app.listener.PositionClickListener;

/**
 * Binds dialog_add (slots 0 root, 1 btnImport, 2 btnCancel). Both buttons report to onItemClick,
 * which forwards to the current listener.
 */
public class DialogAddBindingImpl extends DialogAddBinding implements PositionClickListener.OnItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is mapped by id; the root and both buttons come from their slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    @NonNull
    private final View.OnClickListener clickListener1;
    @NonNull
    private final View.OnClickListener clickListener2;

    /**
     * Dirty bits: 0x1 listener, 0x2 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public DialogAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the cancel button and slot 1 the import button, matching the base
        // constructor's order of cancel then import.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[2]
            , (AppCompatButton) bindings[1]
            );
        rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnImport.setTag(null);
        this.btnCancel.setTag(null);
        setRootTag(root);
        // Callback id 1 is import and 2 is cancel, as mapped in onItemClick.
        clickListener1 = new PositionClickListener(this, 1);
        clickListener2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Full invalidation is the only bit executeBindings tests, so it is what attaches the
            // click listeners.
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
        // 8 is the id setListener reports through notifyPropertyChanged; other ids return false.
        if (8 == variableId) {
            setListener((AddDialog.AddActions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable AddDialog.AddActions listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings; the new listener takes effect through
            // onItemClick, not through a view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The dialog watches no observable, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on full invalidation; the same listener objects stay attached afterwards.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnImport.setOnClickListener(clickListener1);
            this.btnCancel.setOnClickListener(clickListener2);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View viewClick) {
        AddDialog.AddActions listener = mListener;
        // A click with no listener set is dropped, and ids other than 1 and 2 fall to the default
        // case and do nothing.
        if (listener == null) {
            return;
        }
        switch (callbackId) {
            case 1:
                listener.onImportClick();
                break;
            case 2:
                listener.onCancelClick();
                break;
            default:
                break;
        }
    }
}
