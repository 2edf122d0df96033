/*
 * Plain holder for a player's name and image strings, both starting as empty strings.
 */
package com.syvoro.tambolabingo;

public class Players {
    public String name = "";
    public String image = "";
}
