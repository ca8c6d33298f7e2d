/*
 * Deprecated callback receiving a result and the SKU details list, which may be null.
 */
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

@Deprecated
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList);
}
