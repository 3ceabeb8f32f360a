package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for UMeng's page analytics: the screens report their resume and pause, and nothing is
 * recorded or sent.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
