/*
 * One-method callback passing a boolean to enablePlayButton to switch that control on or off.
 */
package com.syvoro.tambolabingo;

public interface PlayButtonEnableInterface {
    void enablePlayButton(boolean enable);
}
