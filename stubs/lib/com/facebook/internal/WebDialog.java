// Stand-in for the Facebook SDK's WebDialog: no web page; show() completes on the main looper with
// what the app gave it. "apprequests" answers a request id and the recipients (as to[0], to[1], ...):
// those listed in the comma-separated "to" parameter, then the friends the user picks in the dialog
// (a run or test sets them in picked); "feed" answers a post id; other actions answer an empty
// Bundle. Ids are numbered per process. With cancelNext set, the next dialog is closed unsent.
package com.facebook.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

import java.util.ArrayList;
import java.util.List;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    /** The friends the user picks in an app-request dialog. */
    public static final List<String> picked = new ArrayList<>();

    private static int lastId;

    private final String action;
    private final Bundle params;
    private final OnCompleteListener listener;

    private WebDialog(String action, Bundle params, OnCompleteListener listener) {
        this.action = action;
        this.params = params;
        this.listener = listener;
    }

    /** Set by a run or test: the user closes the next dialog without sending (the SDK reports a cancel). */
    public static boolean cancelNext;

    public void show() {
        final boolean cancelled = cancelNext;
        cancelNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (cancelled) {
                        listener.onComplete(null, new FacebookOperationCanceledException());
                    } else {
                        listener.onComplete(result(), null);
                    }
                }
            }
        });
    }

    private Bundle result() {
        Bundle values = new Bundle();
        if ("apprequests".equals(action)) {
            values.putString("request", String.valueOf(++lastId));
            List<String> recipients = new ArrayList<>();
            String to = params == null ? null : params.getString("to");
            if (to != null && !to.isEmpty()) {
                for (String id : to.split(",")) {
                    recipients.add(id.trim());
                }
            }
            recipients.addAll(picked);
            for (int i = 0; i < recipients.size(); i++) {
                values.putString("to[" + i + "]", recipients.get(i));
            }
        } else if ("feed".equals(action)) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            values.putString("post_id", (token == null ? "" : token.getUserId() + "_") + (++lastId));
        }
        return values;
    }

    public static class Builder {

        private final String action;
        private final Bundle params;
        private OnCompleteListener listener;

        public Builder(Context context, String action, Bundle params) {
            this.action = action;
            this.params = params;
        }

        public Builder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(action, params, listener);
        }
    }
}
