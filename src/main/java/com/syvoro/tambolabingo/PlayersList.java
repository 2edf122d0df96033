/*
 * Holds five static lists of PlayerListData that live for the whole process and start empty. Any
 * code can read or change them directly, since the fields are public and not final.
 */
package com.syvoro.tambolabingo;

import com.syvoro.tambolabingo.utilities.PlayerListData;

import java.util.ArrayList;

public class PlayersList {
    public static ArrayList<PlayerListData> privatePlayersList = new ArrayList<>();
    public static ArrayList<PlayerListData> NewPlayersList = new ArrayList<>();
    public static ArrayList<PlayerListData> LeftPlayersList = new ArrayList<>();

    public static ArrayList<PlayerListData> boogiePlayersList = new ArrayList<>();
    public static ArrayList<PlayerListData> oldboogiePlayersList = new ArrayList<>();
}
