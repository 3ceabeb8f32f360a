package com.umeng.socialize;

/**
 * Stand-in for UMeng's sharing platform keys: the sign-in stand-in never contacts WeChat, so the
 * keys are not kept.
 */
public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
