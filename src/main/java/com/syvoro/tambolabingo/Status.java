/*
 * Pairs a number with an int status that starts at 0.
 */
package com.syvoro.tambolabingo;

public class Status {

    public int number;
    public int status = 0;

    public Status() {

    }
}
