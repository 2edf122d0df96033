package com.android.billingclient.api;

import android.content.Context;

/** Test side of the billing stand-in: lets a test install a client that answers paid. */
public final class PaidStore {
    private static final BillingClient.Factory UNPAID = BillingClient.factory;

    /** A client whose answer methods a test overrides. */
    public abstract static class Client extends BillingClient {
        public Client(Context context, PurchasesUpdatedListener listener) {
            super(context, listener);
        }
    }

    public static void install(BillingClient.Factory factory) {
        BillingClient.factory = factory;
    }

    public static void reset() {
        BillingClient.factory = UNPAID;
    }
}
