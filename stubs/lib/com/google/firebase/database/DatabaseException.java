// Stand-in for the Firebase Realtime Database exception: thrown when a stored value cannot be read
// as the requested class (e.g. getValue(String.class) on a number or a map).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
