/*
 * Shows the settings screen from SetViewModel. It sends the back tap to navigation and the clear
 * tap to the view model, whose cleared event closes the screen.
 */
package com.solveren.recorder.ui.set;

import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.solveren.recorder.R;
import com.solveren.recorder.ui.base.BaseRecordFragment;
import com.solveren.recorder.ui.state.MainViewModel;
import com.solveren.recorder.ui.state.SetViewModel;

/**
 * The settings screen: the signed-in user, the app's version, and clearing the user's data, which
 * signs out.
 */
public class SetFragment extends BaseRecordFragment<SetViewModel> {

    @Override
    public DataBindingConfig createDataBinding() {
        return new DataBindingConfig(R.layout.fragment_set, 11, viewModel)
                .addBindingParam(8, new SetActions());
    }

    @Override
    public void initData() {
        viewModel = getFragmentViewModel(SetViewModel.class);
        MainViewModel mainViewModel = getActivityViewModel(MainViewModel.class);
        // Copies the user from the activity's view model once. Later changes there do not reach
        // this screen.
        viewModel.userInfo.setValue(mainViewModel.userInfo.getValue());
        // Any value of clearedEvent, false included, leaves the screen.
        viewModel.clearedEvent.observe(this, cleared -> nav().navigateUp());
    }

    public class SetActions {

        public void onBackClick() {
            nav().navigateUp();
        }

        public void onClearClick() {
            viewModel.clearData();
        }
    }
}
