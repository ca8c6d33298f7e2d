// Stand-in for the IronSource offerwall adapter's settings.
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig config = new SupersonicConfig();
    private boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return config;
    }

    /**
     * The flag is only stored: the IronSource stub never reads it and never sends offerwall
     * credits.
     */
    public void setClientSideCallbacks(boolean enabled) {
        clientSideCallbacks = enabled;
    }
}
