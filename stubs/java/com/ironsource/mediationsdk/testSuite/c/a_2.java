// Stand-in for an IronSource test suite item (renamed by the shrinker).
package com.ironsource.mediationsdk.testSuite.c;

public class a_2 {
    public boolean selected;
}
