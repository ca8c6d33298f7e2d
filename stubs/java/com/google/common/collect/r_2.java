// Stand-in for Guava's immutable list (renamed by the shrinker): m wraps the first elements of an array.
package com.google.common.collect;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class r_2 {
    public static List<Object> m(Object[] items, int size) {
        return Collections.unmodifiableList(Arrays.asList(Arrays.copyOf(items, size)));
    }
}
