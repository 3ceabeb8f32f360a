package com.kunminx.architecture.ui.page;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The app's base fragment on strict-databinding: initData creates the view models before the
 * view, createDataBinding describes the layout binding, and refreshData runs each time the
 * fragment shows.
 */
public abstract class BaseFragment extends DataBindingFragment {

    public abstract DataBindingConfig createDataBinding();

    public abstract void initData();

    /**
     * Reloads what the screen shows; nothing by default.
     */
    public void refreshData() {
    }

    @Override
    protected final void initViewModel() {
        initData();
    }

    @Override
    protected final DataBindingConfig getDataBindingConfig() {
        return createDataBinding();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    protected <T extends ViewModel> T getFragmentViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    protected <T extends ViewModel> T getActivityViewModel(Class<T> modelClass) {
        return new ViewModelProvider(requireActivity()).get(modelClass);
    }

    protected NavController nav() {
        return NavHostFragment.findNavController(this);
    }
}
