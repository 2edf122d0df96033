package com.syvoro.tambolabingo.utilities;

/**
 * The sweep of a TimerCircle. PrivateGame only declares a field of this type.
 */
public class TimerCircleAngleAnimation {
}
