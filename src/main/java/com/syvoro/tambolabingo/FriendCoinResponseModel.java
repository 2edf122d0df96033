package com.syvoro.tambolabingo;

/**
 * Gson model of the Buy_coins_for_others reply: {"success", "message"}.
 */
public class FriendCoinResponseModel {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
