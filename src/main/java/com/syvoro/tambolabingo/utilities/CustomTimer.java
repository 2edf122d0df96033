package com.syvoro.tambolabingo.utilities;

import android.content.Context;
import android.util.AttributeSet;

import com.uzairiqbal.circulartimerview.CircularTimerListener;
import com.uzairiqbal.circulartimerview.CircularTimerView;
import com.uzairiqbal.circulartimerview.TimeFormatEnum;

/**
 * Round per-number timer of the live game. Setting the listener arms and starts the countdown,
 * since the game screen never calls startTimer() itself.
 */
public class CustomTimer extends CircularTimerView {

    public CustomTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCircularTimerListener(CircularTimerListener listener, long time, TimeFormatEnum timeFormat, long timeInterval) {
        super.setCircularTimerListener(listener, time, timeFormat, timeInterval);
        startTimer();
    }
}
