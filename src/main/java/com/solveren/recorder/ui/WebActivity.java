/*
 * Opens a screen that shows a local asset page in a WebView under a title. The static starters put
 * the title text and the page URL into the intent. initViewModel copies both into the view model,
 * creates the WebView and loads each URL the view model holds. getDataBindingConfig hands the view
 * model, the back listener and that WebView to the layout, so it relies on initViewModel having
 * run first.
 */
package com.solveren.recorder.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.solveren.recorder.R;
import com.solveren.recorder.ui.base.BaseRecordActivity;
import com.solveren.recorder.ui.state.WebViewModel;

/**
 * Shows one of the app's web pages, the user agreement or the privacy policy, under its title.
 */
public class WebActivity extends BaseRecordActivity<WebViewModel> {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView webView;

    public static void startRegisterPage(Context context) {
        start(context, R.string.user_agreement, "file:///android_asset/user_agreement.html");
    }

    public static void startPrivacyPolicy(Context context) {
        start(context, R.string.privacy_policy, "file:///android_asset/privacy_policy.html");
    }

    /**
     * The title resource is resolved here with the caller's context, so the intent carries plain
     * text.
     */
    private static void start(Context context, int title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, context.getString(title));
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void initViewModel() {
        viewModel = getActivityViewModel(WebViewModel.class);
        viewModel.title.setValue(getIntent().getStringExtra(EXTRA_TITLE));
        viewModel.url.setValue(getIntent().getStringExtra(EXTRA_URL));
        webView = new WebView(this);
        // Observing instead of loading once means a later change of url reloads the page. The
        // value arrives once the activity is at least started.
        viewModel.url.observe(this, webView::loadUrl);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_web, 11, viewModel)
                .addBindingParam(4, backClickListener)
                .addBindingParam(12, webView);
    }
}
