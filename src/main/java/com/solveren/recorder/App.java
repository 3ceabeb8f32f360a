/*
 * Sets up process-wide services once at start: onCreate loads the ad-display preference, turns off
 * FFmpeg debug output, initializes the ad manager and the Umeng SDK, and registers the WeChat
 * platform credentials.
 */
package com.solveren.recorder;

import androidx.multidex.MultiDexApplication;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import app.settings.AppPrefs;

import app.ads.AdsManager;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPrefs.getInstance().loadShowAd();
        RxFFmpegInvoke.getInstance().setDebug(false);
        AdsManager.init(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "oppo", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }
}
