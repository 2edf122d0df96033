/*
 * Exercises the coin shop against a local game server and a programmable billing client installed
 * through PaidStore. Setup runs the splash screen first, so the settings it stores already exist,
 * then signs in and keeps the dashboard's controller; openShop taps the dashboard's shop button
 * and opens the intent that tap starts. Each test installs a client factory that decides how the
 * purchase flow ends. It then checks the tiles, alerts and toasts, the requests the server
 * recorded (counted or read via last), the balances and the billing log in the database. The paid
 * client appends purchase tokens to two lists, and teardown resets PaidStore and stops the server.
 */
package com.syvoro.tambolabingo.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PaidStore;
import com.android.billingclient.api.Purchase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.CommonScreen;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.SplashScreen;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Buying coins for oneself and for a friend in ShopScreen, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest {
    /**
     * Tokens the paid client was asked to consume, in order; its size also numbers the next
     * purchase that client builds.
     */
    private final List<String> consumed = new ArrayList<>();
    private final List<String> acknowledged = new ArrayList<>();
    private GameServer server;
    /**
     * Kept as a controller so tests can pause and resume the dashboard, since its resume is what
     * retries a kept credit.
     */
    private ActivityController<CommonScreen> dashboard;
    private String userId;

    @Before
    public void setUp() {
        // The server must be up before the splash runs, because the splash's startup work talks to
        // it.
        server = AppDriver.serve();
        // The settings a real run stores before the login (show_free_coins, rewarded_video_coins, ...).
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Fails setup if the splash starts no next screen within 30 s.
        assertNotNull(AppDriver.nextStarted(splash, 30000));
        // signIn returns the intent the dashboard is built from.
        dashboard = Robolectric.buildActivity(CommonScreen.class,
                AppDriver.signIn("Ann", "Lee", "ann@example.com", "secret1")).setup();
        userId = prefs().getString("user_id", "");
    }

    @After
    public void tearDown() {
        PaidStore.reset();
        server.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("play", 0);
    }

    /**
     * Reads the balance under the server's lock; it throws if the account is absent, for example
     * while a test has removed it.
     */
    private int coinsOf(String id) {
        synchronized (server) {
            return server.accounts.get(id).coins;
        }
    }

    /** Taps the dashboard's shop button and opens the shop once it lists its packs. */
    private ShopScreen openShop() {
        dashboard.get().findViewById(R.id.shopping).performClick();
        // The tap must start ShopScreen within 5 s.
        Intent next = AppDriver.nextStarted(dashboard.get(), 5000);
        assertEquals(ShopScreen.class.getName(), next.getComponent().getClassName());
        // Pauses the dashboard as the covering shop would, so a later resume runs the dashboard's
        // resume-time work.
        dashboard.pause();
        ShopScreen shop = AppDriver.open(next);
        // The grid gets its adapter only once the packs have loaded.
        assertTrue(AppDriver.until(() -> grid(shop).getAdapter() != null, 20000));
        return shop;
    }

    private static GridView grid(ShopScreen shop) {
        return shop.findViewById(R.id.gridView);
    }

    /** The texts of each tile the grid lists. */
    private static List<List<String>> tiles(ShopScreen shop) {
        // Runs pending main-looper work first so the adapter reflects the latest data.
        AppDriver.run(200);
        GridView grid = grid(shop);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh tile each time, so the texts
            // come from its current data rather than from on-screen children.
            out.add(AppDriver.texts(grid.getAdapter().getView(i, null, grid)));
        }
        return out;
    }

    /** Taps the buy button of the tile at position. */
    private static void buy(ShopScreen shop, int position) {
        GridView grid = grid(shop);
        // The click listener comes from getView, so a freshly inflated tile's button behaves like
        // the one on screen.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.buy_coins).performClick();
    }

    /** Title and message of the newest app alert (layout custom_dialog) on screen, or null. */
    private static List<String> alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest and skips dialogs lacking title_txt, such as the friend
        // look-up dialog.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.title_txt) != null) {
                return List.of(((TextView) d.findViewById(R.id.title_txt)).getText().toString(),
                        ((TextView) d.findViewById(R.id.msg_txt)).getText().toString());
            }
        }
        return null;
    }

    private static void closeAlerts() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        // Lets dismissal callbacks run before the next step.
        AppDriver.run(100);
    }

    /**
     * Counts every recorded request whose path matches exactly, because last only returns the
     * latest one.
     */
    private int count(String path) {
        int n = 0;
        for (GameServer.Request r : server.requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    private static BillingResult result(int code) {
        try {
            // Reflection reaches the int constructor whatever its access, so results can carry any
            // code, 7 included.
            Constructor<BillingResult> c = BillingResult.class.getDeclaredConstructor(int.class);
            c.setAccessible(true);
            return c.newInstance(code);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** A client that answers paid: the flow ends with a purchase of the SKU; during runs while the user pays. */
    private BillingClient.Factory paid(Runnable during) {
        // Only purchase, consumeAsync and acknowledgePurchase change; everything else is
        // PaidStore.Client's own behaviour.
        return (context, listener) -> new PaidStore.Client(context, listener) {
            @Override
            protected Purchase purchase(Activity activity, BillingFlowParams params) {
                // Runs before the purchase is built, which lets a test break the server or the
                // network at the moment the user pays.
                during.run();
                try {
                    // With nothing consumed yet n = 1, giving token-1 and GPA.1001; after one
                    // consumption the next purchase gets token-2 and GPA.1002.
                    int n = consumed.size() + 1;
                    return new Purchase(new JSONObject().put("productId", params.getSku())
                            .put("orderId", "GPA.100" + n).put("purchaseToken", "token-" + n)
                            .put("purchaseTime", 1700000000000L + n).put("purchaseState", 0).toString(), "sig");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
                // Records the token first, then delegates so the app's listener still gets its
                // answer.
                consumed.add(params.getPurchaseToken());
                super.consumeAsync(params, l);
            }

            @Override
            public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
                acknowledged.add(params.getPurchaseToken());
                super.acknowledgePurchase(params, l);
            }
        };
    }

    /** The entries under Billing_Log/<user id> in the Realtime Database replacement. */
    private List<Map<String, Object>> billingLog() {
        List<Map<String, Object>> out = new ArrayList<>();
        // An array, so the anonymous listener can set the flag.
        boolean[] done = {false};
        FirebaseDatabase.getInstance().getReference("Billing_Log").child(userId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot entry : snapshot.getChildren()) {
                            // Copies each entry's map into a new HashMap.
                            out.add(new HashMap<>((Map<String, Object>) entry.getValue()));
                        }
                        done[0] = true;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Cancellation also ends the wait, so a failed read returns an empty list.
                        done[0] = true;
                    }
                });
        // The outcome of the wait is ignored; on timeout whatever was collected is returned.
        AppDriver.until(() -> done[0], 5000);
        return out;
    }

    @Test
    public void shopListsThePacksAndAnUnpaidBuyShowsTheBillingAlert() {
        // The store knows none of the products at first: the server's prices show, and a tap buys nothing.
        Map<String, String> catalogue = new HashMap<>(BillingClient.catalogue);
        BillingClient.catalogue.clear();
        ShopScreen shop = openShop();
        // The app's own IabHelper finds no billing service; the screen says so and goes on.
        assertEquals(List.of("In-app purchase", "Billing Unavailable at this time."), alert());
        closeAlerts();
        // Tile 0 is the free-coins tile showing only 100; the prices in "Rs. " form come from the
        // server.
        assertEquals(List.of(List.of("100"), List.of("1000", "Small pack", "1000 coins", "Rs. 10"),
                List.of("5000", "Big pack", "5000 coins", "Rs. 40")), tiles(shop));
        buy(shop, 1);
        // 2.5 s with no alert and no error report means the tap on an unknown product did nothing.
        AppDriver.run(2500);
        assertNull(alert());
        assertNull(server.last(Utility.billing_error_api));

        // The store knows them: its prices show, and the flow ends unpaid with the billing alert.
        BillingClient.catalogue.putAll(catalogue);
        // Tapping "for self" reloads the tiles, this time with the store's prices.
        shop.findViewById(R.id.buy_coins_for_self_tv).performClick();
        // The store's "Rs 10" form, without the dot, shows that the prices were replaced.
        assertTrue(AppDriver.until(() -> tiles(shop).get(1).contains("Rs 10"), 20000));
        assertEquals(List.of("5000", "Big pack", "5000 coins", "Rs 40"), tiles(shop).get(2));
        buy(shop, 2);
        assertTrue(AppDriver.until(() -> server.last(Utility.billing_error_api) != null, 20000));
        // Code 4 is the library's ITEM_UNAVAILABLE, and its alert text matches that code's row in
        // the next test.
        assertEquals(List.of("In-app purchase", "Requested product is not available for purchase"), alert());
        GameServer.Request error = server.last(Utility.billing_error_api);
        assertEquals("billing_error", error.params.get("purpose"));
        assertEquals("4", error.params.get("billing_response_code"));
        // Tile 2 is reported as coins_id "2".
        assertEquals("2", error.params.get("coins_id"));
        assertEquals(userId, error.params.get("user_id"));
        assertNull(server.last(Utility.set_coins_api));
        // No credit was sent, so both the server balance and the stored copy stay at 5000.
        assertEquals(5000, coinsOf(userId));
        assertEquals("5000", prefs().getString("fb_user_coins", ""));
    }

    @Test
    public void eachBillingAnswerShowsItsAlertAndIsReported() {
        // An array, so the loop can change the answer the client gives on the next tap.
        int[] answer = {0};
        PaidStore.install((context, listener) -> new PaidStore.Client(context, listener) {
            @Override
            public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
                // Posting to the main looper delivers the answer after launchBillingFlow has
                // returned, with no purchases.
                new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(result(answer[0]), null));
                return result(BillingResponseCode.OK);
            }
        });
        ShopScreen shop = openShop();
        // Maps each response code to the alert text it must produce; 7 falls through to the
        // generic message.
        Object[][] table = {
                {BillingClient.BillingResponseCode.USER_CANCELED, "You have cancelled in-app purchase"},
                {BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                        "Requested feature is not supported by Play Store on the current device."},
                {BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                        "Billing API version is not supported for the type requested"},
                {BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Invalid arguments provided to the API"},
                {BillingClient.BillingResponseCode.ERROR, "Fatal error during the API action"},
                {BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Requested product is not available for purchase"},
                {BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                        "Play Store service is not connected now - potentially transient state."},
                {BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "Network connection is down"},
                {7, "Something went wrong, Please contact Tambola Bingo."},
        };
        for (Object[] row : table) {
            // Closes the previous row's alert so alert() reads only the new one.
            closeAlerts();
            // The baseline lets the wait detect this row's report instead of the previous one.
            int before = count(Utility.billing_error_api);
            answer[0] = (Integer) row[0];
            buy(shop, 1);
            assertTrue("answer " + row[0], AppDriver.until(() -> count(Utility.billing_error_api) > before, 20000));
            assertEquals("answer " + row[0], List.of("In-app purchase", (String) row[1]), alert());
            assertEquals(String.valueOf(row[0]), server.last(Utility.billing_error_api).params.get("billing_response_code"));
            // Tile 1 is reported as coins_id "1" on every row.
            assertEquals("1", server.last(Utility.billing_error_api).params.get("coins_id"));
            // Lets 2.1 s of scheduled work run before the next row taps again.
            AppDriver.run(2100);
        }
        // None of these answers may credit coins.
        assertNull(server.last(Utility.set_coins_api));
    }

    @Test
    public void paidPurchaseIsCreditedConsumedAcknowledgedAndLogged() {
        // The no-op means the purchase completes with nothing disturbed.
        PaidStore.install(paid(() -> { }));
        ShopScreen shop = openShop();
        buy(shop, 1);
        assertTrue(AppDriver.until(() -> "Purchased Successfully.".equals(ShadowToast.getTextOfLatestToast()), 20000));
        GameServer.Request credit = server.last(Utility.set_coins_api);
        assertEquals(userId, credit.params.get("user_id"));
        assertEquals("1000", credit.params.get("coins"));
        assertEquals("1", credit.params.get("game_id"));
        assertEquals("Credits", credit.params.get("transaction_type"));
        assertEquals("InApp Coins", credit.params.get("purpose"));
        // The token and order id are the ones paid() built for the first purchase.
        assertEquals("token-1", credit.params.get("purchase_token"));
        assertEquals("GPA.1001", credit.params.get("order_id"));
        // 5000 + 1000 = 6000, on the server and in the stored copy alike.
        assertEquals(6000, coinsOf(userId));
        assertEquals("6000", prefs().getString("fb_user_coins", ""));
        // Exactly one consume and one acknowledge, both for the same token.
        assertEquals(List.of("token-1"), consumed);
        assertEquals(List.of("token-1"), acknowledged);
        List<Map<String, Object>> log = billingLog();
        assertEquals(1, log.size());
        // The log records the product id from the tapped tile together with the purchase
        // identifiers.
        assertEquals("coins_1000", log.get(0).get("Sku"));
        assertEquals("token-1", log.get(0).get("PurchaseToken"));
        assertEquals("GPA.1001", log.get(0).get("OrderId"));
        assertEquals("Success", log.get(0).get("type"));
        assertNull(server.last(Utility.billing_error_api));
    }

    @Test
    public void creditThatFailsIsKeptAndCreditedOnTheNextDashboardResume() {
        // The server refuses the credit (the account is gone for a moment).
        GameServer.Account[] account = new GameServer.Account[1];
        PaidStore.install(paid(() -> {
            synchronized (server) {
                // Removing the account while the user pays makes the server refuse the credit.
                account[0] = server.accounts.remove(userId);
            }
        }));
        ShopScreen shop = openShop();
        buy(shop, 1);
        assertTrue(AppDriver.until(() -> "Something went wrong...".equals(ShadowToast.getTextOfLatestToast()), 20000));
        synchronized (server) {
            // The account is restored before the resume, so the retry can succeed.
            server.accounts.put(userId, account[0]);
        }
        assertEquals(5000, coinsOf(userId));
        shop.finish();
        // Baseline for counting the retry's credit requests.
        int calls = count(Utility.set_coins_api);
        // Resuming the dashboard resends the kept credit.
        dashboard.resume();
        assertTrue(AppDriver.until(() -> coinsOf(userId) == 6000, 20000));
        assertEquals(calls + 1, count(Utility.set_coins_api));
        assertEquals("1000", server.last(Utility.set_coins_api).params.get("coins"));
        // After the retry the stored balance is updated and the failure flag is expected to read
        // true.
        assertTrue(AppDriver.until(() -> "6000".equals(prefs().getString("fb_user_coins", ""))
                && prefs().getBoolean("In_app_coins_failure", false), 5000));
        // Credited once: the next resume sends nothing more.
        dashboard.pause().resume();
        AppDriver.run(1000);
        assertEquals(calls + 1, count(Utility.set_coins_api));

        // Offline when the purchase ends: kept, and credited on the next resume.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // This client drops the network while the user pays.
        PaidStore.install(paid(() -> shadowOf(cm).setActiveNetworkInfo(null)));
        shop = openShop();
        buy(shop, 2);
        // A second consumption shows the offline purchase was still consumed, as token-2.
        assertTrue(AppDriver.until(() -> consumed.size() == 2, 20000));
        assertEquals(shop.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // No credit request was sent while offline.
        assertEquals(calls + 1, count(Utility.set_coins_api));
        shadowOf(cm).setActiveNetworkInfo(online);
        shop.finish();
        dashboard.resume();
        // 6000 + 5000 from the big pack = 11000.
        assertTrue(AppDriver.until(() -> coinsOf(userId) == 11000, 20000));
        assertEquals("5000", server.last(Utility.set_coins_api).params.get("coins"));
    }

    @Test
    public void buyingForAFriendFindsTheAccountAndCreditsIt() {
        Map<String, String> friend = new HashMap<>();
        friend.put("first_name", "Bob");
        friend.put("last_name", "Ray");
        friend.put("email", "bob@example.com");
        friend.put("password", "secret2");
        friend.put("user_acc_type", "email");
        // Registers the friend through the app's own POST helper, so the server creates the
        // account.
        Utility.makePostRequest(TambolaAppClass.base_url + Utility.email_registration_api, friend,
                RuntimeEnvironment.getApplication());
        String friendId;
        synchronized (server) {
            // The friend's id is looked up by email, since registration did not return it here.
            friendId = server.accounts.values().stream().filter(a -> "bob@example.com".equals(a.email))
                    .findFirst().get().id;
        }
        PaidStore.install(paid(() -> { }));
        ShopScreen shop = openShop();

        // A five-digit number and a malformed email are both refused locally with a field error,
        // and the dialog stays open.
        String[][] refused = {{"12345", "Please enter valid 10 digit mobile number."},
                {"bob at example", "Please enter valid Email or mobile number."}};
        shop.findViewById(R.id.buy_coins_for_friend_tv).performClick();
        Dialog lookUp = ShadowDialog.getLatestDialog();
        EditText field = lookUp.findViewById(R.id.email_or_phone);
        for (String[] row : refused) {
            field.setText(row[0]);
            lookUp.findViewById(R.id.btn_submit_buy_coin).performClick();
            assertEquals(row[1], String.valueOf(field.getError()));
            assertTrue(lookUp.isShowing());
        }
        field.setText("zed@example.com");
        lookUp.findViewById(R.id.btn_submit_buy_coin).performClick();
        // A well-formed address with no account yields a toast, and no friend banner appears.
        assertTrue(AppDriver.until(() -> "No user found with these details".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(View.GONE, shop.findViewById(R.id.friend_name_buy_coins).getVisibility());

        shop.findViewById(R.id.buy_coins_for_friend_tv).performClick();
        lookUp = ShadowDialog.getLatestDialog();
        ((EditText) lookUp.findViewById(R.id.email_or_phone)).setText("bob@example.com");
        lookUp.findViewById(R.id.btn_submit_buy_coin).performClick();
        assertTrue(AppDriver.until(() -> shop.findViewById(R.id.friend_name_buy_coins).getVisibility() == View.VISIBLE, 20000));
        assertEquals(List.of("Buy Coins for Bob Ray", "bob@example.com"),
                AppDriver.texts(shop.findViewById(R.id.friend_name_buy_coins)));
        // No free-coins tile when buying for a friend.
        assertTrue(AppDriver.until(() -> tiles(shop).get(0).contains("Small pack"), 20000));

        buy(shop, 0);
        assertTrue(AppDriver.until(() -> server.last(Utility.Buy_coins_for_others) != null, 20000));
        GameServer.Request credit = server.last(Utility.Buy_coins_for_others);
        // The buyer is the signed-in user and user_id is the friend who receives the coins.
        assertEquals(userId, credit.params.get("buyer_id"));
        assertEquals(friendId, credit.params.get("user_id"));
        assertEquals("1000", credit.params.get("coins"));
        assertEquals("token-1", credit.params.get("purchase_token"));
        assertTrue(AppDriver.until(() -> "1000 coins have been sent to Bob Ray".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Only the friend is credited; the buyer keeps 5000, and no self-credit request is sent.
        assertEquals(6000, coinsOf(friendId));
        assertEquals(5000, coinsOf(userId));
        assertNull(server.last(Utility.set_coins_api));
    }
}
