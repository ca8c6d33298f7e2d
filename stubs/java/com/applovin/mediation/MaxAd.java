// Stand-in for the AppLovin SDK's loaded ad: the unit it came from and the network that served it.
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAd {
    private final String adUnitId;
    private final AppLovinSdkUtils.Size size;

    public MaxAd(String adUnitId, AppLovinSdkUtils.Size size) {
        this.adUnitId = adUnitId;
        this.size = size;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Fixed name; the SDK reports the serving network.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public String getPlacement() {
        return null;
    }

    public String getDspName() {
        return null;
    }

    public double getRevenue() {
        return 0;
    }

    public String getRevenuePrecision() {
        return "undefined";
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }
}
