/*
 * Connects to the store's billing service and runs requests on it. startConnection binds the
 * service; BillingServiceConnection then reads the supported features on a background pool and
 * sets connectionState to 2. consumeAsync sends a consume call through submit. Each request's
 * answer is posted to the UI-thread handler, and submit's delayed check reports a timeout if the
 * work is still running. PurchasesBroadcast is registered when connecting and turns buy flow
 * broadcasts into calls on the purchases listener.
 */
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;

/**
 * The billing client: connects to the store's billing service, runs requests on it in the
 * background, and hands purchase updates from the buy flow to the purchases listener on the UI
 * thread. connectionState is 0 disconnected, 1 connecting, 2 connected, 3 closed.
 */
public final class BillingServiceImpl extends BillingService {
    public final Context context;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * A main-looper handler, so every listener callback posted through it runs on the UI thread.
     */
    public final Handler executor = new Handler(Looper.getMainLooper());
    public final String billingLibraryVersion = "5.0.0";
    public final PurchasesBroadcast broadcastManager = new PurchasesBroadcast();
    /**
     * Set to 2 on a pool thread and changed from service callbacks, so volatile keeps reads on
     * other threads current.
     */
    public volatile int connectionState = 0;
    public volatile zze service;
    public BillingServiceConnection serviceConnection;
    /**
     * Created by the first submit with four threads and reused after that.
     */
    public ExecutorService executorService;

    /**
     * Starts at 3, the floor that readFeatures can settle on, and is sent as the API version in
     * purchase queries.
     */
    public int billingApiVersion = 3;
    public boolean hasExtendedApi;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean pendingPurchasesSupported;
    public boolean subscriptionPendingSupported;
    public boolean offerIdTokenSupported;
    public boolean offerTypeSupported;
    public boolean alternativeBillingSupported = false;
    public final boolean pendingPurchasesEnabled;
    public boolean subscriptionPendingEnabled = false;

