/*
 * Packages an ad, its callback, a detail string and a d_2 instance so that a later run() can pass
 * all four to one of two static methods of d_2. The kind code fixed at construction decides which
 * method is called.
 */
package runnables;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.impl.d_2;

public final class AdCallbackRunnable implements Runnable {
    public final int kind;
    public final Ad ad;
    public final AdCallback callback;
    public final String detail;
    public final d_2 dispatcher;

    public AdCallbackRunnable(Ad ad, AdCallback callback, String detail, d_2 dispatcher, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.callback = callback;
        this.detail = detail;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // Kind 0 picks method a; every other value, negative ones included, falls through to
        // method b.
        switch (this.kind) {
            case 0:
                d_2.a(this.ad, this.callback, this.detail, this.dispatcher);
                return;
            default:
                d_2.b(this.ad, this.callback, this.detail, this.dispatcher);
                return;
        }
    }
}
