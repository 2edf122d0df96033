/*
 * Sends a game invite to the server in the background, with a progress dialog while it runs and a
 * toast of the server's message when it returns. onPreExecute refreshes the app-wide base URL and
 * the API version from preferences. doInBackground posts the game, user and invitee ids.
 * onPostExecute parses the JSON reply. For a group invite, a successful reply also opens an alert
 * with coin-deduction text that the caller passes in; doInBackground sets that flag and text on
 * the worker thread, and onPostExecute reads them on the UI thread.
 */
package com.syvoro.tambolabingo.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

import org.json.JSONObject;

/*
 * Description Handles Invite API
 */
public class InviteAPI extends AsyncTask<String, Long, String> {
    Context context;
    CustomProgressDialog pd;
    String api_version;
    SharedPreferences playerPrefrences;
    /**
     * Set only in doInBackground from the fifth argument and read in onPostExecute to decide
     * whether the coin alert is shown.
     */
    Boolean fromGroup;
    String deduct_coins_text;

    public InviteAPI(Context context) {
        this.context = context;
        playerPrefrences = context.getSharedPreferences("play", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {

        // Overwrites the shared base URL with the saved one, or keeps the current value when none
        // is saved, so later requests elsewhere in the app use it too.
        TambolaAppClass.base_url = playerPrefrences.getString("base_url", TambolaAppClass.base_url);
        api_version = playerPrefrences.getString(Utility.api_version_key_prefrence, "3.0");

        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            // Any failure while building or showing the dialog is swallowed, so the request still
            // runs without it.
            pd = new CustomProgressDialog(context, R.drawable.app_icon,
                    context.getResources().getString(R.string.please_wait));
            pd.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected String doInBackground(String... params) {

        HashMap<String, String> hashPost = new HashMap<String, String>();

        try {
            hashPost.put(Utility.api_version_key_prefrence, api_version);
            hashPost.put("platform", "android");
            // Arguments are positional: 0 is the game id, 1 the user id and 2 the invitee id;
            // index 3 is not read.
            hashPost.put("game_id", params[0]);
            hashPost.put("user_id", params[1]);
            hashPost.put("invitee_id", params[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // A fifth argument of "group" makes the sixth the alert text. If either argument is
            // missing, the index error lands in the catch, which resets the flag to false even
            // after it was set to true.
            if(params[4].equalsIgnoreCase("group")){
                fromGroup = true;
                deduct_coins_text = params[5];
            }
        } catch (Exception e) {
            e.printStackTrace();
            fromGroup = false;
            deduct_coins_text = "";
        }

        // A base URL containing "https" anywhere selects the HTTPS request helper; otherwise the
        // plain helper is used.
        if (TambolaAppClass.base_url.contains("https"))
            return Utility.make_https_PostRequest(TambolaAppClass.base_url
                            + Utility.invite_api,
                    hashPost, context);
        else
            return Utility.makePostRequest(TambolaAppClass.base_url
                            + Utility.invite_api,
                    hashPost, context);
    }

    @Override
    protected void onPostExecute(String result) {

        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject object;
        try {
            // A null or non-JSON result, or a reply lacking success or message, throws here and is
            // only logged, so no toast appears.
            object = new JSONObject(result);
            if (object.getBoolean("success")) {

                String msg = object.getString("message");
                Toast.makeText(context,
                        msg,
                        Toast.LENGTH_SHORT).show();

                if(fromGroup){
                    DeductCoinDialog();
                }
            } else {
                String msg = object.getString("message");
                Toast.makeText(context,
                        msg,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DeductCoinDialog() {
        String max_create_game = playerPrefrences.getString(
                "max_create_game", "0");
        String created_games = playerPrefrences.getString("created_games", "0");

        String min_create_coins = playerPrefrences.getString("min_create_coins", "0");
        String max_create_coins = playerPrefrences.getString("max_create_coins", "0");

        // The stored counts must be integer strings; any other value makes parseInt throw before
        // the alert is shown.
        Integer earned_games = Integer.parseInt(created_games);
        Integer bal_games = Integer.parseInt(max_create_game);

        String dialog_title = "Alert";
        String msg = deduct_coins_text;

        // The alert body is the text captured from the sixth argument, and the helper receives it
        // tagged "create_group_game".
        Utility.genericAlert(context, dialog_title, msg, 1, "Ok", "Ok", "create_group_game");
    }
}
