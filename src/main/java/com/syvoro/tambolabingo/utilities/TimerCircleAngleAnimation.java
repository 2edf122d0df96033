package com.syvoro.tambolabingo.utilities;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Sweeps a TimerCircle from its current angle to newAngle.
 */
public class TimerCircleAngleAnimation extends Animation {
    private final TimerCircle circle;
    private final float oldAngle;
    private final float newAngle;

    public TimerCircleAngleAnimation(TimerCircle circle, int newAngle) {
        this.circle = circle;
        this.oldAngle = circle.getAngle();
        this.newAngle = newAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        circle.setAngle(oldAngle + (newAngle - oldAngle) * interpolatedTime);
    }
}
