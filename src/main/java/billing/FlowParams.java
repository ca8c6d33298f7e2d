package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one buy flow.
 */
public class FlowParams extends BillingFlowParams {
    public boolean hasSkuPackageName;
    public String obfuscatedProfileId;
    public OldPurchase oldPurchase;
    /**
     * Typed as ArrayList, so callers must supply that class rather than any List.
     */
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean isOfferPersonalized;
    /**
     * Typed as a plain List, unlike skuDetailsList, so any implementation is accepted.
     */
    public List<OfferParams> offerParamsList;

    /** The purchase a subscription update replaces. */
    public static class OldPurchase {
        public String oldPurchaseToken;
        public int prorationMode;
        public String originalExternalTransactionId;

        public static class Builder {
            public boolean isSubscriptionUpdate;
        }
    }

    /** A product offer of the flow. */
    public static class OfferParams {
    }
}
