/*
 * Connects the login screen's check box, two text views and a click target to a LoginViewModel and
 * a LoginClickHandler. executeBindings observes viewModel.agreedEvent in observed-field slot 0 and
 * pushes its value into the box. An inverse listener carries the user's toggles back into that
 * LiveData. Setters and LiveData changes OR bits into mDirtyFlags and request a rebind, and each
 * pass applies only the parts its bits cover. LiveData changes arrive only once the caller has
 * given the binding a lifecycle owner.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.login.LoginFragment;
import com.solveren.recorder.ui.state.LoginViewModel;

import app.listener.PositionClickListener;

/**
 * Binds the login screen: the agreement check box two-way with viewModel.agreedEvent, and the
 * agreement, privacy and WeChat sign-in clicks to the listener.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements PositionClickListener.OnItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have no expressions; they get slots 5 to 8 so the parent can expose them as
        // fields.
        sViewsWithIds.put(R.id.headView, 5);
        sViewsWithIds.put(R.id.titleView, 6);
        sViewsWithIds.put(R.id.viewDivider, 7);
        sViewsWithIds.put(R.id.tvDesc, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Writes the box's checked state back into viewModel.agreedEvent; CompoundButtonBindingAdapter
     * calls it from the box's OnCheckedChangeListener.
     */
    private final InverseBindingListener cbSavePassAndroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = cbSavePass.isChecked();
            LoginViewModel viewModel = mViewModel;
            // With no view model or no agreedEvent the toggle is dropped, and the box stays out of
            // step with the model until the next pass.
            if (viewModel != null && viewModel.agreedEvent != null) {
                // Runs on the main thread from the check box callback, as setValue requires. The
                // LiveData change then sets bit 0x1, and the rebind's setChecked finds the box
                // already in that state.
                viewModel.agreedEvent.setValue(checked);
            }
        }
    };

    /**
     * Dirty bits: 0x1 viewModel.agreedEvent (registration 0), 0x2 view model, 0x4 listener,
     * 0x8 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0–4 come from the binding tags, 5–8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the one LiveData slot used for agreedEvent.
        super(bindingComponent, root, 1
            , (AppCompatCheckBox) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (AppCompatImageView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (View) bindings[7]
            );
        this.cbSavePass.setTag(null);
        this.cl.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFindPass.setTag(null);
        this.tvSingUp.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // Ids match the cases in onItemClick; executeBindings attaches 1 to tvFindPass, 2 to
        // tvSingUp and 3 to cl.
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone stands for a full pass; the 0xb masks include it, so the first pass also
            // registers agreedEvent and sets the box.
            mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // 11 view model, 8 listener
        if (11 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else if (8 == variableId) {
            setListener((LoginFragment.LoginClickHandler) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that this layout lacks the
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read agreedEvent from the new model and move the
            // observer to it; a null model unregisters slot 0 and unchecks the box.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable LoginFragment.LoginClickHandler Listener) {
        // Clicks read mListener when they happen, so no view work depends on 0x4.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and only slot 0 is used
        // here.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgreedEvent((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAgreedEvent(MutableLiveData<Boolean> ViewModelAgreedEvent, int fieldId) {
        // fieldId 0 is the whole-value change that a LiveData observer reports; returning true
        // tells the base class to request a rebind.
        if (fieldId == 0) {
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
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps bits set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        boolean viewModelAgreedEventValue = false;

        // 0xb = agreedEvent, view model or full invalidation.
        if ((dirtyFlags & 0xbL) != 0) {
            // Example: after agreedEvent changes, the flags are 0x1, and 0x1 & 0xb = 0x1, so this
            // block runs while the 0x8 listener block is skipped.
            MutableLiveData<Boolean> viewModelAgreedEvent = null;
            if (viewModel != null) {
                viewModelAgreedEvent = viewModel.agreedEvent;
            }
            // Moves slot 0's observer to the current agreedEvent and drops the one on any earlier
            // object; passing null only unregisters.
            updateLiveDataRegistration(0, viewModelAgreedEvent);
            // A null view model or value leaves the box unchecked.
            viewModelAgreedEventValue = ViewDataBinding.safeUnbox(
                    viewModelAgreedEvent != null ? viewModelAgreedEvent.getValue() : null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The inverse listener is installed on full passes only; the null argument means no
            // other OnCheckedChangeListener is chained in front of it.
            CompoundButtonBindingAdapter.setListeners(this.cbSavePass, (CompoundButton.OnCheckedChangeListener) null, cbSavePassAndroidCheckedAttrChanged);
            this.cl.setOnClickListener(mCallback3);
            this.tvFindPass.setOnClickListener(mCallback1);
            this.tvSingUp.setOnClickListener(mCallback2);
        }
        // This runs after the block above, so on the first pass the box is set with the inverse
        // listener already attached.
        if ((dirtyFlags & 0xbL) != 0) {
            // Only changes the box when the state differs, so the write-back does not loop.
            CompoundButtonBindingAdapter.setChecked(this.cbSavePass, viewModelAgreedEventValue);
        }
    }
    // callback impls: 1 user agreement, 2 privacy policy, 3 WeChat sign-in
    @Override
    public final void onItemClick(int callbackId, View viewClick) {
        // Copied into a local so a concurrent setListener cannot null it between the check and the
        // call.
        LoginFragment.LoginClickHandler listener = mListener;
        if (listener == null) {
            return;
        }
        switch(callbackId) {
            case 1:
                listener.onUserAgreementClick();
                break;
            case 2:
                listener.onPrivacyPolicyClick();
                break;
            case 3:
                listener.onLoginClick();
                break;
            default:
                // Ids outside 1 to 3 are ignored.
                break;
        }
    }
}
