/*
 * Keeps the web screen's title, back button and WebView container in step with its variables.
 * Setters mark dirty bits and schedule executeBindings, which applies only the updates those bits
 * reach. The view model's title LiveData is observed as local field 0. A new title value comes
 * back through onFieldChange, sets bit 0x1 and triggers a pass that rewrites tvTitle.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.solveren.recorder.ui.state.WebViewModel;

import app.binding.BindingAdapters;

/**
 * Binds the web screen: the title from vm.title, the finish listener on the back button, and the
 * activity's WebView into flContainer.
 */
public class ActivityWebBindingImpl extends ActivityWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is mapped by id; all four views come from mapBindings by slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Dirty bits: 0x1 vm.title (registration 0), 0x2 view model, 0x4 finish, 0x8 web view,
     * 0x10 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 root, 1 ivBack, 2 tvTitle, 3 flContainer
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[3]
            , (AppCompatImageButton) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.flContainer.setTag(null);
        this.ivBack.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with the full-invalidation bit, which every mask in
        // executeBindings includes, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // 11 vm, 4 finish, 12 webView
        if (11 == variableId) {
            setViewModel((WebViewModel) variable);
        }
        else if (4 == variableId) {
            setFinish((View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setWebView((WebView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WebViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setFinish(@Nullable View.OnClickListener Finish) {
        this.mFinish = Finish;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setWebView(@Nullable WebView WebView) {
        this.mWebView = WebView;
        synchronized(this) {
            // Bit 0x8 is acted on only when the WebView is non-null, so setting null leaves the
            // container's contents as they are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title LiveData; the cast holds because executeBindings
                // registers nothing else at that index.
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        // Marks the title dirty and returns true so a rebind follows; other field ids are ignored.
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
            // Swaps the flags out under the lock, so bits set by setters during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebViewModel viewModel = mViewModel;
        View.OnClickListener finish = mFinish;
        WebView webView = mWebView;
        String viewModelTitleValue = null;

        // 0x13 = title, view model or full invalidation.
        if ((dirtyFlags & 0x13L) != 0) {
            MutableLiveData<String> viewModelTitle = null;
            if (viewModel != null) {
                viewModelTitle = viewModel.title;
            }
            // Moves registration 0 to the current view model's title, or clears it when there is
            // none, so a replaced view model's title stops driving tvTitle. Example: setViewModel
            // gives flags 0x2, and this branch reads the title's current value for the block
            // below.
            updateLiveDataRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleValue = viewModelTitle.getValue();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Runs on 0x4 or full invalidation; a null finish clears the back button's click
            // listener.
            this.ivBack.setOnClickListener(finish);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // When the view model or its title is null this writes null, so tvTitle is cleared
            // rather than left showing the old text.
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleValue);
        }
        // setWebView would add a null child, so the container is left alone until a WebView is set.
        if ((dirtyFlags & 0x18L) != 0 && webView != null) {
            BindingAdapters.setWebView(this.flContainer, webView);
        }
    }
}
