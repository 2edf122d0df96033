package com.syvoro.tambolabingo.inapp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of one product (from getSkuDetails): its id and formatted price.
 */
public class SkuDetails {
    private final String mSku;
    private final String mPrice;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
