// Stand-in for Chartboost's ad: a placement location.
package com.chartboost.sdk.ads;

public interface Ad {
    String getLocation();
}
