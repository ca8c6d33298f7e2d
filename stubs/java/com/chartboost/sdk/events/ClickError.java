// Stand-in for Chartboost's ClickError: an error code.
package com.chartboost.sdk.events;

public class ClickError {
    public final int code;

    public ClickError(int code) {
        this.code = code;
    }
}
