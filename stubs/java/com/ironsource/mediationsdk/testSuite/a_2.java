// Stand-in for IronSource's test suite launcher (renamed by the shrinker): b opens it.
package com.ironsource.mediationsdk.testSuite;

public class a_2 {
    public boolean opened;

    public static void b(a_2 suite) {
        suite.opened = true;
    }
}
