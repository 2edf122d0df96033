/*
 * Carries one chat message with its sender, group, user ID, status and several message-type
 * strings, as a plain bean with a getter and setter per field. accountType and status start as
 * empty strings, so they read "" rather than null after the no-argument constructor; every other
 * field starts null.
 */
package com.syvoro.tambolabingo;

public class Message_model {
    String Username;
    String message;
    String groupid;
    String ortcmsg;
    String claim_msg;
    String blockMsg;
    String blockChatMsg;
    String accountType="";
    String Uid;
    String status="";

    /**
     * Leaves all fields at their defaults, for code that fills the object through setters.
     */
    public Message_model() {
    }


    /**
     * uid comes fourth, between groupid and ortcmsg, unlike the field order, so callers must pass
     * values in this parameter sequence. Passing null for accountType or status replaces their
     * empty defaults.
     */
    public Message_model(String username, String message, String groupid, String uid
            , String ortcmsg, String claim_msg, String blockMsg, String blockChatMsg
            , String accountType,String status) {
        Username = username;
        this.message = message;
        this.groupid = groupid;
        Uid = uid;
        this.ortcmsg = ortcmsg;
        this.claim_msg = claim_msg;
        this.blockMsg = blockMsg;
        this.blockChatMsg = blockChatMsg;
        this.accountType = accountType;
        this.status=status;

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getBlockChatMsg() {
        return blockChatMsg;
    }

    public void setBlockChatMsg(String blockChatMsg) {
        this.blockChatMsg = blockChatMsg;
    }

    public String getBlockMsg() {
        return blockMsg;
    }

    public void setBlockMsg(String blockMsg) {
        this.blockMsg = blockMsg;
    }

    public String getClaim_msg() {
        return claim_msg;
    }

    public void setClaim_msg(String claim_msg) {
        this.claim_msg = claim_msg;
    }

    public String getOrtcmsg() {
        return ortcmsg;
    }

    public void setOrtcmsg(String ortcmsg) {
        this.ortcmsg = ortcmsg;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }
}
