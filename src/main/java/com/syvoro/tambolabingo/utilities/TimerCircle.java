package com.syvoro.tambolabingo.utilities;

/**
 * The live game's centre timer ring. PrivateGame only declares a field of this type.
 */
public class TimerCircle {
}
