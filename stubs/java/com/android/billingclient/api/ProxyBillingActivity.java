// Stand-in for the billing library's activity that runs the store's buy screen: it asks the store
// stand-in how the buy flow ended and broadcasts that to the billing client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.PlayStoreBillingService;

public class ProxyBillingActivity extends Activity {
    public static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle result = PlayStoreBillingService.completeBuy(getPackageName());
        sendBroadcast(new Intent(PURCHASES_UPDATED).setPackage(getPackageName()).putExtras(result));
        finish();
    }
}
