/*
 * Plain mutable holder of purchase-flow inputs with public fields and no logic; nested types carry
 * per-SKU parameters and a pending-purchases option.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

public class BillingFlowParams {
    public static final class SubscriptionUpdateOptions {
    }

    public SkuParams skuDetailsParams;
    /**
     * Defaults to false; nothing in this class sets it.
     */
    public boolean isSkuDetailsSet = false;
    /**
     * Raw untyped list, null until assigned.
     */
    public ArrayList skuIdentifiers = null;
    public String accountId;
    public String oldSku;
    public boolean isSubscriptionUpdate;
    public zzu serviceBundle;

    public static class SkuParams {
        public static class PendingOptions {
            public boolean pendingPurchasesEnabled;
        }

        public String sku;
        public String skuType;
        public int pricingFlags = 0;
    }
}
