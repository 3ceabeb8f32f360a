/*
 * Declares the binding for the login screen layout: eight view references fixed at construction
 * and two bindable variables, a LoginViewModel and a LoginFragment click handler. The inflate
 * overloads inflate R.layout.fragment_login through ViewDataBinding.inflateInternal, and bind
 * wraps a view that is already inflated. Each overload without a component argument passes
 * DataBindingUtil's default component to its deprecated twin. Reading a variable returns its
 * field, while storing one goes through an abstract setter implemented by a subclass.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.login.LoginFragment;
import com.solveren.recorder.ui.state.LoginViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox cbSavePass;
    @NonNull
    public final ConstraintLayout cl;
    @NonNull
    public final AppCompatImageView headView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView tvDesc;
    @NonNull
    public final AppCompatTextView tvFindPass;
    @NonNull
    public final AppCompatTextView tvSingUp;
    @NonNull
    public final View viewDivider;
    @Bindable
    public LoginViewModel mViewModel;
    @Bindable
    public LoginFragment.LoginClickHandler mListener;

    /**
     * The views arrive in alphabetical order of their field names. Four are AppCompatTextView, so
     * a caller that swaps two of them would still compile but bind the wrong view.
     */
    public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatCheckBox cbSavePass, ConstraintLayout cl, AppCompatImageView headView
            , AppCompatTextView titleView, AppCompatTextView tvDesc, AppCompatTextView tvFindPass
            , AppCompatTextView tvSingUp, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSavePass = cbSavePass;
        this.cl = cl;
        this.headView = headView;
        this.titleView = titleView;
        this.tvDesc = tvDesc;
        this.tvFindPass = tvFindPass;
        this.tvSingUp = tvSingUp;
        this.viewDivider = viewDivider;
    }

    /**
     * The root view is returned unattached and without parent layout params, since no parent is
     * given.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
    }

    /**
     * A null root ignores attachToRoot; a non-null root provides layout params and receives the
     * view when attachToRoot is true.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
    }

    /**
     * Wraps an existing view from fragment_login, using the default component.
     */
    public static FragmentLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoginBinding) bind(component, view, R.layout.fragment_login);
    }

    /**
     * Returns the model last stored, or null before any has been set.
     */
    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    /**
     * Returns the stored handler, which may be null.
     */
    @Nullable
    public LoginFragment.LoginClickHandler getListener() {
        return mListener;
    }

    public abstract void setListener(@Nullable LoginFragment.LoginClickHandler listener);
}
