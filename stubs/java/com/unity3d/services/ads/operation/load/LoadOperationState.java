// Stand-in for Unity Ads' load operation: a times it out.
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {
    public boolean timedOut;

    public static void a(LoadOperationState state) {
        state.timedOut = true;
    }
}
