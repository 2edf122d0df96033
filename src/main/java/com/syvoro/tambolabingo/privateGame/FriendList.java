package com.syvoro.tambolabingo.privateGame;

import java.util.ArrayList;

/**
 * A friend, recent player or group entry in the invite and group lists. checkBoxState is the
 * multi-select state (0 unchecked, 1 checked); scores holds the prize counts in the order
 * CORNER, EARLY_FIVE, FIRST_LINE, HOUSEFULL, SECOND_LINE, THIRD_LINE.
 */
public class FriendList {
    public int checkBoxState = 0;
    public String group_image;
    public ArrayList<Integer> scores = new ArrayList<Integer>();
    private String id;
    private String name;
    private String coins;
    private String accountType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setGroup_image(String group_image) {
        this.group_image = group_image;
    }
}
