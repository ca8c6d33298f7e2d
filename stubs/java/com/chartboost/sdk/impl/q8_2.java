// Stand-in for a Chartboost job (renamed by the shrinker): a runs it once.
package com.chartboost.sdk.impl;

public class q8_2 {
    public int runs;

    public static void a(q8_2 job) {
        job.runs++;
    }
}
