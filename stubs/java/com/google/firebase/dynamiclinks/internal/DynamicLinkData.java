// Stand-in for Dynamic Links' link data: "d" is the deep link.
package com.google.firebase.dynamiclinks.internal;

public class DynamicLinkData {
    public final String d;

    public DynamicLinkData(String deepLink) {
        d = deepLink;
    }
}
