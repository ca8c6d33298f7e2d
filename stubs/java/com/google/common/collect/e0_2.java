// Stand-in for Guava's collect preconditions (renamed by the shrinker).
package com.google.common.collect;

public class e0_2 {
    public static int b(int value, String name) {
        if (value < 0)
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        return value;
    }
}
