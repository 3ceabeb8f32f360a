package com.solveren.recorder.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.ui.state.MainViewModel;

/**
 * Binding of activity_main: the navigation host and the player panel, which bind nothing; the
 * view model is held for the screen's fragments.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @Bindable
    public MainViewModel mViewModel;

    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
