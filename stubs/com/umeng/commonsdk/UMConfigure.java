package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for UMeng's SDK set-up (UMeng is not served by any registry reached here). It starts
 * nothing and sends nothing anywhere.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
