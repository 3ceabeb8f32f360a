/*
 * Declares the binding for the settings layout: nine view references fixed at construction, plus
 * two bindable variables, a SetViewModel and a SetFragment.SetActions listener, whose setters the
 * implementing class supplies. The static factories inflate or bind R.layout.fragment_set through
 * ViewDataBinding and cast the result to this type. The overloads without a component use
 * DataBindingUtil's default component.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.set.SetFragment;
import com.solveren.recorder.ui.state.SetViewModel;

public abstract class FragmentSetBinding extends ViewDataBinding {
    /**
     * View fields are final and annotated non-null. They are set once in the constructor and never
     * reassigned.
     */
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView clearButton;
    @NonNull
    public final View firstRow;
    @NonNull
    public final View fourthRow;
    @NonNull
    public final View secondRow;
    @NonNull
    public final View sixthRow;
    @NonNull
    public final View thirdRow;
    @NonNull
    public final View topDivider;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * These public fields are written by the subclass setters and returned unchanged by the
     * getters.
     */
    @Bindable
    public SetViewModel mViewModel;
    @Bindable
    public SetFragment.SetActions mListener;

    /**
     * Parameter order differs from field order. titleText comes third, after the two buttons, and
     * the six View parameters follow in name order. A subclass must pass views in exactly this
     * order, because the six share the type View and a mix-up would still compile.
     */
    public FragmentSetBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backButton, AppCompatImageView clearButton, AppCompatTextView titleText, View firstRow, View fourthRow, View secondRow, View sixthRow, View thirdRow, View topDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.firstRow = firstRow;
        this.fourthRow = fourthRow;
        this.secondRow = secondRow;
        this.sixthRow = sixthRow;
        this.thirdRow = thirdRow;
        this.topDivider = topDivider;
        this.titleText = titleText;
    }
    public abstract void setViewModel(@Nullable SetViewModel viewModel);
    @Nullable
    public SetViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setListener(@Nullable SetFragment.SetActions listener);
    @Nullable
    public SetFragment.SetActions getListener() {
        return mListener;
    }
    @NonNull
    public static FragmentSetBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetBinding inflateView(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        return (FragmentSetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set, null, false, component);
    }
    @NonNull
    public static FragmentSetBinding inflateView(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetBinding inflateView(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentSetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set, root, attachToRoot, component);
    }
    /**
     * Attaches to an existing view of this layout rather than inflating a new one.
     */
    public static FragmentSetBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSetBinding bindView(@NonNull View view, @Nullable Object component) {
        return (FragmentSetBinding)ViewDataBinding.bind(component, view, R.layout.fragment_set);
    }
}
