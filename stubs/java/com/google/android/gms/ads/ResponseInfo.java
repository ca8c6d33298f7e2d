// Stand-in for the Mobile Ads SDK's response info: the adapter that served the ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        // This is always the AdMob adapter; the SDK names the adapter that served, or null.
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
