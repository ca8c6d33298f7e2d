// Stand-in for a Chartboost task (renamed by the shrinker): a runs it once.
package com.chartboost.sdk.impl;

public class ac_2 {
    public int runs;

    public static void a(ac_2 task) {
        task.runs++;
    }
}
