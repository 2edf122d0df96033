// Stand-in for the Firebase Realtime Database error type. The in-process database never cancels a
// listener, so no instance is ever handed to onCancelled; the class exists for the signatures.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
