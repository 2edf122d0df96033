/*
 * Wraps Play's billing service in three stages. startSetup binds the service and marks the helper
 * ready only when billing v3 is supported. queryInventoryAsync and consumeAsync then make their
 * blocking remote calls on a new thread and post the result through a main-looper handler. dispose
 * unbinds and stops callbacks that have not been posted yet. The order matters, because both async
 * methods throw IllegalStateException until setup has succeeded. Remote and parsing failures reach
 * listeners as an IabResult, never as exceptions. Its code is either Play's response or one of the
 * negative helper codes.
 */
package com.syvoro.tambolabingo.inapp.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (API version 3) over Play's IInAppBillingService: set up the connection, query
 * owned products, consume. Every purchase must carry a valid signature by the app's public
 * key (SHA1withRSA over the purchase JSON); purchases that fail the check are refused. Listeners
 * are called on the main thread.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Helper codes are negative, so they stay apart from Play's response codes that
     * getResponseDesc lists from 0 to 8.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_MISSING_TOKEN = -1007;

    /**
     * Every remote call passes this version and the in-app item type, so only one-time products
     * are queried and consumed.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String TAG = "IabHelper";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Bound to the main looper whatever thread builds the helper, so worker threads can hand
     * results to the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog;
    private boolean mSetupDone;
    private boolean mDisposed;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is used for bind, unbind and package name alike. So the same
        // context that bound the service also unbinds it, and no activity is held by the
        // connection.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Binds to Play's billing service and reports whether in-app billing v3 is supported. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Only a successful setup sets this flag. After a failed setup the call is not rejected.
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The bind can finish after dispose. Returning here keeps a disposed helper from
                // setting mService or calling the listener.
                if (mDisposed) {
                    return;
                }
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                try {
                    // isBillingSupported is a blocking remote call. It runs on the thread that
                    // delivers onServiceConnected, which is the main thread.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        mSetupDone = true;
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
                    } else {
                        result = new IabResult(response, "Error checking for billing v3 support.");
                    }
                } catch (RemoteException e) {
                    // On a remote failure mSetupDone stays false and the listener gets code -1001.
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                }
                if (listener != null) {
                    listener.onIabSetupFinished(result);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the binder is dropped. The flags and the registered connection stay as they
                // are.
                mService = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Naming the Play Store package makes the intent explicit, which bindService needs for
        // services on current Android versions.
        intent.setPackage("com.android.vending");
        // Looking for a resolving service first means a missing Play Store is reported at once.
        // The unavailable result then reaches the listener before startSetup returns.
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty() && mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            logDebug("binding to billing service");
        } else {
            // Clearing the connection keeps dispose from unbinding a connection that was never
            // bound.
            mServiceConn = null;
            if (listener != null) {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."));
            }
        }
    }

    /** Unbinds from the billing service; the helper cannot be used afterwards. */
    public void dispose() {
        // Clearing mSetupDone makes later async calls fail in checkSetupDone. mDisposed then stops
        // worker threads that are still running from posting their results.
        mSetupDone = false;
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mDisposed = true;
        mServiceConn = null;
        mService = null;
    }

    /** Returns false: this helper starts no purchase flow whose result could arrive here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Queries the owned products (with their store details) on a background thread. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Throws on the caller's thread before any worker starts. A missing setup therefore shows
        // up as an exception, not through the listener.
        checkSetupDone();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as success and is replaced only by the IabException's result. The
                // listener gets either an Inventory with an OK result or a null Inventory with the
                // failure.
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                Inventory inventory = null;
                try {
                    inventory = queryInventory();
                } catch (IabException e) {
                    result = e.getResult();
                }
                final IabResult finalResult = result;
                final Inventory finalInventory = inventory;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        }).start();
    }

    /** Consumes purchase on a background thread so that it can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone();
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                String token = purchase.getToken();
                // A purchase parsed without a token field has an empty token. The consume is then
                // reported as -1007 without calling the service.
                if (TextUtils.isEmpty(token)) {
                    result = new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
                } else {
                    try {
                        int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
                        result = response == BILLING_RESPONSE_RESULT_OK
                                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                                : new IabResult(response, "Error consuming sku " + purchase.getSku());
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
                    }
                }
                final IabResult finalResult = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Pages through getPurchases until no continuation token is returned. It keeps only purchases
     * whose signature checks out, then fetches store details for the kept SKUs in one
     * getSkuDetails call. Remote and JSON failures are rethrown as IabException with a helper
     * code.
     */
    private Inventory queryInventory() throws IabException {
        Inventory inv = new Inventory();
        try {
            String continueToken = null;
            do {
                // A null token asks for the first page. Each reply's INAPP_CONTINUATION_TOKEN is
                // fed back until it is empty or absent.
                Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
                int response = getResponseCode(owned);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // The two lists are paired by index. If their lengths differ, purchases cannot be
                // matched to signatures, so the whole query fails with -1002.
                if (purchases == null || signatures == null || purchases.size() != signatures.size()) {
                    throw new IabException(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
                }
                for (int i = 0; i < purchases.size(); i++) {
                    // A bad signature only drops that purchase. A JSONException while parsing a
                    // verified purchase fails the whole query.
                    if (verifyPurchase(mSignatureBase64, purchases.get(i), signatures.get(i))) {
                        // Purchases are keyed by SKU, so a later purchase with the same SKU
                        // replaces the earlier one.
                        inv.addPurchase(new Purchase(purchases.get(i)));
                    } else {
                        Log.w(TAG, "Purchase signature verification failed, purchase ignored: " + purchases.get(i));
                    }
                }
                continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continueToken));

            // Details are fetched only for purchases that passed the check. With none owned, no
            // detail call is made and the result is an empty but successful inventory.
            ArrayList<String> skus = inv.getAllOwnedSkus();
            if (!skus.isEmpty()) {
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", skus);
                Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
                ArrayList<String> list = details == null ? null : details.getStringArrayList("DETAILS_LIST");
                // A reply without DETAILS_LIST always fails. Its RESPONSE_CODE is used when that
                // names an error. An OK or missing code, or a null bundle (which getResponseCode
                // reads as 0), becomes -1002 instead.
                if (list == null) {
                    int response = getResponseCode(details);
                    throw new IabException(response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE,
                            "Error querying sku details.");
                }
                for (String json : list) {
                    inv.addSkuDetails(new SkuDetails(json));
                }
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inv;
    }

    /** Description of a response code, as appended to every IabResult message. */
    public static String getResponseDesc(int code) {
        // For example, 7 gives "Item Already Owned", and an unlisted code such as 9 gives
        // "9:Unknown error".
        switch (code) {
            case 0: return "OK";
            case 1: return "User Canceled";
            case 2: return "Unknown";
            case 3: return "Billing Unavailable";
            case 4: return "Item unavailable";
            case 5: return "Developer Error";
            case 6: return "Error";
            case 7: return "Item Already Owned";
            case 8: return "Item not owned";
            case IABHELPER_REMOTE_EXCEPTION: return "Remote exception during initialization";
            case IABHELPER_BAD_RESPONSE: return "Bad response received";
            case IABHELPER_MISSING_TOKEN: return "Missing token";
            default: return code + ":Unknown error";
        }
    }

    /** RESPONSE_CODE of a billing bundle; absent means OK. */
    private static int getResponseCode(Bundle b) {
        // A missing code, or a null bundle, reads as OK. A number of any boxed type gives its int
        // value, so a Long 1 gives 1. Any other type gives -1002.
        Object o = b == null ? null : b.get("RESPONSE_CODE");
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        return o instanceof Number ? ((Number) o).intValue() : IABHELPER_BAD_RESPONSE;
    }

    /** True when signature is a valid SHA1withRSA signature of signedData by the public key. */
    private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // An empty key fails every check. With no public key, queryInventory reports no purchases
        // at all.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key string is Base64 of an X.509 public key. If it is malformed, the code below
            // throws and the check counts as failed rather than as an error.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The bytes checked are the purchase JSON exactly as received, encoded in UTF-8. Any
            // change to that text would fail verification.
            sig.update(signedData.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Purchase signature verification failed", e);
            return false;
        }
    }

    private void checkSetupDone() {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up.");
        }
    }

    /**
     * Once disposed, results are dropped, so the listener is never called.
     */
    private void post(Runnable r) {
        if (!mDisposed) {
            mMainHandler.post(r);
        }
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}
