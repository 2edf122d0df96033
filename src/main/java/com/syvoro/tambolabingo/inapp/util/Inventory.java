package com.syvoro.tambolabingo.inapp.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Products this user owns and the store details of those products, keyed by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();
    private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

    /** The owned purchase of sku, or null. */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    /** Store details of sku, or null when it was not queried. */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    ArrayList<String> getAllOwnedSkus() {
        return new ArrayList<String>(mPurchaseMap.keySet());
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }

    void addSkuDetails(SkuDetails d) {
        mSkuMap.put(d.getSku(), d);
    }
}
