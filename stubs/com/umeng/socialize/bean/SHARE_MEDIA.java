package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng's platform names: the one platform the app signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
