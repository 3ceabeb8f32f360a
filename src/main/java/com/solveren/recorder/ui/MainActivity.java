package com.solveren.recorder.ui;

import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.solveren.recorder.R;
import com.solveren.recorder.ui.base.BaseRecordActivity;
import com.solveren.recorder.ui.state.MainViewModel;

/**
 * The launcher activity: the navigation host (home, record, login, settings) above the player
 * panel.
 */
public class MainActivity extends BaseRecordActivity<MainViewModel> {

    @Override
    protected void initViewModel() {
        viewModel = getActivityViewModel(MainViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_main, 11, viewModel);
    }
}
