// Stand-in for the Mobile Ads SDK's initialization status: one ready adapter, AdMob's own.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Map.of("com.google.android.gms.ads.MobileAds", new AdapterStatus());
    }
}
