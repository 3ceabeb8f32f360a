package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's ad manager: it serves no ads.
 */
public class TTAdManager {
}
