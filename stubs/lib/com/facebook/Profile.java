// Stand-in for the Facebook SDK's Profile: the signed-in user's public profile. The email the
// account shares with the app is kept here too (null when it shares none); GraphRequest's /me
// reply is built from it.
package com.facebook;

public class Profile {

    private static Profile current;

    final String id;
    final String firstName;
    final String lastName;
    final String email;

    public Profile(String id, String firstName, String lastName, String email) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
