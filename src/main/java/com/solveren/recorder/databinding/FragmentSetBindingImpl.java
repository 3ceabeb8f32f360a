/*
 * Fills two text views from a SetViewModel, the user's name from userInfo in mboundView2 and the
 * version string in mboundView3, and forwards the back and clear clicks to a SetActions listener.
 * executeBindings keeps one LiveData observer per slot, 0 for userInfo and 1 for version, so a
 * change to either sets only its own bit and refreshes only its own text. Setters and observer
 * callbacks OR bits into mDirtyFlags and request a rebind, and each pass reads and clears them
 * under the lock. LiveData changes arrive only once the binding has a lifecycle owner.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.UserInfoBean;
import com.solveren.recorder.ui.set.SetFragment;
import com.solveren.recorder.ui.state.SetViewModel;

import app.listener.PositionClickListener;

/**
 * Binds the settings screen: the user's name and the version from the view model, and the back
 * and clear-data clicks to the listener.
 */
public class FragmentSetBindingImpl extends FragmentSetBinding implements PositionClickListener.OnItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have no expressions; they are placed in slots 5 to 11 so the parent can
        // expose them.
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.topDivider, 6);
        sViewsWithIds.put(R.id.firstRow, 7);
        sViewsWithIds.put(R.id.fourthRow, 8);
        sViewsWithIds.put(R.id.secondRow, 9);
        sViewsWithIds.put(R.id.sixthRow, 10);
        sViewsWithIds.put(R.id.thirdRow, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final AppCompatTextView mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * Dirty bits: 0x1 viewModel.userInfo (registration 0), 0x2 viewModel.version (registration 1),
     * 0x4 view model, 0x8 listener, 0x10 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public FragmentSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0–4 come from the binding tags, 5–11 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: the observer slots for userInfo and version.
        super(bindingComponent, root, 2
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[7]
            , (View) bindings[8]
            , (View) bindings[9]
            , (View) bindings[10]
            , (View) bindings[11]
            , (View) bindings[6]
            );
        this.backButton.setTag(null);
        this.clearButton.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView2 and mboundView3 stay private to this class and are written only by
        // executeBindings.
        mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // Ids match onItemClick; executeBindings attaches 1 to backButton and 2 to clearButton.
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 alone stands for a full pass; both text masks, 0x15 and 0x16, include it, so
            // the first pass registers both LiveData and sets both texts.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unmatched ids leave this false, so the caller can tell that this layout lacks the
        // variable.
        boolean variableSet = true;
        // 11 view model, 8 listener
        if (11 == variableId) {
            setViewModel((SetViewModel) variable);
        }
        else if (8 == variableId) {
            setListener((SetFragment.SetActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both text masks, so a new model re-registers both slots and refreshes both
            // texts, and a null model empties them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable SetFragment.SetActions Listener) {
        // Clicks read mListener when they happen, so no view work depends on 0x8.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot numbers match the updateLiveDataRegistration calls in executeBindings:
                // 0 for userInfo, 1 for version.
                return onChangeViewModelUserInfo((MutableLiveData<UserInfoBean>) object, fieldId);
            case 1 :
                return onChangeViewModelVersion((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(MutableLiveData<UserInfoBean> ViewModelUserInfo, int fieldId) {
        // fieldId 0 is the whole-value change that LiveData reports; returning true makes the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersion(MutableLiveData<String> ViewModelVersion, int fieldId) {
        // Only 0x2 is set, so the next pass recomputes the version text and leaves the name alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps any bit set during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SetViewModel viewModel = mViewModel;
        String viewModelUserInfoName = null;
        String viewModelVersionValue = null;

        // 0x15 = userInfo, view model or full invalidation.
        if ((dirtyFlags & 0x15L) != 0) {
            // Example: after userInfo changes, the flags are 0x1; 0x1 & 0x15 = 0x1 runs this
            // block, while 0x1 & 0x16 = 0 skips the version block.
            MutableLiveData<UserInfoBean> viewModelUserInfo = null;
            if (viewModel != null) {
                viewModelUserInfo = viewModel.userInfo;
            }
            // Registering even when the model is null drops any observer left on a previous
            // model's userInfo.
            updateLiveDataRegistration(0, viewModelUserInfo);
            UserInfoBean viewModelUserInfoValue = viewModelUserInfo != null ? viewModelUserInfo.getValue() : null;
            // No user leaves the name null, which setText shows as empty.
            if (viewModelUserInfoValue != null) {
                viewModelUserInfoName = viewModelUserInfoValue.getName();
            }
        }
        // 0x16 = version, view model or full invalidation.
        if ((dirtyFlags & 0x16L) != 0) {
            MutableLiveData<String> viewModelVersion = null;
            if (viewModel != null) {
                viewModelVersion = viewModel.version;
            }
            // Same move for slot 1, so a replaced model stops feeding the old version LiveData.
            updateLiveDataRegistration(1, viewModelVersion);
            // A null model or null value leaves the version text null as well.
            if (viewModelVersion != null) {
                viewModelVersionValue = viewModelVersion.getValue();
            }
        }
        // The click listeners never change after creation, so only a full pass sets them.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
            this.clearButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // This runs only when a name-related bit is dirty, so a version change alone never
            // rewrites this text.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelUserInfoName);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current one.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelVersionValue);
        }
    }
    // callback impls: 1 back, 2 clear data
    @Override
    public final void onItemClick(int callbackId, View viewClick) {
        // Copied into a local so a concurrent setListener cannot null it between the check and the
        // call.
        SetFragment.SetActions listener = mListener;
        if (listener == null) {
            return;
        }
        switch(callbackId) {
            case 1:
                listener.onBackClick();
                break;
            case 2:
                listener.onClearClick();
                break;
            default:
                // Ids other than 1 and 2 are ignored.
                break;
        }
    }
}
