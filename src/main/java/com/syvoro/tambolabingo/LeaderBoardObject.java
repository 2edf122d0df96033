/*
 * Holds one leaderboard row as strings, with period and all-time game, win and luck-rate counts
 * that default to "0", plus a list of scores.
 */
package com.syvoro.tambolabingo;

import java.util.ArrayList;

public class LeaderBoardObject {

	public String username;
	public String coins;
	public String LuckRate="0";
	public String gamePlayed="0";
	public String totalWins="0";
    public String image_url;
    public  String all_time_gameplayed="0";
    public String all_time_totalWins="0";
    public String all_time_totalluckRate="0";
    private String user_id;
    public ArrayList<String>scores=new ArrayList<>();

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Parses the given string, not a field. A non-numeric value throws NumberFormatException.
     */
    public Integer getluckRate(String luckRate2) {
		return Integer.parseInt(luckRate2);
	};


}
