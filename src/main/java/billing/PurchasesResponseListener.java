/*
 * Callback for a purchases query, receiving the result and the purchase list.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
     void onQueryPurchasesResponse(final BillingResult billingResult, final List<Purchase> purchasesList);


}
