package com.syvoro.tambolabingo.utilities;

import android.content.Context;
import android.util.AttributeSet;

import com.uzairiqbal.circulartimerview.CircularTimerView;

/**
 * Round per-number timer of the live game.
 */
public class CustomTimer extends CircularTimerView {

    public CustomTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
