// Stand-in for the Facebook SDK's ShareDialog: no share sheet; show(activity, content) reports
// onSuccess on the main looper to the callback a ShareDialog of that activity registered, as the
// real result would reach it through the activity's CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

import java.util.Map;
import java.util.WeakHashMap;

public class ShareDialog {

    private static final Map<Activity, FacebookCallback<Sharer.Result>> callbacks = new WeakHashMap<>();

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbacks.put(activity, callback);
    }

    public static void show(final Activity activity, SharePhotoContent content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<Sharer.Result> callback = callbacks.get(activity);
                if (callback != null) {
                    callback.onSuccess(new Sharer.Result());
                }
            }
        });
    }
}
