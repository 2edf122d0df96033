/*
 * Holds the parsed leaderboard reply as three ranked lists, one per period. Each list starts empty
 * through its field initializer, and Gson replaces it only when the reply contains that key. Every
 * player value is a string, so callers handle any numeric ranking or totals themselves.
 */
package com.syvoro.tambolabingo.modalClass;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the get_public_leader_board reply: {"success", "message", "today", "weekly",
 * "monthly"}, each list of {"user_id", "first_name", "last_name", "user_acc_type", "total_wins",
 * "full_housie"}. A missing list reads empty.
 */
public class LeaderBoardModelClass {
    private boolean success;
    private String message;
    /**
     * The initializers run because Gson builds the object through the implicit no-argument
     * constructor. A key present with an explicit null value still overwrites the list with null.
     */
    private List<stats> today = new ArrayList<stats>();
    private List<stats> weekly = new ArrayList<stats>();
    private List<stats> monthly = new ArrayList<stats>();

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<stats> getToday() {
        return today;
    }

    public List<stats> getWeekly() {
        return weekly;
    }

    public List<stats> getMonthly() {
        return monthly;
    }

    /** One ranked player. */
    public static class stats {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("user_acc_type")
        private String userAccType;
        /**
         * The counts stay strings. Sorting or adding them needs a parse by the caller, and null or
         * non-numeric text has to be handled there.
         */
        @SerializedName("total_wins")
        private String totalWins;
        @SerializedName("full_housie")
        private String fullHousie;

        public String getUserId() {
            return userId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getUserAccType() {
            return userAccType;
        }

        public String getTotalWins() {
            return totalWins;
        }

        public String getFullHousie() {
            return fullHousie;
        }
    }
}
