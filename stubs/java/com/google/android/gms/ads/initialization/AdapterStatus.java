// Stand-in for the Mobile Ads SDK's adapter status.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State { NOT_READY, READY }

    public String getDescription() {
        return "Ready";
    }

    public State getInitializationState() {
        // This is always READY here; the SDK reports each adapter's actual state.
        return State.READY;
    }
}
