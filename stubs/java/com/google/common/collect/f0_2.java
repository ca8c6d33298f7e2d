// Stand-in for Guava's ordering (renamed by the shrinker).
package com.google.common.collect;

import java.util.Comparator;

public class f0_2<T> {
    public final Comparator<T> comparator;

    public f0_2(Comparator<T> comparator) {
        this.comparator = comparator;
    }
}
