/*
 * Callback reporting a result together with the list of updated purchases.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {

     void onPurchasesUpdated(final BillingResult result,  final List<Purchase> purchases);
}
