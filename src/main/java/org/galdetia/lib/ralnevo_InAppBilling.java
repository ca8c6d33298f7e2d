/*
 * Lets a ralnevo host buy, list and restore in-app products. callCommand posts each command to the
 * activity's UI thread, and results return as events under the "iap" key. A JSON config maps
 * game-side keys to store SKU ids and consumable flags. Product refresh, purchase launch and the
 * purchase callbacks all read those maps and the cached SKU details. The client connects once, and
 * a successful setup queries owned purchases. Products must be refreshed before a purchase can
 * start, because onPurchase proceeds only for keys that have cached details.
 */
package org.galdetia.lib;

import billing.BillingConnectionListener;
import billing.BillingResult;
import billing.BillingResults;
import billing.BillingService;
import billing.BillingServiceConnection;
import billing.BillingServiceImpl;
import billing.ConsumeParams;
import billing.DispatchRunnable;
import billing.ConsumeResponseListener;
import billing.FlowParams;
import billing.GetBuyIntentTask;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.QueryPurchasesCallable;
import billing.SkuDetailsParams;
import billing.SkuDetailsQueryTask;
import billing.SkuDetailsResponseListener;
import billing.SkuItem;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.EventLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

import util.BundleUtils;

/**
 * Passes itself to the BillingServiceImpl constructor and acts as the consume listener for every
 * consumeAsync call, so consume results reach onConsumeResponse. Purchase outcomes are handled in
 * onPurchasesUpdated.
 */
public class ralnevo_InAppBilling implements ralnevo_plugin, ConsumeResponseListener, PurchasesUpdatedListener{
    private final static String TAG = "billing";
    /**
     * Becomes true only when onInitWithConfig parses the config without a JSONException. While it
     * stays false, a later init parses the config again.
     */
    private boolean m_IsInitialized = false;
    private BillingService billing_client = null;
    /**
     * Stops startServiceConnection from starting a second connection while one is pending. It is
     * cleared when setup finishes with any code, when the service disconnects, or when
     * startConnection throws.
     */
    private boolean service_connecting = false;
    /**
     * Set only by a setup response with code 0 and cleared on disconnect. Refresh, restore and
     * purchase all check it together with billing_client != null.
     */
    private boolean service_connected = false;
    /**
     * Stops overlapping SKU detail queries. The response listener clears it first, and the early
     * failure paths call that listener directly, so those paths clear it too.
     */
    private boolean is_requesting_products = false;

    /**
     * SDK_KEY is both the plugin name returned by getName and the first argument of every raised
     * event; the other keys name the event.
     */
    public static String SDK_KEY = "iap";
    public static String SDK_SUCCESS_KEY = "onSuccess";
    public static String SDK_DELAYED_KEY = "onDelay";
    public static String SDK_FAILURE_KEY = "onFailure";
    public static String SDK_CANCELED_KEY = "onCanceled";
    public static String SDK_RESTORED_KEY = "onRestored";
    public static String SDK_PRODUCT_SUCCEED_KEY = "onProductRequestSuccess";
    public static String SDK_PRODUCT_FAILURE_KEY = "onProductRequestFailure";
    public static String SDK_ERROR_KEY = "onError";

    /**
     * Only CONSUMABLE_KEY is compared against a config item's type, so any other type string is
     * stored as non-consumable.
     */
    public static String CONSUMABLE_KEY = "consumable";
    public static String NON_CONSUMABLE_KEY = "non_consumable";

    /**
     * Config entry {"gems":{"id":"sku.gems","type":"consumable"}} gives sku_2_key sku.gems→gems,
     * key_2_sku gems→sku.gems and sku_2_consume sku.gems→true. If two keys share one id, sku_2_key
     * keeps whichever key was iterated last.
     */
    private HashMap<String, String> sku_2_key = new HashMap<String, String>();
    private HashMap<String, String> key_2_sku = new HashMap<String, String>();
    private HashMap<String, Boolean> sku_2_consume = new HashMap<String, Boolean>();

    /**
     * Filled only by a successful product refresh and never cleared by a config reload. A key's
     * first SkuDetails stays cached, and later refreshes do not replace it.
     */
    private HashMap<String, SkuDetails> key_2_skudetails = new HashMap<String, SkuDetails>();
    /**
     * Ids in config iteration order, sent as the SKU list of the details query; an id shared by
     * two keys appears twice.
     */
    private List<String> sku_products = new ArrayList<String>();

    private String getVersion()
    {
        return "3";
    }

    /**
     * Answers getProduct synchronously from the cache. It returns false for a key that has not
     * been refreshed yet, or when writing the JSON fails.
     */
    private boolean getProduct(String key, JSONObject product)
    {
        if (key_2_skudetails.containsKey(key)) {
            return getProductJSON(key_2_skudetails.get(key), product);
        } else {
            return false;
        }
    }

