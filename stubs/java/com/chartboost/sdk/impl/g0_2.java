// Stand-in for a Chartboost request queue (renamed by the shrinker): a sends a request.
package com.chartboost.sdk.impl;

import java.util.ArrayList;
import java.util.List;

public class g0_2 {
    public final List<x1_2> sent = new ArrayList<>();

    public static void a(g0_2 queue, x1_2 request) {
        queue.sent.add(request);
    }
}
