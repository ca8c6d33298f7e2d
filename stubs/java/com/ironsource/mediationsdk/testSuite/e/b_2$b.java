// Stand-in for an IronSource test suite view entry (renamed by the shrinker): b shows it.
package com.ironsource.mediationsdk.testSuite.e;

public class b_2$b {
    public boolean shown;

    public static void b(b_2$b entry) {
        entry.shown = true;
    }
}
