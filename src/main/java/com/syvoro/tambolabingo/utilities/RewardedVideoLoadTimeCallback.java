package com.syvoro.tambolabingo.utilities;

/**
 * Rewarded-video dialog callbacks: the ad has (not) loaded, and the new coin balance after the
 * reward was credited.
 */
public interface RewardedVideoLoadTimeCallback {
    void onrewardedVideo_oaded(boolean loaded);

    void getCurrentCoin(String coins);
}
