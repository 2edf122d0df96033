// Stand-in for the Firebase Realtime Database error type. The in-process database never cancels a
// listener, so no instance is ever handed to onCancelled; the class exists for the signatures.
package com.google.firebase.database;

public class DatabaseError {
}
