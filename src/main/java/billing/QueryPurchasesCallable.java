/*
 * Which job call does is fixed by the constructor used: a null listener selects the SKU form,
 * which returns the service's bundle unchanged. The listener form loops over pages, collecting
 * purchases until the service returns no continuation token, and always returns null. It reports
 * success, a service error or a decode error through the listener once per call.
 */
package billing;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

/**
 * Two jobs on the service: with a listener, it queries the owned purchases of a type, page by
 * page, and reports them; with a SKU, it returns the plain buy intent bundle of that SKU.
 */
public final class QueryPurchasesCallable implements Callable<Bundle> {
    private final BillingServiceImpl client;
    private final String skuType;
    private final String sku;
    private final PurchasesResponseListener listener;

    public QueryPurchasesCallable(BillingServiceImpl client, String skuType, PurchasesResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.sku = null;
        this.listener = listener;
    }

    public QueryPurchasesCallable(BillingServiceImpl client, String sku, String skuType) {
        this.client = client;
        this.skuType = skuType;
        this.sku = sku;
        this.listener = null;
    }

    @Override
    public Bundle call() throws Exception {
        String packageName = client.context.getPackageName();
        // The SKU form sends API version 3 and no extras, whatever version was negotiated.
        if (listener == null)
            return client.service.zzh(3, packageName, sku, skuType, null);

        List<Purchase> purchases = new ArrayList<>();
        String continuationToken = null;
        do {
            // A fresh extras bundle is built for each page and carries the library version.
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", client.billingLibraryVersion);
            Bundle page = client.service.zzi(client.billingApiVersion, packageName, skuType, continuationToken, extras);
            int code = zzb.zzb(page, "BillingClient");
            // Any nonzero code ends the query: purchases from earlier pages are dropped, and the
            // listener gets that code and message with no list.
            if (code != 0) {
                listener.onQueryPurchasesResponse(BillingResults.of(code, zzb.zzf(page, "BillingClient")), null);
                return null;
            }
            ArrayList<String> data = page.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = page.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            try {
                for (int i = 0; i < data.size(); i++)
                    purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                // One undecodable entry on any page fails the whole query, including pages already
                // read.
                zzb.zzk("BillingClient", "Got an exception trying to decode the purchase!", e);
                listener.onQueryPurchasesResponse(BillingResults.INTERNAL_ERROR, null);
                return null;
            }
            // A null or empty token ends the loop, while a nonempty one asks for the next page.
            // Example: a first page with a token and a second without one make two service calls
            // and one combined list.
            continuationToken = page.getString("INAPP_CONTINUATION_TOKEN");
        } while (continuationToken != null && !continuationToken.isEmpty());
        listener.onQueryPurchasesResponse(BillingResults.OK, purchases);
        return null;
    }
}
