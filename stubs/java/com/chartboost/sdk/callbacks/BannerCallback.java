// Stand-in for Chartboost's banner callbacks.
package com.chartboost.sdk.callbacks;

public interface BannerCallback extends AdCallback {
}
