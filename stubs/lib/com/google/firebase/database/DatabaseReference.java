// Stand-in for the Firebase Realtime Database reference: a path ("a/b/c") in the in-process tree
// of FirebaseDatabase, with writes that raise the listeners' events on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, 0);
    }

    public DatabaseReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "/").append(key);
            }
        }
        return new DatabaseReference(db, sb.toString());
    }

    /** A child with a new unique key; keys sort in the order push() was called. */
    public DatabaseReference push() {
        return child(db.nextPushId());
    }

    /** Stores a String, number, Boolean, Map or bean here (null removes); the task is complete. */
    public Task<Void> setValue(Object value) {
        db.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
