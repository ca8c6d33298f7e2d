package billing;

import com.google.android.gms.internal.play_billing.zzu;

/**
 * Runs when a details or purchases query got no answer in time: the listener gets the timeout
 * result (with no details, or no purchases).
 */
public final class TimeoutRunnable implements Runnable {
    private final SkuDetailsResponseListener skuDetailsListener;
    private final PurchasesResponseListener purchasesListener;

    public TimeoutRunnable(SkuDetailsResponseListener listener) {
        skuDetailsListener = listener;
        purchasesListener = null;
    }

    public TimeoutRunnable(PurchasesResponseListener listener) {
        skuDetailsListener = null;
        purchasesListener = listener;
    }

    @Override
    public void run() {
        if (skuDetailsListener != null)
            skuDetailsListener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
        else
            purchasesListener.onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, zzu.zzk());
    }
}
