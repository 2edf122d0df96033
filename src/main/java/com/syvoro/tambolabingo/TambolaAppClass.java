/*
 * Process-wide state kept in public static fields that other classes read and write directly:
 * server base addresses and API version, private-game limits, coin amounts per prize, UI flags,
 * and shared lists of friends, offers, purchases, players and history. None of it is persisted; it
 * lasts only as long as the process, and onCreate does no setup beyond the framework's. The lists
 * start empty rather than null and the coin strings start as empty strings. The private-game
 * strings stay null and start_time_utc stays 0 until something assigns them.
 */
package com.syvoro.tambolabingo;

import android.app.Application;

import com.syvoro.tambolabingo.privateGame.CreateGameType;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.shopping.EarnCoinsObject;
import com.syvoro.tambolabingo.utilities.HistoryDetailClass;
import com.syvoro.tambolabingo.utilities.MyPurchaseClass;

import java.util.ArrayList;

public class TambolaAppClass extends Application {
    public static String base_url="https://game-site.example/api/public/index.php?_url=/api";
    public static String base_url_2="https://game-site.example/api2/api";
    public static String api_version="1.0";
    public static String interstitialApp_Key = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /*Private Game Vriable*/
    public static String max_game_create_limit;
    public static String game_create_low_LimitCoins;
    public static String game_create_High_LimitCoins;
    public static String gameName;
    public static String gameTime;
    public static int start_time_utc;

    public static ArrayList<FriendList> facebookFreindList = new ArrayList<>();
    public static String timestamp = "";
    public static String currentServerTime = "";
    public static String participanttimestamp = "";
    public static ArrayList<EarnCoinsObject> offersList = new ArrayList<>();
    public static ArrayList<MyPurchaseClass> purchaseList=new ArrayList<>();
    public static ArrayList<CreateGameType> createGametypeList=new ArrayList<>();

    public static String early_five_coins = "";
    public static String corner_coins = "";
    public static String first_line_coins = "";
    public static String second_line_coins = "";
    public static String third_line_coins = "";
    public static String housefull_coins = "";
    public static String lucky_seven_coins = "";
    public static String center_coins="";
    public static String circle_line_coins="";
    public static String pyramid_line_coins="";
    public static String game_create_coins="";
    public static String game_accept_coins="";

    /**
     * SettingsActivity sets this back to false during logout, so the flag does not survive into
     * the next account.
     */
    public static boolean onceReward = false;
    public static boolean clickProfilePic = false;
    public static boolean welcomeSoundFlag = false;
    public static boolean disableFlag = false;
    public static boolean startDialogFlag = false;
    public static ArrayList<Integer> privateGameNumberHolder = new ArrayList<>();

    public static ArrayList<Players> playersList = new ArrayList<>();
    public static ArrayList<FriendList> recentList = new ArrayList<>();

    public static ArrayList<HistoryDetailClass> historyDetailList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
