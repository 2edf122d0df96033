// Stand-in for the Play Billing client 2.x SkuDetailsParams: the SKUs to look up.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    private List<String> skusList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        /**
         * Ignores the type, unlike Play Billing, whose params keep it for getSkuType.
         */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
