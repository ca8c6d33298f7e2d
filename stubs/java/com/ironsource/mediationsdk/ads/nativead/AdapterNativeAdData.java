// Stand-in for IronSource's native ad data: its title.
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {
    public final String title;

    public AdapterNativeAdData(String title) {
        this.title = title;
    }
}
