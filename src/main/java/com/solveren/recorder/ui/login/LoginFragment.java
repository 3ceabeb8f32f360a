package com.solveren.recorder.ui.login;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solveren.recorder.R;
import com.solveren.recorder.ui.WebActivity;
import com.solveren.recorder.ui.base.BaseRecordFragment;
import com.solveren.recorder.ui.state.LoginViewModel;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import java.util.Map;

/**
 * Fragment used to perform the WeChat login.
 */
public class LoginFragment extends BaseRecordFragment<LoginViewModel> {

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Handles the login result.
     *
     * @param success Login result.
     */
    private void onLoginResult(Boolean success) {
        // The value is unboxed, so it must be non-null. On success the fragment returns to the
        // previous screen.
        if (success) {
            nav().navigateUp();
        }
    }

    /**
     * Performs the authorization with WeChat once the user agreement has been accepted.
     */
    private void startWeChatLogin() {
        // agreedEvent must hold a non-null true before authorization starts. Otherwise the
        // agreement message is shown and no request is made.
        if (!viewModel.agreedEvent.getValue()) {
            viewModel.dialogMessage.setValue(getString(R.string.login_agree_error));
            return;
        }
        // The loading state is set before the request is issued.
        viewModel.loadingState.setValue(true);
        UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> profile) {
                // Only a completed authorization reaches the view model, with the returned
                // profile. Start, error and cancel callbacks are ignored here.
                viewModel.login(profile);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {

            }
        });
    }

    @Override
    public DataBindingConfig createDataBinding() {
        return new DataBindingConfig(R.layout.fragment_login, 11, viewModel)
                .addBindingParam(8, new LoginClickHandler());
    }

    @Override
    public void initData() {
        viewModel = getFragmentViewModel(LoginViewModel.class);
        viewModel.loginSuccessEvent.observe(this, success -> onLoginResult(success));
    }

    public class LoginClickHandler {
        public void onUserAgreementClick() {
            WebActivity.startRegisterPage(getContext());
        }

        public void onPrivacyPolicyClick() {
            WebActivity.startPrivacyPolicy(getContext());
        }

        public void onLoginClick() {
            startWeChatLogin();
        }
    }
}
