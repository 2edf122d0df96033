/*
 * Plain string holder for one private game's type, key and link, statuses, id, name, user role and
 * start time.
 */
package com.syvoro.tambolabingo.privateGame;

public class GameObject {

	public String private_game_type;
	public String game_type;

	public String game_key;
	public String game_key_url;
	
	public String current_game;

	
	public String participant_status;
	
	public String game_id;
	public String game_name;
	
	public String user_type;
	public String play_status;
	
	public String game_status;
	public String start_time;
}