    public BillingServiceImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener, Object alternativeBillingListener) {
        this.pendingPurchasesEnabled = enablePendingPurchases;
        // The application context is kept, so the receiver and the service binding are not tied to
        // the activity that built the client.
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = listener;
    }

    /** Turns the buy flow's broadcast into a purchases update. */
    public final class PurchasesBroadcast extends BroadcastReceiver {
        private boolean registered;

        void register() {
            // The flag makes repeated connects register only once, and lets destroy unregister
            // only when registered.
            if (!registered) {
                // Not exported, so only broadcasts from within this app reach it.
                context.registerReceiver(this, new IntentFilter(ProxyBillingActivity.PURCHASES_UPDATED), Context.RECEIVER_NOT_EXPORTED);
                registered = true;
            }
        }

        public void destroy() {
            if (registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            Bundle extras = intent.getExtras();
            BillingResult result = BillingResults.of(zzb.zzb(extras, "BillingClient"), zzb.zzf(extras, "BillingClient"));
            List<Purchase> purchases = null;
            // With null extras both lists stay null, and the listener gets the parsed result with
            // a null purchase list.
            ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = extras == null ? null : extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (data != null && signatures != null) {
                purchases = new ArrayList<>();
                try {
                    // Entry i of data is paired with entry i of signatures.
                    for (int i = 0; i < data.size(); i++)
                        purchases.add(new Purchase(data.get(i), signatures.get(i)));
                } catch (JSONException e) {
                    zzb.zzk("BillingClient", "Got an exception trying to decode the purchase!", e);
                    // One undecodable entry drops every purchase parsed so far and reports an
                    // internal error with no list.
                    result = BillingResults.INTERNAL_ERROR;
                    purchases = null;
                }
            }
            // With no handler given to registerReceiver, this runs on the main thread.
            purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
        }
    }

    public boolean isReady() {
        // All three must hold; when the service disconnects, service is set to null and the state
        // reset to 0.
        return connectionState == 2 && service != null && serviceConnection != null;
    }

    /** Reads which API versions and features the connected service supports. */
    void readFeatures() throws Exception {
        String packageName = context.getPackageName();
        // Probes downward from 17 and keeps the first version the service answers with 0 for
        // in-app items; if none from 17 to 4 does, the loop stops at 3 without probing it.
        // Example: a service answering 0 only from 12 down gives 12, so extra params, pending
        // purchases and multi-item are on, while offer tokens and product details are off.
        int version = 17;
        while (version > 3 && service.zza(version, packageName, "inapp") != 0)
            version--;
        billingApiVersion = version;
        // Subscriptions are probed on their own at version 5, not at the negotiated version.
        subscriptionsSupported = service.zza(5, packageName, "subs") == 0;
        extraParamsSupported = version >= 6;
        pendingPurchasesSupported = version >= 9;
        hasExtendedApi = version >= 10;
        multiItemSupported = version >= 12;
        offerIdTokenSupported = version >= 14;
        offerTypeSupported = version >= 15;
        productDetailsSupported = version >= 17;
        subscriptionPendingSupported = version >= 17;
    }

    /**
     * Runs the callable in the background. Unless it is done by then, it is cancelled and
     * onTimeout runs on the handler after about timeoutMs. Returns null if it could not start.
     */
    public <T> Future<T> submit(Callable<T> callable, long timeoutMs, final Runnable onTimeout, Handler handler) {
        if (executorService == null)
            executorService = Executors.newFixedThreadPool(4);
        try {
            final Future<T> future = executorService.submit(callable);
            if (onTimeout != null) {
                // The check is posted to the given handler, so onTimeout runs on that handler's
                // thread. It fires at 95% of timeoutMs, for example 28500 ms for 30000.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A task that finished or was cancelled before the check is left alone, so
                        // onTimeout runs at most once, and only for work still running.
                        if (!future.isDone() && !future.isCancelled()) {
                            future.cancel(true);
                            zzb.zzj("BillingClient", "Async task is taking too long, cancel it!");
                            onTimeout.run();
                        }
                    }
                }, (long) (timeoutMs * 0.95));
            }
            return future;
        } catch (Exception e) {
            // submit throws when the pool rejects the task; the null return tells the caller to
            // report the failure itself.
            zzb.zzk("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    /** The handler of the calling thread's looper, or the UI thread's without one. */
    public Handler getBackgroundExecutor() {
        // A thread with no looper cannot host a handler, so such threads fall back to the
        // UI-thread handler.
        return Looper.myLooper() == null ? executor : new Handler(Looper.myLooper());
    }

    public BillingResult createTimeoutResult() {
        // States 0 and 3 mean there is no live connection, so the failure is reported as a
        // disconnection; states 1 and 2 report a timeout.
        return connectionState == 0 || connectionState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.SERVICE_TIMEOUT;
    }

    /** Reports a buy flow that ended before the store's screen: purchases update with no list. */
    public void sendResult(final BillingResult result) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, null);
            }
        });
    }

    @Override
    public void startConnection(BillingStateListener listener) {
        // When already connected, success is reported at once on the caller's thread, without
        // binding again.
        if (isReady()) {
            listener.onBillingSetupFinished(BillingResults.OK);
            return;
        }
        // A second start while one is in progress gets a developer error instead of a second
        // binding.
        if (connectionState == 1) {
            listener.onBillingSetupFinished(BillingResults.DEVELOPER_ERROR);
            return;
        }
        // A closed client is not restarted.
        if (connectionState == 3) {
            listener.onBillingSetupFinished(BillingResults.SERVICE_DISCONNECTED);
            return;
        }
        // Set before binding, so a start call made during bindService sees state 1.
        connectionState = 1;
        broadcastManager.register();
        serviceConnection = new BillingServiceConnection(this, listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // If the bind fails, the state returns to 0 so a later start can retry; the receiver stays
        // registered.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            connectionState = 0;
            listener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
        }
    }

    @Override
    public void consumeAsync(final ConsumeParams consumeParams, final ConsumeResponseListener listener) {
        // Checked on the caller's thread; a client that is not ready answers synchronously with a
        // disconnection and the same token.
        if (!isReady()) {
            listener.onConsumeResponse(BillingResults.SERVICE_DISCONNECTED, consumeParams.purchaseToken);
            return;
        }
        Future<Void> future = submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The blocking service call runs on a pool thread, and its code is posted to the
                // UI thread with an empty message.
                final int code = service.zzb(3, context.getPackageName(), consumeParams.purchaseToken);
                executor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeResponse(BillingResults.of(code, ""), consumeParams.purchaseToken);
                    }
                });
                return null;
            }
        }, 30000L, new Runnable() {
            @Override
            public void run() {
                // Runs only if the consume call had not finished by the check, after the task has
                // been cancelled.
                listener.onConsumeResponse(BillingResults.SERVICE_TIMEOUT, consumeParams.purchaseToken);
            }
        }, getBackgroundExecutor());
        // A null future means the task never started, so the listener gets a disconnection or a
        // timeout, depending on the state.
        if (future == null)
            listener.onConsumeResponse(createTimeoutResult(), consumeParams.purchaseToken);
    }
}