    /**
     * Copies display fields out of details.b. For example, price_amount_micros 4990000 divided by
     * 1000000.0f gives 4.99 in "price", while "price_locale" keeps the formatted string. Missing
     * keys become "" or 0 because of optString and optLong.
     */
    private boolean getProductJSON(SkuDetails details, JSONObject product)
    {
        try {
            product.put("title", details.b.optString("title"));
            product.put("price_locale", details.b.optString("price"));
            product.put("price", details.b.optLong("price_amount_micros") / 1000000.0f);
            product.put("description", details.b.optString("description"));
            product.put("currency", details.b.optString("price_currency_code"));
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as the work is posted, so the parse result from onInitWithConfig never
     * reaches the caller.
     */
    private boolean initWithConfig(JSONObject config)
    {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onInitWithConfig(config);
            }
        });
        return true;
    }

    /**
     * Starts the connection even when parsing fails. A repeated init then parses again and calls
     * startServiceConnection again, which the service_connecting flag guards.
     */
    private boolean onInitWithConfig(JSONObject config)
    {
        if(!m_IsInitialized){
            m_IsInitialized = updateProductsFromConfig(config);
            startServiceConnection();
        }
        return m_IsInitialized;
    }

    /**
     * Reloads the config first, even when there is no connection, then either queries details for
     * every id or reports failure. Every path returns false, and refresh discards the value
     * anyway.
     */
    private boolean onRefresh(JSONObject config)
    {
        updateProductsFromConfig(config);
        if(billing_client != null && service_connected)
        {
            // When a query is already running, this call raises no event and the caller gets no
            // answer for it.
            if(!is_requesting_products) {
                is_requesting_products = true;

                // Queries a copy of sku_products, so a config reload during the query does not
                // alter the list being sent.
                List<String> skuList = new ArrayList<String>(sku_products);
                BillingService billingClient = billing_client;
                SkuDetailsParams skuDetailsParams = new SkuDetailsParams();
                skuDetailsParams.skuType = "inapp";
                skuDetailsParams.skuList = skuList;
                SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                        // Cleared before anything else, so a failure still lets the next refresh
                        // proceed.
                        is_requesting_products = false;
                        JSONObject data = new JSONObject();
                        String callname = "";

                        // Only SKUs present in sku_2_key are reported, keyed by config key. For
                        // example, data {"gems":{title,price,...}}; store SKUs unknown to the
                        // config are dropped.
                        if (result.responseCode == 0) {
                            callname = SDK_PRODUCT_SUCCEED_KEY;
                            for (SkuDetails details : list) {
                                if (sku_2_key.containsKey(details.getSku())) {
                                    String key = sku_2_key.get(details.getSku());

                                    JSONObject product = new JSONObject();
                                    // The event always carries the newly fetched details, but the
                                    // cache keeps the first entry for the key. getProduct and
                                    // onPurchase therefore use the cached details.
                                    if (!key_2_skudetails.containsKey(key)) {
                                        key_2_skudetails.put(key, details);
                                    }
                                    if (getProductJSON(details, product)) {
                                        try {
                                            data.put(key, product);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            // Failure data carries the debug message and the numeric response code
                            // for the host.
                            callname = SDK_PRODUCT_FAILURE_KEY;
                            try {
                                data.put("error", result.debugMessage);
                                data.put("error_code", result.responseCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only on code -3 is the client's connection torn down in place, step
                            // by step, on its fields below.
                            if(result.responseCode == -3) {
                                // end the connection to the billing service
                                BillingServiceImpl billingImpl = (BillingServiceImpl)billing_client;
                                Objects.requireNonNull(billingImpl);
                                try {
                                    billingImpl.broadcastManager.destroy();
                                    if (billingImpl.serviceConnection != null) {
                                        BillingServiceConnection connection = billingImpl.serviceConnection;
                                        // The listener and the disconnected flag are changed
                                        // together under the connection's lock.
                                        synchronized (connection.lock) {
                                            connection.listener = null;
                                            connection.disconnected = true;
                                        }
                                    }
                                    // The service is unbound only when both a connection and a
                                    // bound service exist. The connection field is then nulled so
                                    // it is not unbound twice.
                                    if (billingImpl.serviceConnection != null && billingImpl.service != null) {
                                        zzb.zzi("BillingClient", "Unbinding from service.");
                                        billingImpl.context.unbindService(billingImpl.serviceConnection);
                                        billingImpl.serviceConnection = null;
                                    }
                                    billingImpl.service = null;
                                    ExecutorService executorService = billingImpl.executorService;
                                    if (executorService != null) {
                                        // shutdownNow interrupts queued and running billing tasks;
                                        // the field is nulled afterwards.
                                        executorService.shutdownNow();
                                        billingImpl.executorService = null;
                                    }
                                } catch (Exception e) {
                                    zzb.zzk("BillingClient", "There was an exception while ending connection!", e);
                                } finally {
                                    // Runs in finally, so connectionState becomes 3 even when a
                                    // teardown step throws.
                                    billingImpl.connectionState = 3;
                                }
                            }
                        }
                        ralnevo.raiseRalneVoEvent(SDK_KEY, callname, data);
                    }
                };

                // The checks below each report through the same listener and return before
                // submitting. They therefore raise onProductRequestFailure and clear
                // is_requesting_products.
                BillingServiceImpl billingImpl = (BillingServiceImpl)billingClient;
                if (!billingImpl.isReady()) {
                    skuDetailsResponseListener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
                    return false;
                }

                String skuType = skuDetailsParams.skuType;
                List<String> productIds = skuDetailsParams.skuList;
                if (TextUtils.isEmpty(skuType)) {
                    zzb.zzj("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    skuDetailsResponseListener.onSkuDetailsResponse(BillingResults.DEVELOPER_ERROR, null);
                    return false;
                }
                if (productIds == null) {
                    zzb.zzj("BillingClient", "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list.");
                    skuDetailsResponseListener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_LIST, null);
                    return false;
                }

                // Every configured id must be non-empty. An empty one throws
                // IllegalArgumentException out of the UI-thread runnable, before any request is
                // made.
                ArrayList<SkuItem> moreItemSkus = new ArrayList<>();
                Iterator<String> skuIterator = productIds.iterator();
                while (skuIterator.hasNext()) {
                    String sku = skuIterator.next();
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    moreItemSkus.add(new SkuItem(sku));
                }

                SkuDetailsQueryTask skuDetailsCallable = new SkuDetailsQueryTask(billingImpl, skuType, moreItemSkus, skuDetailsResponseListener);
                // Submits the query on the background executor with a 30000 ms limit and a
                // DispatchRunnable built on the same listener. A null future is answered with
                // createTimeoutResult().
                Future<Bundle> submit = billingImpl.submit(skuDetailsCallable, 30000L, new DispatchRunnable(skuDetailsResponseListener), billingImpl.getBackgroundExecutor());
                if (submit == null) {
                    skuDetailsResponseListener.onSkuDetailsResponse(billingImpl.createTimeoutResult(), null);
                }
                return false;
            }
        }
        else
        {
            // Starts a connection attempt and reports failure at once, with error_code as the
            // string "1". The host has to call refreshProducts again once connected.
            startServiceConnection();
            String callname = SDK_PRODUCT_FAILURE_KEY;
            JSONObject data = new JSONObject();
            try {
                data.put("error", "Billing client is not connected");
                data.put("error_code", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ralnevo.raiseRalneVoEvent(SDK_KEY, callname, data);
        }
        return false;
    }

    private boolean refresh(JSONObject config)
    {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRefresh(config);
            }
        });
        return true;
    }

    /**
     * The result arrives later as onRestored through onQueryPurchasesFinished. Without a
     * connection the method returns false and raises nothing, and restore ignores that value.
     */
    private boolean onRestore()
    {
        if(billing_client != null && service_connected)
        {
            queryPurchases();
        }
        else
        {
            return false;
        }
        return true;
    }

    private boolean restore()
    {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRestore();
            }
        });
        return true;
    }

    /**
     * Called after a successful setup and by restore. It casts billing_client to
     * BillingServiceImpl, so the client must already exist.
     */
    public void queryPurchases()
    {
        PurchasesResponseListener purchaseResponseListener =
                new PurchasesResponseListener() {
                    @Override
                    public void  onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        int responseCode = billingResult.responseCode;
                        onQueryPurchasesFinished(billingResult, list);
                    }
                };

        BillingService billingClient = billing_client;
        BillingServiceImpl billingImpl = (BillingServiceImpl)billingClient;
        // When the client is not ready, the listener gets SERVICE_DISCONNECTED.
        // onQueryPurchasesFinished then raises nothing, because it acts only on code 0.
        if (!billingImpl.isReady()) {
            purchaseResponseListener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, zzu.zzk());
            return;
        }
        if (TextUtils.isEmpty("inapp")) {
            zzb.zzj("BillingClient", "Please provide a valid product type.");
            purchaseResponseListener.onQueryPurchasesResponse(BillingResults.INVALID_PRODUCT_TYPE, zzu.zzk());
            return;
        }
        // Queries "inapp" purchases on the background executor with a 30000 ms limit. A null
        // future is reported as a timeout result, which also raises nothing.
        Future submit = billingImpl.submit(new QueryPurchasesCallable(billingImpl, "inapp", purchaseResponseListener), 30000L, new DispatchRunnable(purchaseResponseListener), billingImpl.getBackgroundExecutor());
        if (submit == null) {
            purchaseResponseListener.onQueryPurchasesResponse(billingImpl.createTimeoutResult(), zzu.zzk());
        }
    }

    /**
     * The name is a config key, not a store SKU; onPurchase maps it through the cached details.
     */
    private boolean purchase(String name)
    {
        final String product = name;
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPurchase(product);
            }
        });
        return true;
    }

    /**
     * Builds the purchase-flow parameters for one cached SkuDetails, checks what the client
     * supports, and then requests a buy intent and starts ProxyBillingActivity. Returns false only
     * when not connected or when the key has no SKU or cached details, and raises no event in that
     * case.
     */
    private boolean onPurchase(String name)
    {
        if(billing_client != null && service_connected) {
            if (key_2_sku.containsKey(name) && key_2_skudetails.containsKey(name)) {
                SkuDetails details = key_2_skudetails.get(name);
                // No earlier purchase is replaced: the token and external id stay null.
                // isSubscriptionUpdate is true so the "must be provided" check below passes with
                // neither set.
                FlowParams.OldPurchase oldPurchase = null;
                FlowParams.OldPurchase.Builder oldPurchaseBuilder = new FlowParams.OldPurchase.Builder();
                oldPurchaseBuilder.isSubscriptionUpdate = true;
                String oldPurchaseToken = null;
                String originalExternalTransactionId = null;

                // The list always holds exactly one item, so the size > 1 type and package checks
                // are skipped.
                ArrayList<SkuDetails> skuDetails = new ArrayList();
                skuDetails.add(details);
                boolean hasDetails = !skuDetails.isEmpty();
                if (!hasDetails) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                } else {
                    if (!hasDetails) {
                        throw null;
                    } else if (skuDetails.contains(null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    } else {
                        int index;
                        int count;
                        if (skuDetails.size() > 1) {
                            String firstType = skuDetails.get(0).getType();
                            index = 0;

                            for (count = skuDetails.size(); index < count; ++index) {
                                SkuDetails item = skuDetails.get(index);
                                if (!firstType.equals("play_pass_subs") && !item.getType().equals("play_pass_subs") && !firstType.equals(item.getType())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }

                            String firstPackage = skuDetails.get(0).c();
                            index = 0;

                            for (count = skuDetails.size(); index < count; ++index) {
                                SkuDetails item = skuDetails.get(index);
                                if (!firstType.equals("play_pass_subs") && !item.getType().equals("play_pass_subs") && !firstPackage.equals(item.c())) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }

                        FlowParams builtParams = new FlowParams();
                        // hasSkuPackageName is true when the first item's c() is non-empty. It
                        // feeds the extra-params decision below.
                        builtParams.hasSkuPackageName = hasDetails && !skuDetails.get(0).c().isEmpty();
                        builtParams.accountId = null;
                        builtParams.obfuscatedProfileId = null;
                        Objects.requireNonNull(oldPurchaseBuilder);
                        // With the old token null, hasOldSku is 0 and so is
                        // hasExternalTransaction, so neither the "not both" nor the "must be
                        // provided" branch throws.
                        int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(oldPurchaseToken) ? 0 : 1;
                        int hasExternalTransaction = !TextUtils.isEmpty(null) ? 1 : 0;
                        if (hasOldSku != 0 && hasExternalTransaction != 0) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        } else if (!oldPurchaseBuilder.isSubscriptionUpdate && hasOldSku == 0 && hasExternalTransaction == 0) {
                            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                        } else {
                            oldPurchase = new FlowParams.OldPurchase();
                            oldPurchase.oldPurchaseToken = oldPurchaseToken;
                            // Proration mode 0 adds no "prorationMode" entry to the extra params
                            // bundle.
                            oldPurchase.prorationMode = 0;
                            oldPurchase.originalExternalTransactionId = originalExternalTransactionId;

                            builtParams.oldPurchase = oldPurchase;
                            builtParams.skuDetailsList = new ArrayList(skuDetails);
                            builtParams.isOfferPersonalized = false;
                            builtParams.offerParamsList = zzu.zzk();

                            Activity activity = ralnevo.getActivity();
                            BillingService billingClient = billing_client;
                            BillingServiceImpl billingImpl = (BillingServiceImpl)billingClient;
                            // Each gate from here on logs through EventLogger.logResult and passes
                            // a fixed BillingResult to billingImpl.sendResult. It then returns
                            // true, so the caller cannot tell a gate failure from a launched flow.
                            if (!billingImpl.isReady()) {
                                EventLogger.logResult(2, 2, BillingResults.SERVICE_DISCONNECTED);
                                billingImpl.sendResult(BillingResults.SERVICE_DISCONNECTED);
                                return true;
                            }
                            ArrayList<SkuDetails> skuList = new ArrayList();

                            skuList.addAll(builtParams.skuDetailsList);
                            List<FlowParams.OfferParams> offerParamsList = builtParams.offerParamsList;
                            SkuDetails firstSkuDetails = (SkuDetails) zzz.zza(skuList, null);
                            FlowParams.OfferParams offerParams = (FlowParams.OfferParams) zzz.zza(offerParamsList, null);
                            if (firstSkuDetails == null) {
                                //skuDetails null NPE
                                Objects.requireNonNull(offerParams);
                                throw null;
                            }
                            String skuId = firstSkuDetails.getSku();
                            String skuType = firstSkuDetails.getType();
                            // A SKU of type "subs" needs subscription support on the client;
                            // "inapp" items pass.
                            if (skuType.equals("subs") && !billingImpl.subscriptionsSupported) {
                                zzb.zzj("BillingClient", "Current client doesn't support subscriptions.");
                                EventLogger.logResult(9, 2, BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED);
                                billingImpl.sendResult(BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED);
                                return true;
                            }
                            int needsExtraParams = 0;
                            FlowParams checkedParams;
                            // Decides whether extra params are needed. With accountId, profile id
                            // and external transaction id all null, the value is 0 only when
                            // proration is 0, there is no SKU package name, and the offer is not
                            // personalized. Example: a non-empty c() sets hasSkuPackageName,
                            // giving 1, so extraParamsSupported is then required.
                            extraParamsCheck:
                            {
                                if (builtParams.accountId == null && builtParams.obfuscatedProfileId == null) {
                                    checkedParams = builtParams;
                                    if (builtParams.oldPurchase.originalExternalTransactionId == null) {
                                        needsExtraParams = checkedParams.oldPurchase.prorationMode == 0 && !builtParams.hasSkuPackageName && !checkedParams.isOfferPersonalized ? 0 : 1;
                                        break extraParamsCheck;
                                    }
                                } else {
                                    checkedParams = builtParams;
                                }

                                // Reached when an account or profile id is set or an external
                                // transaction id exists; any of these requires extra params.
                                needsExtraParams = 1;
                            }

                            if (needsExtraParams != 0 && !billingImpl.extraParamsSupported) {
                                zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.");
                                EventLogger.logResult(18, 2, BillingResults.EXTRA_PARAMS_NOT_SUPPORTED);
                                billingImpl.sendResult(BillingResults.EXTRA_PARAMS_NOT_SUPPORTED);
                                return true;
                            }

                            // Multi-item purchases need multiItemSupported; with one item this
                            // gate never fails.
                            if (skuList.size() > 1 && !billingImpl.multiItemSupported) {
                                zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.");
                                EventLogger.logResult(19, 2, BillingResults.MULTI_ITEM_NOT_SUPPORTED);
                                billingImpl.sendResult(BillingResults.MULTI_ITEM_NOT_SUPPORTED);
                                return true;
                            }

                            if (!offerParamsList.isEmpty() && !billingImpl.productDetailsSupported) {
                                zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                EventLogger.logResult(20, 2, BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED);
                                billingImpl.sendResult(BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED);
                                return true;
                            }

                            FlowParams flowParams = checkedParams;

                            Future submit;
                            // With extra params supported, a bundle is built and passed to
                            // GetBuyIntentTask. Otherwise a QueryPurchasesCallable is submitted
                            // with the SKU id and type instead.
                            if (billingImpl.extraParamsSupported) {
                                boolean pendingPurchasesSupported = billingImpl.pendingPurchasesSupported;
                                boolean subscriptionPendingSupported = billingImpl.subscriptionPendingSupported;
                                boolean enablePendingPurchases = billingImpl.pendingPurchasesEnabled;
                                boolean enablePendingPurchaseForSubscriptions = billingImpl.subscriptionPendingEnabled;
                                boolean alternativeBillingSupported = billingImpl.alternativeBillingSupported;
                                // The bundle always starts with the library version; every entry
                                // below is added only when its value is present or its flag is
                                // set.
                                Bundle extraParams = BundleUtils.createBundle("playBillingLibraryVersion", billingImpl.billingLibraryVersion);
                                int prorationMode = flowParams.oldPurchase.prorationMode;
                                if (prorationMode != 0) {
                                    extraParams.putInt("prorationMode", prorationMode);
                                }

                                if (!TextUtils.isEmpty(flowParams.accountId)) {
                                    extraParams.putString("accountId", flowParams.accountId);
                                }

                                if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                                    extraParams.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
                                }

                                if (flowParams.isOfferPersonalized) {
                                    extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                }

                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                }

                                if (!TextUtils.isEmpty(flowParams.oldPurchase.oldPurchaseToken)) {
                                    extraParams.putString("oldSkuPurchaseToken", flowParams.oldPurchase.oldPurchaseToken);
                                }

                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("oldSkuPurchaseId", null);
                                }

                                if (!TextUtils.isEmpty(flowParams.oldPurchase.originalExternalTransactionId)) {
                                    extraParams.putString("originalExternalTransactionId", flowParams.oldPurchase.originalExternalTransactionId);
                                }

                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("paymentsPurchaseParams", null);
                                }

                                // Pending-purchase flags are sent only when the client both
                                // supports and enables them.
                                if (pendingPurchasesSupported && enablePendingPurchases) {
                                    extraParams.putBoolean("enablePendingPurchases", true);
                                }

                                if (subscriptionPendingSupported && enablePendingPurchaseForSubscriptions) {
                                    extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                                }

                                if (alternativeBillingSupported) {
                                    extraParams.putBoolean("enableAlternativeBilling", true);
                                }

                                // The offer lists get one entry per SKU, even when the entry is ""
                                // or 0, so they stay index-aligned with skuList. A list is
                                // attached only if some entry is non-empty. For example, if every
                                // offer_type is 0, SKU_OFFER_TYPE_LIST is left out.
                                // skuDetailsTokens only collects non-empty tokens.
                                if (!skuList.isEmpty()) {
                                    ArrayList<String> skuDetailsTokens = new ArrayList();
                                    ArrayList<String> offerIds = new ArrayList();
                                    ArrayList<String> offerTokens = new ArrayList();
                                    ArrayList<Integer> offerTypes = new ArrayList();
                                    ArrayList<String> serializedDocumentsList = new ArrayList();
                                    boolean hasOfferIds = false;
                                    boolean hasOfferTokens = false;
                                    boolean hasOfferTypes = false;
                                    boolean hasSerializedDocumentsList = false;

                                    for (SkuDetails skudetail : skuList) {
                                        if (!skudetail.b.optString("skuDetailsToken").isEmpty()) {
                                            skuDetailsTokens.add(skudetail.b.optString("skuDetailsToken"));
                                        }

                                        // The offer token is read from "offerIdToken" first and
                                        // falls back to "offer_id_token" when that is empty.
                                        String offerToken = skudetail.b.optString("offerIdToken");
                                        if(offerToken.isEmpty())
                                            offerToken = skudetail.b.optString("offer_id_token");
                                        String offerId = skudetail.b.optString("offer_id");
                                        int offerType = skudetail.b.optInt("offer_type");
                                        String serializedDocid = skudetail.b.optString("serializedDocid");

                                        offerTokens.add(offerToken);
                                        hasOfferTokens = hasOfferTokens | !TextUtils.isEmpty(offerToken);

                                        offerIds.add(offerId);
                                        hasOfferIds = hasOfferIds | !TextUtils.isEmpty(offerId);

                                        offerTypes.add(offerType);
                                        hasOfferTypes = hasOfferTypes | offerType != 0;

                                        hasSerializedDocumentsList = hasSerializedDocumentsList | !TextUtils.isEmpty(serializedDocid);
                                        serializedDocumentsList.add(serializedDocid);
                                    }

                                    if (!skuDetailsTokens.isEmpty()) {
                                        extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }

                                    if (hasOfferTokens) {
                                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                    }

                                    if (hasOfferIds) {
                                        extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                    }

                                    if (hasOfferTypes) {
                                        extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                    }

                                    if (hasSerializedDocumentsList) {
                                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocumentsList);
                                    }

                                    // The first SKU goes to GetBuyIntentTask as the main item, so
                                    // only items from index 1 on are listed as additional SKUs
                                    // with their types.
                                    if (skuList.size() > 1) {
                                        ArrayList<String> additionalSkusList = new ArrayList(skuList.size() - 1);
                                        ArrayList<String> additionalSkusTypesList = new ArrayList(skuList.size() - 1);

                                        for (int i = 1; i < skuList.size(); ++i) {
                                            additionalSkusList.add(skuList.get(i).getSku());
                                            additionalSkusTypesList.add(skuList.get(i).getType());
                                        }

                                        extraParams.putStringArrayList("additionalSkus", additionalSkusList);
                                        extraParams.putStringArrayList("additionalSkuTypes", additionalSkusTypesList);
                                    }
                                } else {
                                    ArrayList<String> additionalSkusList = new ArrayList(offerParamsList.size() - 1);
                                    ArrayList<String> additionalSkusTypesList = new ArrayList(offerParamsList.size() - 1);

                                    ArrayList<String> skuDetailsTokens = new ArrayList();
                                    ArrayList<String> offerTokens = new ArrayList();
                                    ArrayList<String> serializedDocumentsList = new ArrayList();

                                    if (offerParamsList.size() > 0) {
                                        //if has offers NPE
                                        Objects.requireNonNull(offerParamsList.get(0));
                                        throw null;
                                    }

                                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                    if (!skuDetailsTokens.isEmpty()) {
                                        extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }

                                    if (!serializedDocumentsList.isEmpty()) {
                                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocumentsList);
                                    }

                                    if (!additionalSkusList.isEmpty()) {
                                        extraParams.putStringArrayList("additionalSkus", additionalSkusList);
                                        extraParams.putStringArrayList("additionalSkuTypes", additionalSkusTypesList);
                                    }
                                }

                                // An offer token list cannot be sent to a client without
                                // offerIdTokenSupported, so the purchase is rejected.
                                if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingImpl.offerIdTokenSupported) {
                                    EventLogger.logResult(21, 2, BillingResults.OFFER_TOKEN_NOT_SUPPORTED);
                                    billingImpl.sendResult(BillingResults.OFFER_TOKEN_NOT_SUPPORTED);
                                    return true;
                                }

                                boolean isBillingProgramAvailabilitySupported = false;
                                // A non-empty c() on the first item is sent as "skuPackageName"
                                // and enables the API 15 choice below.
                                if (!TextUtils.isEmpty(firstSkuDetails.c())) {
                                    extraParams.putString("skuPackageName", firstSkuDetails.c());
                                    isBillingProgramAvailabilitySupported = true;
                                } else {
                                    if (offerParams != null) {
                                        throw null;
                                    }
                                    isBillingProgramAvailabilitySupported = false;
                                }

                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("accountName", null);
                                }

                                // A PROXY_PACKAGE extra on the activity's intent is forwarded
                                // together with that package's versionName. An unknown package is
                                // recorded as "package not found", and a null intent is only
                                // logged.
                                Intent activityIntent = activity.getIntent();
                                if (activityIntent == null) {
                                    zzb.zzj("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                    extraParams.putString("proxyPackage", proxyPackage);

                                    try {
                                        extraParams.putString("proxyPackageVersion", billingImpl.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        extraParams.putString("proxyPackageVersion", "package not found");
                                    }
                                }

                                // Picks the buy-intent API level by first match. Example: no offer
                                // params, offerTypeSupported true and a package name set gives 15.
                                // Without those, pendingPurchasesSupported gives 9, and otherwise
                                // 6.
                                int apiVersion;
                                if (billingImpl.productDetailsSupported && !offerParamsList.isEmpty()) {
                                    apiVersion = 17;
                                } else if (billingImpl.offerTypeSupported && isBillingProgramAvailabilitySupported) {
                                    apiVersion = 15;
                                } else if (billingImpl.pendingPurchasesSupported) {
                                    apiVersion = 9;
                                } else {
                                    apiVersion = 6;
                                }

                                GetBuyIntentTask buyIntentCallable = new GetBuyIntentTask(billingImpl, apiVersion, firstSkuDetails.getSku(), firstSkuDetails.getType(), flowParams, extraParams);
                                // Uses billingImpl.executor with a 5000 ms limit, not the
                                // background executor used by the queries.
                                submit = billingImpl.submit(buyIntentCallable, 5000L, null, billingImpl.executor);
                            } else {
                                submit = billingImpl.submit(new QueryPurchasesCallable(billingImpl, skuId, skuType), 5000L, null, billingImpl.executor);
                            }

                            // Waits up to 5000 ms on the UI thread for the bundle. A non-zero
                            // response code is sent as a failure result carrying the bundle's
                            // debug message.
                            try {
                                Bundle bundle = (Bundle)submit.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = zzb.zzb(bundle, "BillingClient");
                                String debugMessage = zzb.zzf(bundle, "BillingClient");
                                if (responseCode != 0) {
                                    zzb.zzj("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    BillingResult buyResult = new BillingResult();
                                    buyResult.responseCode = responseCode;
                                    buyResult.debugMessage = debugMessage;
                                    EventLogger.logResult(3, 2, buyResult);
                                    billingImpl.sendResult(buyResult);
                                    return true;
                                }

                                // On success the PendingIntent from "BUY_INTENT" is handed to
                                // ProxyBillingActivity. The purchase outcome is not returned from
                                // this method.
                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent)bundle.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent);
                            } catch (TimeoutException | CancellationException e) {
                                zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                EventLogger.logResult(4, 2, BillingResults.SERVICE_TIMEOUT);
                                billingImpl.sendResult(BillingResults.SERVICE_TIMEOUT);
                                return true;
                            } catch (Exception exc) {
                                zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", exc);
                                EventLogger.logResult(5, 2, BillingResults.SERVICE_DISCONNECTED);
                                billingImpl.sendResult(BillingResults.SERVICE_DISCONNECTED);
                                return true;
                            }

                        }
                    }
                }
                // True means the connection and key checks passed, whether or not the flow
                // actually launched.
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * None of the lifecycle hooks do any work. The billing client is created lazily in
     * startServiceConnection from ralnevo.getActivity(), not from this activity argument.
     */
    @Override
    public void init(Activity activity)
    {

    }

    @Override
    public void onConncectionStatusChanged(boolean connected)
    {

    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onRestart()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    /**
     * Reports every activity result as handled without looking at it.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return true;
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }


    /**
     * Creates the client once, bound to the current activity, and throws when there is no
     * activity. Calls are ignored while a connection is pending. A setup that returns a non-zero
     * code leaves service_connected false and schedules no retry; a later refresh or init tries
     * again.
     */
    private void startServiceConnection()
    {
        if (!service_connecting) {
            service_connecting = true;
            if (billing_client == null) {
                Activity activity = ralnevo.getActivity();
                if (activity == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }

                billing_client = new BillingServiceImpl(true, activity, this, null);
            }

            try {
                BillingConnectionListener listener = new BillingConnectionListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.responseCode == 0) {
                            service_connected = true;
                            // Right after connecting, owned purchases are queried, and what is
                            // found is consumed and reported as onRestored.
                            queryPurchases();
                        }
                        service_connecting = false;
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        service_connected = false;
                        service_connecting = false;
                    }
                };

                billing_client.startConnection(listener);
            }
            catch(Exception e)
            {
                // A throwing startConnection clears the flag so a later call can try again; no
                // event is raised.
                service_connecting = false;
            }
        }
    }

    /**
     * Expects {"items":{key:{"id":...,"type":...}}}. The four config maps are cleared first. If
     * the JSON is malformed partway, they hold the entries read so far and the result is false;
     * key_2_skudetails is left as it was.
     */
    private boolean updateProductsFromConfig(JSONObject config)
    {
        try {
            sku_2_key.clear();
            key_2_sku.clear();
            sku_products.clear();
            sku_2_consume.clear();

            JSONObject items = config.getJSONObject("items");
            Iterator<String> keys = items.keys();
            while(keys.hasNext())
            {
                String key = keys.next();
                JSONObject item = items.getJSONObject(key);
                String id = item.getString("id");
                String type = item.getString("type");

                sku_2_key.put(id, key);
                key_2_sku.put(key, id);
                sku_products.add(id);
                sku_2_consume.put(id, type.equals(CONSUMABLE_KEY));
            }
        } catch (JSONException e) {
            e.toString();
            return false;
        }
        return true;
    }

    // ralnevo_plugin
    @Override
    public String getName()
    {
        return SDK_KEY;
    }

    /**
     * Most commands only post their work and return true, with the real outcome arriving as an
     * event. getProduct and getVersion fill result synchronously. A missing parameter returns
     * false, while setDebug and unknown names return true.
     */
    @Override
    public boolean callCommand(String name, JSONObject params, JSONObject result)
    {
        try {
            if (name.equals("init")) {
                return initWithConfig(params.getJSONObject("config"));
            }
            else if (name.equals("setDebug")) {
                final Boolean debug = params.getBoolean("debug");
            } else if (name.equals("purchase")) {
                return purchase(params.getString("name"));
            } else if (name.equals("refreshProducts")) {
                return refresh(params.getJSONObject("config"));
            } else if (name.equals("restoreProducts")) {
                return restore();
            } else if (name.equals("getProduct")) {
                return getProduct(params.getString("key"), result);
            } else if (name.equals("getVersion")) {
                result.put("version", getVersion());
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Both branches only break, so consume results, including failures, raise no event.
     */
    @Override
    public void onConsumeResponse(BillingResult result, String s)
    {
        int responseCode = result.responseCode;

        switch(responseCode)
        {
            case 0:
            {
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Code 0 reports each purchase as bought or pending, code 1 raises onCanceled, code 7 raises
     * nothing, and every other code raises onFailure with the code and debug message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases)
    {
        int responseCode = result.responseCode;

        if (responseCode == 0 && purchases != null)
        {
            for (Purchase purchase : purchases) {
                if(purchase == null)
                    continue;
                // 1: purchased, 2: pending
                int state = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                if (state == 1) {
                    result.toString();
                    purchase.toString();
                    String purchaseToken = purchase.getPurchaseToken();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    ConsumeParams consumeParams = new ConsumeParams();
                    consumeParams.purchaseToken = purchaseToken;
                    // Every purchased item is consumed at once, whatever its consumable flag in
                    // sku_2_consume.
                    billing_client.consumeAsync(consumeParams, this);

                    JSONObject data = new JSONObject();
                    JSONObject transaction_data = new JSONObject();
                    // "name" is set only when the first entry of c() is a configured SKU; the
                    // event is raised with the transaction either way.
                    if (sku_2_key.containsKey(purchase.c().get(0))) {
                        String key = sku_2_key.get(purchase.c().get(0));

                        try {
                            data.put("name", key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        transaction_data.put("purchase_data", purchase.a);
                        transaction_data.put("order_id", purchase.getOrderId());
                        transaction_data.put("signature", purchase.b);
                        transaction_data.put("token", purchase.getPurchaseToken());
                        transaction_data.put("sku", purchase.c().get(0));
                        data.put("transaction", transaction_data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ralnevo.raiseRalneVoEvent(SDK_KEY, SDK_SUCCESS_KEY, data);
                    continue;
                }
                // Pending purchases are not consumed; onDelay carries the key when known and the
                // order id.
                result.toString();
                purchase.toString();
                JSONObject data = new JSONObject();
                try {
                    if (sku_2_key.containsKey(purchase.c().get(0))) {
                        String key = sku_2_key.get(purchase.c().get(0));

                        try {
                            data.put("name", key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    data.put("order_id", purchase.getOrderId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ralnevo.raiseRalneVoEvent(SDK_KEY, SDK_DELAYED_KEY, data);
            }
        }
        else if (responseCode == 1)
        {
            JSONObject data = new JSONObject();
            if(purchases != null) {
                // Every known purchase writes the same "name" field, so the last matching one
                // wins; with a null list the event carries empty data.
                for (Purchase purchase : purchases) {

                    if (sku_2_key.containsKey(purchase.c().get(0))) {
                        String key = sku_2_key.get(purchase.c().get(0));

                        try {
                            data.put("name", key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            ralnevo.raiseRalneVoEvent(SDK_KEY, SDK_CANCELED_KEY, data);
        }
        else if (responseCode != 7)
        {
            JSONObject data = new JSONObject();
            JSONObject error = new JSONObject();
            try {
                error.put("code", responseCode);
                error.put("message", result.debugMessage);
                data.put("error", error);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ralnevo.raiseRalneVoEvent(SDK_KEY, SDK_FAILURE_KEY, data);
        }
    }

    /**
     * On a non-zero code nothing is raised. On code 0, each configured purchase that has cached
     * details is consumed and added to the "data" array of the onRestored event.
     */
    private void onQueryPurchasesFinished(BillingResult result, List<Purchase> purchases) {
        if(billing_client != null && result.responseCode == 0) {

            ArrayList<Purchase> purchaseInAppList = new ArrayList<>();
            ArrayList<JSONObject> receipt = new ArrayList<JSONObject>();

            JSONObject data = new JSONObject();
            try {

                for (Purchase record : purchases ) {
                    if(!sku_2_key.containsKey(record.c().get(0)))
                        continue;
                    // collect consumable purchases
                    if (sku_2_consume.containsKey(record.c().get(0)) && sku_2_consume.get(record.c().get(0))) {
                        purchaseInAppList.add(record);
                    }
                    String product_id = sku_2_key.get(record.c().get(0));
                    // Records whose key has no cached details are skipped and not consumed. A
                    // query that runs before any refresh, such as the one after setup, therefore
                    // reports an empty array.
                    if(!key_2_skudetails.containsKey(product_id))
                        continue;
                    JSONObject properties = new JSONObject();
                    if(!getProductJSON(key_2_skudetails.get(product_id), properties))
                        continue;

                    String purchaseToken = record.getPurchaseToken();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    ConsumeParams consumeParams = new ConsumeParams();
                    consumeParams.purchaseToken = purchaseToken;
                    // Consumed whatever its consumable flag, as in onPurchasesUpdated.
                    billing_client.consumeAsync(consumeParams, this);

                    JSONObject purchase = new JSONObject();
                    purchase.put("name", product_id);
                    purchase.put("info", properties);

                    JSONObject transaction = new JSONObject();
                    try {
                        transaction.put("purchase_data", record.a);
                        transaction.put("order_id", record.getOrderId());
                        transaction.put("signature", record.b);
                        transaction.put("token", record.getPurchaseToken());
                        transaction.put("sku", record.c().get(0));
                        // purchase_state is parsed from record.a as JSON. If that fails, the inner
                        // catch leaves "transaction" out, but the purchase is still added after
                        // being consumed.
                        transaction.put("purchase_state", new JSONObject(record.a).optInt("purchaseState"));
                        purchase.put("transaction", transaction);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    receipt.add(purchase);
                }
                data.put("data", new JSONArray(receipt));
            } catch (JSONException e) {
                e.printStackTrace();
                e.getMessage();
            }
            data.toString();
            // Raised even when no record qualified, with "data" as an empty array.
            ralnevo.raiseRalneVoEvent(SDK_KEY, SDK_RESTORED_KEY, data);
        }
        else
        {
            int responseCode = result.responseCode;
        }
    }

}
