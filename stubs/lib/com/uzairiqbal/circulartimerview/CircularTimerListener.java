// Stand-in for the circulartimerview library's listener: asked for the centre text on every tick
// of a CircularTimerView countdown and told when the countdown ends.
package com.uzairiqbal.circulartimerview;

public interface CircularTimerListener {
    /** Returns the text to show; remainingTime is in the timer's TimeFormatEnum unit. */
    String updateDataOnTick(long remainingTime);

    void onTimerFinished();
}
