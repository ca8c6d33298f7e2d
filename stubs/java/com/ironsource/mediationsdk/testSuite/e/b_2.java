// Stand-in for IronSource's test suite view (renamed by the shrinker): b closes it, c selects an item.
package com.ironsource.mediationsdk.testSuite.e;

public class b_2 {
    public boolean closed;

    public static void b(b_2 view) {
        view.closed = true;
    }

    public static void c(com.ironsource.mediationsdk.testSuite.c.a_2 item) {
        item.selected = true;
    }
}
