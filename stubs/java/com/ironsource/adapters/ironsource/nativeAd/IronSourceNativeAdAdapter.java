// Stand-in for IronSource's own native ad adapter, with no network: a load needs an instance id
// in its config and answers with the config's title.
package com.ironsource.adapters.ironsource.nativeAd;

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.json.JSONObject;

public class IronSourceNativeAdAdapter {
    public static void a(IronSourceNativeAdAdapter adapter, JSONObject config, NativeAdSmashListener listener, String serverData) {
        if (config.optString("instanceId").isEmpty()) {
            listener.onNativeAdLoadFailed(new IronSourceError(508, "Missing instance id"));
            return;
        }
        listener.onNativeAdLoaded(new AdapterNativeAdData(config.optString("title")), new AdapterNativeAdViewBinder());
    }
}
