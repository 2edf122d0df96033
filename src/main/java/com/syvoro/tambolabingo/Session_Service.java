package com.syvoro.tambolabingo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

/**
 * Public service that only shows toasts. onBind returns null, so it can be started but
 * not bound.
 */
public class Session_Service extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Toast.makeText(this, "session on create", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Toast.makeText(this, "session on start", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
