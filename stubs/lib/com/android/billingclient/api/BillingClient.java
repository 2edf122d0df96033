// Stand-in for the Play Billing client 2.x BillingClient. It answers unpaid: it owns no purchases and
// sells nothing; only a test installs a paid client, through src/test's PaidStore. It knows the products
// of its catalogue (the game-server stand-in enters its shop items there, as an operator enters them in
// the store). Results reach the listeners through the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
    }

    /** Makes the client that {@link Builder#build()} returns. */
    public interface Factory {
        BillingClient create(Context context, PurchasesUpdatedListener listener);
    }

    /** The default makes the unpaid client; a test sets its own through src/test's PaidStore. */
    static Factory factory = new Factory() {
        @Override
        public BillingClient create(Context context, PurchasesUpdatedListener listener) {
            return new BillingClient(context, listener);
        }
    };

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return factory.create(context, listener);
        }
    }

    /** The store's catalogue: SKU to its price as the store shows it. */
    public static final Map<String, String> catalogue = new ConcurrentHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /** The owned purchases; the result code is always OK. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ownedPurchases(skuType));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = skuDetails(params);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    /** Reports the outcome to the PurchasesUpdatedListener: the bought purchase, or ITEM_UNAVAILABLE. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase bought = purchase(activity, params);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bought == null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE), null);
                } else {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(bought);
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final BillingResult result = resultForToken(params.getPurchaseToken());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        final BillingResult result = resultForToken(params.getPurchaseToken());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    private static BillingResult resultForToken(String purchaseToken) {
        return new BillingResult(TextUtils.isEmpty(purchaseToken) ? BillingResponseCode.DEVELOPER_ERROR : BillingResponseCode.OK);
    }

    /** Purchases this account owns: none. */
    protected List<Purchase> ownedPurchases(String skuType) {
        return new ArrayList<>();
    }

    /** The details of the asked-for SKUs that the catalogue holds. */
    protected List<SkuDetails> skuDetails(SkuDetailsParams params) {
        List<SkuDetails> known = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String price = catalogue.get(sku);
            if (price != null) {
                try {
                    known.add(new SkuDetails(new JSONObject().put("productId", sku).put("price", price).toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return known;
    }

    /** The purchase a billing flow ends with; null means nothing was bought. */
    protected Purchase purchase(Activity activity, BillingFlowParams params) {
        return null;
    }
}
