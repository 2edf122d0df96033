/*
 * Holds the parsed findUser reply. Gson fills the private fields directly, so the class needs no
 * setters. The snake_case JSON keys reach the camelCase fields of Data only through
 * @SerializedName; without it those fields would stay null.
 */
package com.syvoro.tambolabingo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the findUser reply: {"success", "message",
 * "data": [{"user_id", "first_name", "last_name", "img_url"}]}.
 */
public class FindUserModal {
    /**
     * A reply without a success key leaves this false, so it reads as a failure.
     */
    private boolean success;
    private String message;
    /**
     * Nothing defaults this list, so it is null when the reply has no data key or sends null.
     * Check it before iterating.
     */
    private List<Data> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("img_url")
        private String imgUrl;

        public String getUserId() {
            return userId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
