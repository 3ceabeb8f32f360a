/*
 * Declares the binding for the select-list layout. It has three bindable variables (a
 * ListViewModel, an AudioSelectAdapter and an item decoration), with getters here and setters left
 * to the implementing class. Every static inflateView and bindView overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_select_list and casts the result
 * to this type. The overloads without a component use DataBindingUtil's default component.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.adapter.AudioSelectAdapter;
import com.solveren.recorder.ui.state.ListViewModel;

public abstract class FragmentSelectListBinding extends ViewDataBinding {
    /**
     * These public fields are written by the subclass setters, and the getters return them without
     * any check.
     */
    @Bindable
    public ListViewModel mViewModel;
    @Bindable
    public AudioSelectAdapter mAdapter;
    @Bindable
    public RecyclerView.ItemDecoration mItemDecoration;

    /**
     * The base holds no view fields; the implementing class keeps its own view references.
     */
    public FragmentSelectListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable ListViewModel viewModel);
    @Nullable
    public ListViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setAdapter(@Nullable AudioSelectAdapter adapter);
    @Nullable
    public AudioSelectAdapter getAdapter() {
        return mAdapter;
    }
    public abstract void setItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration);
    @Nullable
    public RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }
    /**
     * With no parent, the inflated root is not attached anywhere, so the caller must add it to a
     * view hierarchy.
     */
    @NonNull
    public static FragmentSelectListBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSelectListBinding inflateView(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        return (FragmentSelectListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_list, null, false, component);
    }
    @NonNull
    public static FragmentSelectListBinding inflateView(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSelectListBinding inflateView(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentSelectListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_list, root, attachToRoot, component);
    }
    /**
     * Binds a view of this layout that is already inflated, instead of inflating a new one.
     */
    public static FragmentSelectListBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSelectListBinding bindView(@NonNull View view, @Nullable Object component) {
        return (FragmentSelectListBinding)ViewDataBinding.bind(component, view, R.layout.fragment_select_list);
    }
}
