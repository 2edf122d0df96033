// Stand-in for the Firebase Realtime Database query: a location in the in-process tree, optionally
// limited to its last n children (limitToLast), to which listeners are attached.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase db;
    final String path;
    final int limit;

    Query(FirebaseDatabase db, String path, int limit) {
        this.db = db;
        this.path = path;
        this.limit = limit;
    }

    /** Replays every existing child (within the limit) as onChildAdded, then reports changes. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.attach(this, listener, true);
        return listener;
    }

    /** Reports the current data at once, then again after every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.attach(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.attach(this, listener, false);
    }

    /** Detaches the listener from this location, including any limitToLast registration of it. */
    public void removeEventListener(ChildEventListener listener) {
        db.detach(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.detach(path, listener);
    }

    public Query limitToLast(int limit) {
        return new Query(db, path, limit);
    }
}
