// Stand-in for a Chartboost result forwarder (renamed by the shrinker): a hands the result to its handler.
package com.chartboost.sdk.impl;

import result.ResultHandler;

public class v1_2 {
    public static void a(ResultHandler handler, Object result) {
        handler.onResult(result);
    }
}
