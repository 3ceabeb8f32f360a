/*
 * Declares the web screen's view handles and its three bindable variables (view model, finish
 * listener and WebView), plus static factories that inflate or bind activity_web.
 * ActivityWebBindingImpl supplies the setters, which store a value and schedule a rebind. During
 * binding it also places the WebView set here into flContainer. The getters return the last stored
 * values.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.state.WebViewModel;

/**
 * Binding for activity_web: a back button, the page title, and the container that receives the
 * activity's WebView.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
    /**
     * Receives the WebView set on this binding, passed to BindingAdapters.setWebView when binding
     * runs.
     */
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final AppCompatImageButton ivBack;
    @NonNull
    public final AppCompatTextView tvTitle;
    @Bindable
    public WebViewModel mViewModel;
    @Bindable
    public View.OnClickListener mFinish;
    /**
     * Set this through setWebView rather than by assignment: only the setter marks it dirty and
     * schedules the pass that places it in flContainer.
     */
    @Bindable
    public WebView mWebView;

    /**
     * The implementation passes 1 local field, for the view model's title LiveData.
     */
    public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout flContainer, AppCompatImageButton ivBack, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable WebViewModel viewModel);

    @Nullable
    public WebViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFinish(@Nullable View.OnClickListener finish);

    @Nullable
    public View.OnClickListener getFinish() {
        return mFinish;
    }

    public abstract void setWebView(@Nullable WebView webView);

    @Nullable
    public WebView getWebView() {
        return mWebView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, so the layout is inflated with no parent and not
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast to this type depends on the layout id; inflateInternal builds the binding for
        // R.layout.activity_web.
        return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
    }

    public static ActivityWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view already inflated from activity_web; the cast assumes that
        // layout.
        return (ActivityWebBinding) bind(component, view, R.layout.activity_web);
    }
}
