package com.kunminx.architecture.ui.page;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The app's base activity on strict-databinding: the subclass creates its view models in
 * initViewModel and describes its layout binding in getDataBindingConfig.
 */
public abstract class BaseActivity extends DataBindingActivity {

    /**
     * The view model of this activity, shared with its fragments' getActivityViewModel.
     */
    protected <T extends ViewModel> T getActivityViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }
}
