// Stand-in for Chartboost's CacheError: an error code.
package com.chartboost.sdk.events;

public class CacheError {
    public final int code;

    public CacheError(int code) {
        this.code = code;
    }
}
