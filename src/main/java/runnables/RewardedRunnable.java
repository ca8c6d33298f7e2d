/*
 * Defers a call on a rewarded-ad callback and its ad: run() passes both fields to one of three
 * static methods of i9_2, chosen by kind.
 */
package runnables;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.i9_2;

public final class RewardedRunnable implements Runnable {
    public final int kind;
    public final RewardedCallback callback;
    public final Rewarded rewarded;

    public RewardedRunnable(RewardedCallback callback, Rewarded rewarded, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.rewarded = rewarded;
    }

    @Override
    public void run() {
        // Kind 0 calls b, kind 1 calls c, and any other value, such as 2, calls a.
        switch (this.kind) {
            case 0:
                i9_2.b(this.callback, this.rewarded);
                return;
            case 1:
                i9_2.c(this.callback, this.rewarded);
                return;
            default:
                i9_2.a(this.callback, this.rewarded);
                return;
        }
    }
}
