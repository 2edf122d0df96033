/*
 * Plain holder for one private-game participant. Every field is a private String, written by its
 * setter and read by its getter with no parsing or checks, so a field that was never set reads
 * null. Callers fill one instance per player and read the values back. Nothing in the class ties
 * fields together, so status, playStatus and the prize results can each hold any text
 * independently.
 */
package com.syvoro.tambolabingo.utilities;

/**
 * One participant of a private game: id, name, account type, coins, invite/play status, last
 * activity and per-prize results. The pyramid/circle/lucky-seven/center results have no setter:
 * nothing fills them yet, so they read null.
 */
public class PlayerListData {
    /**
     * Participant id as the setter received it; no format or uniqueness is enforced here.
     */
    private String ID;
    private String name;
    private String account_type;
    /**
     * The coin count is stored as text, so a caller doing arithmetic must parse it and handle null
     * or non-numeric values itself.
     */
    private String coins;
    /**
     * status is the invite state and playStatus the play state; both accept any string, with no
     * fixed set of values checked here.
     */
    private String status;
    private String playStatus;
    private String activity;
    private String activityTime;
    private String pseudo_Image;
    private String top;
    /**
     * Prize results for the lines, early five, corners and full house, one String per prize, kept
     * exactly as set.
     */
    private String middle;
    private String bottom;
    private String earlyFive;
    private String corner;
    private String house;
    /**
     * These four are only ever read in this class, so each getter below returns the field's
     * default.
     */
    private String playerPyramid;
    private String playerCircle;
    private String playerLucky_seven;
    private String playerCenter;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getPseudo_Image() {
        return pseudo_Image;
    }

    public void setPseudo_Image(String pseudo_Image) {
        this.pseudo_Image = pseudo_Image;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public String getEarlyFive() {
        return earlyFive;
    }

    public void setEarlyFive(String earlyFive) {
        this.earlyFive = earlyFive;
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getPlayerPyramid() {
        return playerPyramid;
    }

    public String getPlayerCircle() {
        return playerCircle;
    }

    public String getPlayerLucky_seven() {
        return playerLucky_seven;
    }

    public String getPlayerCenter() {
        return playerCenter;
    }
}
