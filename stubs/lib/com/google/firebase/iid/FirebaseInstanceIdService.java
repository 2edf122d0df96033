// Stand-in for Firebase Instance ID's FirebaseInstanceIdService: a Service whose onTokenRefresh
// the push service calls; it does nothing until the app overrides it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
