/*
 * Declares the binding for the home screen layout: six view references set once in the constructor
 * and four bindable variables, namely a HomeViewModel, an AudioAdapter, a RecyclerView item
 * decoration and a HomeFragment click handler. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_home, and the shorter overloads
 * supply DataBindingUtil's default component. Getters return the stored field, while each setter
 * is abstract, so a subclass decides how a new value is stored and rebound.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solveren.recorder.R;
import com.solveren.recorder.ui.adapter.AudioAdapter;
import com.solveren.recorder.ui.home.HomeFragment;
import com.solveren.recorder.ui.state.HomeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView header;
    @NonNull
    public final AppCompatImageButton menu;
    @NonNull
    public final AppCompatImageView searchAction;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final View viewEmpty;
    @Bindable
    public HomeViewModel mViewModel;
    @Bindable
    public AudioAdapter mAdapter;
    @Bindable
    public RecyclerView.ItemDecoration mItemDecoration;
    @Bindable
    public HomeFragment.HomeClickHandler mListener;

    /**
     * _localFieldCount sizes the base's table of observed slots. The views must be passed
     * positionally in this order; header and searchAction share a type, as do viewDivider and
     * viewEmpty, so swapping either pair would still compile.
     */
    public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView header, AppCompatImageButton menu, AppCompatImageView searchAction
            , RecyclerView recyclerView, View viewDivider, View viewEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.menu = menu;
        this.searchAction = searchAction;
        this.recyclerView = recyclerView;
        this.viewDivider = viewDivider;
        this.viewEmpty = viewEmpty;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root view comes back detached and
     * without parent layout params.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets a caller pass its own binding component; the one-argument overload routes here with the
     * default one.
     */
    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    /**
     * When root is null nothing is attached, whatever attachToRoot says; otherwise root also
     * supplies the layout params.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from fragment_home and casts the result to this type.
     */
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHomeBinding) bind(component, view, R.layout.fragment_home);
    }

    /**
     * Returns whatever was last stored in the field, which is null until a value is set.
     */
    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public AudioAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setAdapter(@Nullable AudioAdapter adapter);

    @Nullable
    public RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }

    public abstract void setItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration);

    @Nullable
    public HomeFragment.HomeClickHandler getListener() {
        return mListener;
    }

    public abstract void setListener(@Nullable HomeFragment.HomeClickHandler listener);
}
