/*
 * Plain holder for a user count, an id and a coin amount, each kept as a string.
 */
package com.syvoro.tambolabingo.privateGame;

public class CreateGameType {

    public String noOfUsers;
    public String id;
    public String coins;

}
