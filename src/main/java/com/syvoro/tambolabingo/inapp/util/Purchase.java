/*
 * Parses one purchase JSON into three strings at construction. optString turns a missing key into
 * an empty string, so the getters return empty, never null. Only malformed JSON throws.
 */
package com.syvoro.tambolabingo.inapp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned in-app product, parsed from the purchase JSON that Play returns with its signature.
 */
public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mToken;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        // Reads "token" and falls back to "purchaseToken". If both are absent the token is empty,
        // which consumeAsync reports as a missing token.
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "Purchase: " + mSku;
    }
}
