// Stand-in for Guava's immutable collection builder (renamed by the shrinker); b_2.a is the grown capacity.
package com.google.common.collect;

public class p_2 {
    public static class b_2 {
        public static int a(int oldCapacity, int minCapacity) {
            if (minCapacity < 0)
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            int capacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (capacity < minCapacity)
                capacity = Integer.highestOneBit(minCapacity - 1) << 1;
            return capacity < 0 ? Integer.MAX_VALUE : capacity;
        }
    }
}
