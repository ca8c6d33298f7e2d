package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.PlayStoreBillingService;
import com.google.android.gms.internal.play_billing.zzb;

/**
 * The client's connection to the store's billing service. Once connected, it reads which API
 * versions the service supports, then reports the setup result to the listener on the UI
 * thread, unless the connection was ended first. Setup that takes too long is ended by
 * DispatchRunnable, which reports the timeout through notifyResult.
 */
public final class BillingServiceConnection implements ServiceConnection {
    /**
     * Guards listener and disconnected for both the posted setup result and the disconnect
     * callback.
     */
    public final Object lock = new Object();
    public final BillingServiceImpl client;
    public BillingStateListener listener;
    public boolean disconnected = false;

    public BillingServiceConnection(BillingServiceImpl client, BillingStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /**
     * The result is always delivered on the UI thread, even when this is called from the pool or
     * from the timeout. The listener check runs at delivery time, not at posting time.
     */
    public void notifyResult(final BillingResult result) {
        client.executor.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null && !disconnected)
                        listener.onBillingSetupFinished(result);
                }
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zzb.zzi("BillingClient", "Billing service connected.");
        client.service = PlayStoreBillingService.asInterface(binder, client.context);
        // The timeout fires after 30000 * 0.95 = 28500 ms. If the pool refuses the task, submit
        // returns null and the listener gets a disconnected or timeout result.
        if (client.submit(new java.util.concurrent.Callable<Void>() {
            @Override
            public Void call() throws Exception {
                client.readFeatures();
                // The state becomes connected only after the features are read, so isReady stays
                // false while the versions are unknown.
                client.connectionState = 2;
                notifyResult(BillingResults.OK);
                return null;
            }
        }, 30000L, new DispatchRunnable(this), client.getBackgroundExecutor()) == null)
            notifyResult(client.createTimeoutResult());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzj("BillingClient", "Billing service disconnected.");
        // Clearing the service first makes isReady false before the listener hears of the
        // disconnect.
        client.service = null;
        client.connectionState = 0;
        synchronized (lock) {
            if (listener != null)
                listener.onBillingServiceDisconnected();
        }
    }
}
