/*
 * Keeps two app flags in the default SPUtils store through one process-wide instance, and passes
 * config fetching straight to the API holder's Flowable. The agreement flag is read from storage
 * on each isAgreed call, while the ad flag is cached in memory, so isShowAd returns false until
 * loadShowAd or setShowAd has run.
 */
package app.settings;

import app.data.api.ApiHolder;

import com.solveren.recorder.data.bean.AppConfigBean;
import com.solveren.recorder.data.bean.BaseResponse;

import com.blankj.utilcode.util.SPUtils;

import io.reactivex.Flowable;

public class AppPrefs {

  private static final String AGREE_KEY = "agree";
  private static final String SHOW_AD_KEY = "show_ad";

  private static final AppPrefs INSTANCE = new AppPrefs();
  private boolean showAdFlag = false;

  private AppPrefs() {
  }

  public static AppPrefs getInstance() {
    return INSTANCE;
  }

  public Flowable<BaseResponse<AppConfigBean>> getAppConfig() {
    return ApiHolder.INSTANCE.getApi().fetchConfig();
  }

  public void loadShowAd() {
    showAdFlag = SPUtils.getInstance().getBoolean(SHOW_AD_KEY, false);
  }

  public boolean isAgreed() {
    return SPUtils.getInstance()
        .getBoolean(AGREE_KEY, false);
  }

  public boolean isShowAd() {
    return showAdFlag;
  }

  public void setAgreed() {
    // The false argument asks SPUtils to apply the write rather than commit it.
    SPUtils.getInstance()
        .put(AGREE_KEY, true, false);
  }

  public void setShowAd(boolean showAdFlag) {
    this.showAdFlag = showAdFlag;
    SPUtils.getInstance()
        .put(SHOW_AD_KEY, showAdFlag, false);
  }
}
