/*
 * Runs one of two deferred jobs chosen by the constructor: kind 0 passes an ad callback, an ad, a
 * string and a number to d_2.a, and kind 1 drives one upload attempt for an EventUploader on a
 * TransportRoute. The upload path first runs a StoreCleanup on the event store under the
 * uploader's SyncGuard, then checks the active network: with no connection it runs a guarded m_2
 * task, otherwise it uploads directly. A SyncException reschedules the route with the attempt
 * number raised by one. The onDone runnable runs in every case.
 */
package runnables;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.applovin.exoplayer2.a.m_2;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.impl.d_2;

import java.util.Objects;

import store.EventRepository;

import sync.SyncException;
import sync.SyncGuard;

import transport.TransportRoute;

import upload.EventUploader;

import work.StoreCleanup;

public final class NetworkRetryRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    /**
     * For kind 0 the integer passed on to d_2.a; for kind 1 the current attempt number, which a
     * SyncException turns into attempt + 1 for the reschedule.
     */
    public final int number;

    public NetworkRetryRunnable(AdCallback target, Ad arg1, String arg2, int number) {
        this.kind = 0;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.number = number;
    }

    public NetworkRetryRunnable(EventUploader target, TransportRoute arg1, int number, Runnable arg2) {
        this.kind = 1;
        this.target = target;
        this.arg1 = arg1;
        this.number = number;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                d_2.a((AdCallback) this.target, (Ad) this.arg1, (String) this.arg2, this.number);
                return;
            default:
                {
                    EventUploader uploader = (EventUploader) this.target;
                    TransportRoute route = (TransportRoute) this.arg1;
                    int attempt = this.number;
                    Runnable onDone = (Runnable) this.arg2;
                    Objects.requireNonNull(uploader);
                    try {
                        SyncGuard guard = uploader.guard;
                        EventRepository eventStore = uploader.eventStore;
                        Objects.requireNonNull(eventStore);
                        // StoreCleanup runs before the connectivity check, whether or not an
                        // upload follows, and a SyncException here skips both the check and the
                        // upload.
                        guard.runCritical(new StoreCleanup(eventStore));
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                                .getActiveNetworkInfo();
                        // A null NetworkInfo, which Android returns when there is no active
                        // network, counts as not connected, the same as a network that is present
                        // but disconnected.
                        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                        if (!connected) {
                            // No connection: only a guarded task runs, no upload.
                            uploader.guard.runCritical(new m_2(uploader, route, attempt));
                        } else {
                            uploader.uploadEvents(route, attempt);
                        }
                    } catch (SyncException ex) {
                        // Try again later with the next attempt number.
                        uploader.workScheduler.schedule(route, attempt + 1);
                    } finally {
                        // On this path onDone runs once per run() call: after success, after a
                        // rescheduled SyncException, and also when any other exception propagates.
                        onDone.run();
                    }
                    return;
                }
        }
    }
}
