// Stand-in for a Chartboost comparator helper (renamed by the shrinker): the function's answer as an
// int.
package com.chartboost.sdk.impl;

import functions.BinaryFunction;

public class w2_2$a {
    public static int a(BinaryFunction function, Object first, Object second) {
        return ((Number) function.invoke(first, second)).intValue();
    }
}
