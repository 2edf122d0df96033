package com.syvoro.tambolabingo.privateGame;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.utilities.Utility;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class PrivateGame extends Activity implements RewardedVideoAdListener {

    String user_id, userName;
    SharedPreferences playerPreferences;
    SharedPreferences.Editor edit;
    /**
     * Static, so both tasks read whichever game_id is current when they run.
     */
    static String game_id;
    Boolean isfirstTicketboogied, isthirdTicketboogied, issecondTicketboogied;

    static boolean ticket2purchased;
    static boolean ticket3purchased;
    String api_version;

    /**
     * Indexed by selected_ticket - 1; index 0 is ticket 1.
     */
    public static List<Ticket> ticket = new ArrayList<Ticket>();

    GregorianCalendar calendar;
    /**
     * One-based ticket number, compared against 1, 2 and 3.
     */
    static int selected_ticket = 1;

    Button topline, middleline, bottomline, earlyfive, corner, housefull, pyramid, center, luckyseven, circle, claim;
    Button ticket1, ticket2, ticket3;
    ImageView ticket2lock, ticket3lock;
    GridView grid;
    RelativeLayout overLayout;
    int tickets;
    Boolean claim_sucess, pressClaim;
    ArrayList<String> status;

    String my_app_CurrentVersion;
    int coins;

    private boolean isForeGround;


    /**
     * Posts the end-game request for game_id, then drops this game's stored coin and message
     * counters.
     */
    private class EndGameClass extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Preferences are read on the UI thread before the background work. base_url keeps its
            // current value when no stored one exists.
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
        }

        @Override
        protected String doInBackground(String... URL) {

            String response = "";
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                params.put("game_id", game_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The scheme is chosen by "https" appearing anywhere in base_url, not only as its
            // prefix.
            if (TambolaAppClass.base_url.contains("https")) {
                response = Utility.make_https_PostRequest(TambolaAppClass.base_url
                        + Utility.end_game_api, params, PrivateGame.this);
            } else {
                response = Utility.makePostRequest(TambolaAppClass.base_url
                        + Utility.end_game_api, params, PrivateGame.this);
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // These per-game entries are removed before the response is parsed. They are cleared
            // even when the request failed or the result is not JSON.
            try {
                // clear the entries stored for this game
                playerPreferences.edit().remove("gaincoins"+game_id).commit();
                playerPreferences.edit().remove("msg_count"+game_id).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject mainJsonObject = new JSONObject(result);
                if (mainJsonObject.getBoolean("success")) {
                    try {
                        String message = mainJsonObject.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String message = mainJsonObject.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Sends a prize claim or boogie report for the selected ticket and updates the board from the
     * reply.
     */
    private class ClaimClass extends AsyncTask<String, String, String> {
        String claim_name, user_status;
        String numbers = "";
        String time_zone;
        String device_time;
        String time_zoneID;


        @Override
        protected void onPreExecute() {
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            time_zone = Utility.timeZone(System.currentTimeMillis());
            time_zoneID = Utility.timeZoneId();

            calendar = new GregorianCalendar();

            int current_date = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded: 5 March at
            // 09:07:02 yields "-3-5 9:7:2" after the year.
            int current_month = calendar.get(Calendar.MONTH) + 1;
            int current_year = calendar.get(Calendar.YEAR);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            device_time = String.valueOf(current_year) + "-"
                    + String.valueOf(current_month) + "-"
                    + String.valueOf(current_date) + " "
                    + String.valueOf(hour) + ":" + String.valueOf(minute)
                    + ":" + String.valueOf(second);


            try {

                // On failure my_app_CurrentVersion keeps whatever value it already had.
                my_app_CurrentVersion = PrivateGame.this.getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionName;

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected String doInBackground(String... data) {

            // Callers must pass three strings: claim name, status and claimed numbers. Fewer
            // throws here, outside any try.
            claim_name = data[0];
            user_status = data[1];
            numbers = data[2];

            String response;

            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("game_id", game_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("claim_name", data[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("status", data[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("device_time", device_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("time_zone", time_zone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("time_zone_str", time_zoneID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("numbers", data[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                params.put("claimVersion", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }

                try {
                    params.put("device_brand", Utility.getDeviceBrand());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            try {

                    params.put("device_os_version", String.valueOf(Utility.getOsVersion()) +
                            "(" + Utility.getOSVersion_name() + ")");



            } catch (Exception e) {
                e.printStackTrace();
            }


                try {
                    params.put("current_app_version", my_app_CurrentVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            try {

                    // selected_ticket is read when the task runs, not when it was started, so a
                    // selection change in between sends the newer ticket. An out-of-range index is
                    // caught and the parameter is left out.
                    params.put("ticket_numbers", Arrays.toString(ticket.get(selected_ticket - 1).myIntArray));



            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TambolaAppClass.base_url.contains("https")) {
                response = Utility.make_https_PostRequest(TambolaAppClass.base_url
                        + Utility.claim_api, params, PrivateGame.this);
            } else {
                response = Utility.makePostRequest(TambolaAppClass.base_url
                        + Utility.claim_api, params, PrivateGame.this);
            }

            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject mainJsonObject = new JSONObject(result);
                if (mainJsonObject.getBoolean("success")) {
                    // claim_sucess starts true on success but may be reset below by the B-101
                    // check.
                    claim_sucess = true;
                    String prizeAmount = null;
                    String current_coins = "";
                    try {
                        prizeAmount = mainJsonObject.getString("prizeAmount");
                    } catch (Exception e) {
                    }
                    try {
                        current_coins = mainJsonObject.getString("current_coins");
                    } catch (Exception e) {
                    }

                    try {
                        // The stored balance is replaced by the server's current_coins, while the
                        // coins field gets the stored value plus prizeAmount. A missing or
                        // non-numeric prizeAmount throws before the store, so the stored balance
                        // is then unchanged. A missing current_coins stores "".
                        coins = Integer.parseInt(playerPreferences
                                .getString("fb_user_coins", String
                                        .valueOf(coins)));
                        coins = coins + Integer.parseInt(prizeAmount);
                        edit.putString("fb_user_coins", current_coins);
                        edit.commit();
                    } catch (Exception e) {
                    }

                    try {
                        String message = mainJsonObject.getString("message");

                        // A response can report success and still carry error_code B-101. That
                        // case is treated as a boogie: user_status becomes "3", so the boogie
                        // branch below runs and the claim branch does not. If error_code is
                        // absent, getString throws here and the status is left as sent.
                        if (mainJsonObject.getString("error_code")
                                .equalsIgnoreCase("B-101")) {
                            user_status = "3";
                            Toast t = Toast.makeText(PrivateGame.this, message,
                                    Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.TOP | Gravity.CENTER,
                                    0, 0);
                            // Toasts are only shown while the activity is in the foreground.
                            if (isForeGround) {
                                t.show();
                            }
                            claim_sucess = false;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Status "2" is a claim. It records the result and posts
                    // "c/<user_id>:<userName>;<claim_name>".
                    if (user_status.equalsIgnoreCase("2")) { // Claim
                        claimResult("", claim_name);
                        String reply = "c/" + user_id + ":"
                                + userName + ";"
                                + claim_name;
                        addClaim(reply);
                    }
                } else {
                    try {
                        String message = mainJsonObject.getString("message");
                        Toast t = Toast.makeText(PrivateGame.this, message,
                                Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.TOP | Gravity.CENTER,
                                0, 0);
                        if (isForeGround) {
                            t.show();
                        }
                        claim_sucess = false;
                        claimResult(message, claim_name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                // This runs for both success and failure responses once user_status is "3",
                // whether the caller sent "3" or B-101 set it. It persists the boogie flag plus
                // the selected ticket's usedNumbers and status as JSON, keyed by ticket and
                // game_id. It then disables the ticket and claim views.
                if (user_status.equalsIgnoreCase("3")) { // Boogied
                    pressClaim = false;

                    if (selected_ticket == 1) {
                        isfirstTicketboogied = true;
                        edit.putBoolean("isfirstTicketboogied_" + game_id, isfirstTicketboogied);
                        Gson gson = new Gson();
                        String json = gson.toJson(ticket.get(selected_ticket - 1).usedNumbers);
                        String json2 = gson.toJson(ticket.get(selected_ticket - 1).status);
                        edit.putString("isfirstTicketboogied_usedNo_" + game_id, json);
                        edit.putString("isfirstTicketboogied_status_" + game_id, json2);
                    } else if (selected_ticket == 2) {
                        edit.putBoolean("issecondTicketboogied_" + game_id, true);
                        issecondTicketboogied = true;
                        Gson gson = new Gson();
                        String json = gson.toJson(ticket.get(selected_ticket - 1).usedNumbers);
                        String json2 = gson.toJson(ticket.get(selected_ticket - 1).status);
                        edit.putString("issecondTicketboogied_usedNo_" + game_id, json);
                        edit.putString("issecondTicketboogied_status_" + game_id, json2);
                    } else if (selected_ticket == 3) {

                        edit.putBoolean("isthirdTicketboogied_" + game_id, true);
                        isthirdTicketboogied = true;
                        Gson gson = new Gson();
                        String json = gson.toJson(ticket.get(selected_ticket - 1).usedNumbers);
                        String json2 = gson.toJson(ticket.get(selected_ticket - 1).status);
                        edit.putString("isthirdTicketboogied_usedNo_" + game_id, json);
                        edit.putString("isthirdTicketboogied_status_" + game_id, json2);
                    }

                    // A single commit writes every flag and JSON entry put above.
                    edit.commit();
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                    String boogied = "c/" + user_id + ":"
                            + userName + ";" + "got boogied";
                    addClaim(boogied);

                    overLayout.setVisibility(View.INVISIBLE);

                    // Only counts of 1 to 3 change visibility; any other value leaves the ticket
                    // buttons as they were.
                    if (tickets == 1) {
                        ticket1.setVisibility(View.VISIBLE);
                        ticket2.setVisibility(View.GONE);
                        ticket3.setVisibility(View.GONE);
                    }
                    if (tickets == 2) {
                        ticket1.setVisibility(View.VISIBLE);
                        ticket2.setVisibility(View.VISIBLE);
                        ticket3.setVisibility(View.GONE);
                    }
                    if (tickets == 3) {
                        ticket1.setVisibility(View.VISIBLE);
                        ticket2.setVisibility(View.VISIBLE);
                        ticket3.setVisibility(View.VISIBLE);
                    }

                    // Lock icons are shown over tickets that have not been purchased.
                    if (!ticket2purchased) {
                        ticket2lock.setVisibility(View.VISIBLE);
                    }
                    if (!ticket3purchased) {
                        ticket3lock.setVisibility(View.VISIBLE);
                    }
                }


                // The prize button matching claim_name is made clickable again whatever the server
                // answered. An unrecognised claim_name re-enables nothing.
                if (claim_name.equalsIgnoreCase("early_five_status")) {
                    earlyfive.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("corner_status")) {
                    corner.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("firstline_status")) {
                    topline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("secondline_status")) {
                    middleline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("thirdline_status")) {
                    bottomline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("housefull_status")) {
                    housefull.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("pyramid_status")) {
                    pyramid.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("center_status")) {
                    center.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("lucky_seven_status")) {
                    luckyseven.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("circle_status")) {
                    circle.setClickable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The same re-enabling is repeated on a parse failure. A null, empty or non-JSON
                // result still frees the button this way.
                if (claim_name.equalsIgnoreCase("early_five_status")) {
                    earlyfive.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("corner_status")) {
                    corner.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("firstline_status")) {
                    topline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("secondline_status")) {
                    middleline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("thirdline_status")) {
                    bottomline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("housefull_status")) {
                    housefull.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("pyramid_status")) {
                    pyramid.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("center_status")) {
                    center.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("lucky_seven_status")) {
                    luckyseven.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("circle_status")) {
                    circle.setClickable(true);
                }
            }
        }

    }
}
