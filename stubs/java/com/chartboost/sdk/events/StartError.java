// Stand-in for Chartboost's StartError: an error code.
package com.chartboost.sdk.events;

public class StartError {
    public final int code;

    public StartError(int code) {
        this.code = code;
    }
}
