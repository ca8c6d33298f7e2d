// Stand-in for Chartboost's ShowError: an error code.
package com.chartboost.sdk.events;

public class ShowError {
    public final int code;

    public ShowError(int code) {
        this.code = code;
    }
}
