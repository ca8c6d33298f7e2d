/*
 * Carries the arguments of one of four deferred calls in generic Object fields, and the
 * constructor used fixes the kind code that run() later reads to cast them back. Three
 * constructors take an ad, a callback, text, an error object and a d_2 instance, and each leads to
 * an overload of d_2.a that differs only in the error type. The fourth takes a context, text, a
 * Vungle initializer, a listener and a LazyRef, and leads to VungleInitializer.d.
 */
package runnables;

import android.content.Context;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.impl.d_2;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.internal.VungleInitializer;

import lazyinit.LazyRef;

public final class CallbackErrorRunnable implements Runnable {
    public final int kind;
    /**
     * Holds the Context for kind 3 and the Ad for kinds 0 to 2.
     */
    public final Object target;
    public final String text;
    /**
     * The meaning of arg1 to arg3 depends on kind, and run() casts them to the types its
     * constructor accepted, so a new kind needs a matching constructor and case or the casts fail
     * with ClassCastException.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public CallbackErrorRunnable(Context context, String text, VungleInitializer initializer, InitializationListener listener, LazyRef lazyRef) {
        this.kind = 3;
        this.target = context;
        this.text = text;
        this.arg1 = initializer;
        this.arg2 = listener;
        this.arg3 = lazyRef;
    }

    public CallbackErrorRunnable(Ad ad, AdCallback callback, String text, CacheError error, d_2 dispatcher) {
        this.kind = 1;
        this.target = ad;
        this.arg1 = callback;
        this.text = text;
        this.arg2 = error;
        this.arg3 = dispatcher;
    }

    public CallbackErrorRunnable(Ad ad, AdCallback callback, String text, ClickError error, d_2 dispatcher) {
        this.kind = 0;
        this.target = ad;
        this.arg1 = callback;
        this.text = text;
        this.arg2 = error;
        this.arg3 = dispatcher;
    }

    public CallbackErrorRunnable(Ad ad, AdCallback callback, String text, ShowError error, d_2 dispatcher) {
        this.kind = 2;
        this.target = ad;
        this.arg1 = callback;
        this.text = text;
        this.arg2 = error;
        this.arg3 = dispatcher;
    }

    @Override
    public void run() {
        // The declared error type in each cast picks the matching d_2.a overload at compile time;
        // the default branch only ever sees kind 3, since the constructors set no other value.
        switch (this.kind) {
            case 0:
                d_2.a((Ad) this.target, (AdCallback) this.arg1, this.text, (ClickError) this.arg2, (d_2) this.arg3);
                return;
            case 1:
                d_2.a((Ad) this.target, (AdCallback) this.arg1, this.text, (CacheError) this.arg2, (d_2) this.arg3);
                return;
            case 2:
                d_2.a((Ad) this.target, (AdCallback) this.arg1, this.text, (ShowError) this.arg2, (d_2) this.arg3);
                return;
            default:
                VungleInitializer.d((Context) this.target, this.text, (VungleInitializer) this.arg1,
                        (InitializationListener) this.arg2, (LazyRef) this.arg3);
                return;
        }
    }
}
