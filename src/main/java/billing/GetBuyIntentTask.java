/*
 * Callable that makes one zzg call on the client's service with the stored API version, the
 * package name, the SKU, the type and the extras, and returns its result untyped.
 */
package billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class GetBuyIntentTask implements Callable {
    public final BillingServiceImpl client;
    public final int apiVersion;
    public final String sku;
    public final String type;
    public final Bundle extras;

    @Override
    public final Object call() throws RemoteException {
        // client.service must be set before call runs; a RemoteException from the service
        // propagates to the caller.
        return client.service.zzg(apiVersion, client.context.getPackageName(), sku, type, null, extras);
    }

    public GetBuyIntentTask(BillingServiceImpl client, int apiVersion, String sku, String type, BillingFlowParams billingFlowParams, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }
}
