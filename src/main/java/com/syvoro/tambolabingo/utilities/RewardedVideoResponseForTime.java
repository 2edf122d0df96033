package com.syvoro.tambolabingo.utilities;

/**
 * Answer of the rewarded-video counter: whether the server allows another video now.
 */
public interface RewardedVideoResponseForTime {
    void onloadedime(boolean isSuccess);
}
