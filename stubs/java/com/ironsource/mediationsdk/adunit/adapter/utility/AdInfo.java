// Stand-in for IronSource's ad info: the ad unit.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    public final String adUnit;

    public AdInfo(String adUnit) {
        this.adUnit = adUnit;
    }
}
