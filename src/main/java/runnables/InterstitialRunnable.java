/*
 * Defers a call on an interstitial callback and its interstitial: run() passes both to one of
 * three static methods of w6_2, chosen by the kind code given to the constructor.
 */
package runnables;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.impl.w6_2;

public final class InterstitialRunnable implements Runnable {
    public final int kind;
    public final InterstitialCallback callback;
    public final Interstitial interstitial;

    public InterstitialRunnable(InterstitialCallback callback, Interstitial interstitial, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        // The mapping is not alphabetical: kind 0 calls b, kind 1 calls c, and every other value
        // calls a.
        switch (this.kind) {
            case 0:
                w6_2.b(this.callback, this.interstitial);
                return;
            case 1:
                w6_2.c(this.callback, this.interstitial);
                return;
            default:
                w6_2.a(this.callback, this.interstitial);
                return;
        }
    }
}
