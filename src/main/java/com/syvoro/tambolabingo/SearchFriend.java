/*
 * Looks up a user on the server's findUser endpoint by mobile number or email and hands the first
 * match to a BuyCoinsForFriendCallback. Callers pass the mobile number as the first argument and
 * the email as the second. A progress dialog stays up during the POST. On success the match's user
 * id is stored as "friend_id" in the "play" preferences. Then for_friend receives the full name,
 * whichever identifier was used, and the image URL, while server failure messages appear as
 * toasts.
 */
package com.syvoro.tambolabingo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvoro.tambolabingo.utilities.BuyCoinsForFriendCallback;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

public class SearchFriend extends AsyncTask<String, String, String> {

    BuyCoinsForFriendCallback buyCoinsForFriendCallback;
    Context context;
    CustomProgressDialog pd;
    /**
     * Both start empty and are filled from the arguments in doInBackground; onPostExecute treats
     * an empty mobile as a lookup by email.
     */
    String mobile = "", email = "";
    SharedPreferences playerPreferences;
    SharedPreferences.Editor edit;
    public SearchFriend(Context context, BuyCoinsForFriendCallback callback) {
        this.context = context;
        this.buyCoinsForFriendCallback = callback;
        playerPreferences=context.getSharedPreferences("play", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new CustomProgressDialog(context, R.drawable.app_icon, context.getResources().getString(R.string.please_wait));
        pd.show();
        // The editor is created here and committed in onPostExecute once a user is found.
        edit = playerPreferences.edit();

    }

    @Nullable
    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, String> map = new HashMap<>();

        try {
            map.put("platform", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If no first argument is passed, the index error is caught, "mobile_no" is left out
            // and mobile stays "". The same holds for the email.
            map.put("mobile_no", strings[0]);
            mobile = strings[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            map.put("email", strings[1]);
            email = strings[1];
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The https helper is chosen when "https" appears anywhere in the base URL, and both
        // helpers post to the base URL followed by findUser.
        return TambolaAppClass.base_url.contains("https") ? Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.findUser, map, context) : Utility.makePostRequest(TambolaAppClass.base_url + Utility.findUser, map, context);
    }

    @Override
    protected void onPostExecute(String s) {
        if (pd != null && pd.isShowing())
            pd.dismiss();
        // A null reply shows "No data found". A reply that parses to null or fails to parse shows nothing.
        if (s == null) {
            Utility.showToastMessage(context, "No data found");
        } else {
            Log.e("onPostExecute", "" + s);
            FindUserModal res_map = null;
            try {
                res_map = new Gson().fromJson(s, FindUserModal.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            if (res_map != null) {
                if (res_map.getSuccess()) {
                    // Only the first entry of the returned data is used. commit writes
                    // synchronously, so "friend_id" is already stored when the callback runs.
                    edit.putString("friend_id",res_map.getData().get(0).getUserId());
                    edit.commit();
                    // When the mobile argument was empty or missing, the email is passed as the
                    // contact; otherwise the mobile number is passed.
                    if (mobile.equalsIgnoreCase(""))
                        buyCoinsForFriendCallback.for_friend(true, res_map.getData().get(0).getFirstName() + " " + res_map.getData().get(0).getLastName(), email, res_map.getData().get(0).getImgUrl());
                    else
                        buyCoinsForFriendCallback.for_friend(true, res_map.getData().get(0).getFirstName() + " " + res_map.getData().get(0).getLastName(), mobile, res_map.getData().get(0).getImgUrl());
                } else {
                    Toast.makeText(context, res_map.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }
}
