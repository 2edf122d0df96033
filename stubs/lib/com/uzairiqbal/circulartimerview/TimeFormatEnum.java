// Stand-in for the circulartimerview library's time unit of a CircularTimerView countdown.
package com.uzairiqbal.circulartimerview;

public enum TimeFormatEnum {
    SECONDS(1000);

    final long millis;

    TimeFormatEnum(long millis) {
        this.millis = millis;
    }
}
