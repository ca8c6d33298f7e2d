// Stand-in for the Facebook SDK's version class: the SDK release that these stand-ins stand in for.
package com.facebook;

public final class FacebookSdkVersion {
    public static final String BUILD = "4.42.0";
}
