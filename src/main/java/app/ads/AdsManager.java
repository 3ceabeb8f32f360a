/*
 * Initialises the TTAdSdk at most once per process and then gives out its ad manager. init builds
 * the SDK config, taking the app name from string resources, and the static initialized flag
 * records that init ran. getAdManager throws a RuntimeException until init has been called, so
 * init must come first.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.solveren.recorder.R;

public class AdsManager {

  private static boolean initialized;

  private static TTAdConfig createConfig(final Context context) {
    return new TTAdConfig.Builder()
        .appId("YOUR_APP_ID")
        .useTextureView(true)
        .appName(context.getString(R.string.app_name))
        .titleBarTheme(1)
        .allowShowNotify(true)
        .debug(true)
        .directDownloadNetworkType(4, 3)
        .supportMultiProcess(true)
        .needClearTaskReset()
        .build();
  }

  private static void initIfNeeded(final Context context) {
    if (!initialized) {
      TTAdSdk.init(context, createConfig(context));
      initialized = true;
    }
  }

  public static TTAdManager getAdManager() {
    if (!initialized) {
      throw new RuntimeException("TTAdSdk is not init, please check.");
    }
    return TTAdSdk.getAdManager();
  }

  public static void init(final Context context) {
    initIfNeeded(context);
  }

}
