// Stand-in for the Facebook SDK's AccessToken: the signed-in account's token. A run or a test
// sets one with setCurrentAccessToken(new AccessToken(userId)); LoginManager.logOut() clears it.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
