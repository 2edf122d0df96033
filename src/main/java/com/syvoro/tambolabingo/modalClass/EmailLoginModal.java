/*
 * Holds the parsed login_email reply as Gson fills its private fields. Every value stays a string
 * as sent, coins and chat settings included, so callers parse numbers or flags themselves.
 */
package com.syvoro.tambolabingo.modalClass;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login_email reply: {"success", "message", "userCoins",
 * "data": {"user_id", "first_name", "last_name", "public_chat", "private_chat"}}.
 */
public class EmailLoginModal {
    private boolean success;
    private String message;
    /**
     * Declared as a String, so Gson accepts a JSON number or string here without failing. It is
     * null when the key is absent.
     */
    private String userCoins;
    /**
     * Null when the reply carries no data object. Check it before reading the user fields.
     */
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getUserCoins() {
        return userCoins;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("public_chat")
        private String publicChat;
        @SerializedName("private_chat")
        private String privateChat;

        public String getUserId() {
            return userId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPublicChat() {
            return publicChat;
        }

        public String getPrivateChat() {
            return privateChat;
        }
    }
}
