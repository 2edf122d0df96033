// Stand-in for the Facebook SDK's GraphRequest /me call: answers from the token's user id and,
// when it is that user's, the current Profile (first_name, last_name, name, email), keeping only
// the "fields" asked for. The /me/friends call answers the user's friends who use the app, as a
// run sets them in appFriends (Facebook id -> name), and no list without a signed-in token.
// Replies are delivered on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    /** The user's Facebook friends who use the app, by Facebook id; a run sets them. */
    public static final Map<String, String> appFriends = new LinkedHashMap<>();

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private GraphJSONArrayCallback friendsCallback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        GraphRequest request = new GraphRequest(accessToken, null);
        request.friendsCallback = callback;
        return request;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (friendsCallback != null) {
                    friendsCallback.onCompleted(accessToken == null ? null : buildFriends(), null);
                    return;
                }
                JSONObject me = buildMe();
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private JSONArray buildFriends() {
        try {
            JSONArray friends = new JSONArray();
            for (Map.Entry<String, String> f : appFriends.entrySet()) {
                if (!f.getKey().equals(accessToken.getUserId())) {
                    friends.put(new JSONObject().put("id", f.getKey()).put("name", f.getValue()));
                }
            }
            return friends;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject buildMe() {
        try {
            JSONObject me = new JSONObject();
            me.put("id", accessToken.getUserId());
            Profile profile = Profile.getCurrentProfile();
            if (profile != null && profile.id != null && profile.id.equals(accessToken.getUserId())) {
                me.put("first_name", profile.firstName);
                me.put("last_name", profile.lastName);
                me.put("name", profile.firstName + " " + profile.lastName);
                me.put("email", profile.email);
            }
            String fields = parameters.getString("fields");
            if (fields == null) {
                return me;
            }
            JSONObject reply = new JSONObject();
            for (String field : fields.split(",")) {
                if (me.has(field)) {
                    reply.put(field, me.get(field));
                }
            }
            return reply;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
