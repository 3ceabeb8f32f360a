package app.settings;

import app.data.api.ApiHolder;

import com.solveren.recorder.data.bean.AppConfigBean;
import com.solveren.recorder.data.bean.BaseResponse;

import e.b.a.d.z0;

import f.a.l_2;

public class AppPrefs {

  private static final String AGREE_KEY = "agree";
  private static final String SHOW_AD_KEY = "show_ad";

  private static final AppPrefs INSTANCE = new AppPrefs();
  /**
   * Cached copy that isShowAd returns directly. It stays false until loadShowAd or setShowAd runs,
   * unlike isAgreed, which calls through every time.
   */
  private boolean showAdFlag = false;

  private AppPrefs() {
  }

  public static AppPrefs getInstance() {
    return INSTANCE;
  }

  public l_2<BaseResponse<AppConfigBean>> getAppConfig() {
    return ApiHolder.INSTANCE.getApi().getAppConfig();
  }

  public void loadShowAd() {
    showAdFlag = z0.i().f(SHOW_AD_KEY, false);
  }

  public boolean isAgreed() {
    return z0.i()
        .f(AGREE_KEY, false);
  }

  public boolean isShowAd() {
    return showAdFlag;
  }

  public void setAgreed() {
    z0.i()
        .G(AGREE_KEY, true, false);
  }

  public void setShowAd(boolean showAdFlag) {
    this.showAdFlag = showAdFlag;
    z0.i()
        .G(SHOW_AD_KEY, showAdFlag, false);
  }
}
