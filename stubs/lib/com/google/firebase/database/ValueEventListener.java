// Stand-in for the Firebase Realtime Database value listener: gets the whole data at one location,
// on the main looper, from the in-process FirebaseDatabase.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
