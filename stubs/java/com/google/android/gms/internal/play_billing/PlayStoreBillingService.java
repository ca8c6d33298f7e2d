// Stand-in for the Play Store's billing service, in this process: it answers unpaid. Product
// details exist only for products that a test registers, no purchase is owned, and a buy flow
// ends as canceled unless a test's own call marks the product paid (or pending).
package com.google.android.gms.internal.play_billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreBillingService implements zze {
    private static final Map<String, JSONObject> products = new LinkedHashMap<>();
    private static final Set<String> paid = new HashSet<>();
    private static final Set<String> pending = new HashSet<>();
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static String buying;
    private static boolean available = true;
    private static int orders;

    private final Context context;

    private PlayStoreBillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The service behind the billing binder. */
    public static zze asInterface(IBinder binder, Context context) {
        return new PlayStoreBillingService(context);
    }

    /** Test call: the store knows this in-app product. */
    public static synchronized void registerProduct(String sku, String title, long priceMicros, String currency) throws JSONException {
        products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp").put("title", title)
                .put("description", title).put("price_amount_micros", priceMicros).put("price_currency_code", currency)
                .put("price", String.format(java.util.Locale.US, "%s %.2f", currency, priceMicros / 1e6)));
    }

    /** Test call: the next buy of this product is paid, or left pending. */
    public static synchronized void markPaid(String sku, boolean pendingPayment) {
        (pendingPayment ? pending : paid).add(sku);
    }

    /** Test call: billing is unavailable to the user (every request answers 3) or available again. */
    public static synchronized void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    /** Test call: forget every product, payment and purchase. */
    public static synchronized void reset() {
        products.clear();
        paid.clear();
        pending.clear();
        owned.clear();
        buying = null;
        available = true;
    }

    private static Bundle response(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    /**
     * Only a Base64 SHA-256 digest of the data; Play signs purchase data with the app's RSA key,
     * so a check against the app's public key fails on these.
     */
    private static String sign(String data) {
        try {
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int zza(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && apiVersion <= 17 && (type.equals("inapp") || type.equals("subs")) ? 0 : 3;
    }

    @Override
    public synchronized int zzb(int apiVersion, String packageName, String purchaseToken) {
        JSONObject purchase = owned.get(purchaseToken);
        if (purchase == null || purchase.optInt("purchaseState") != 0)
            return 8;
        owned.remove(purchaseToken);
        return 0;
    }

    @Override
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return zzh(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public synchronized Bundle zzh(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!available)
            return response(3, "Billing is unavailable for this user.");
        if (!products.containsKey(sku))
            return response(4, "Item is unavailable for purchase.");
        for (JSONObject purchase : owned.values())
            if (purchase.optString("productId").equals(sku))
                return response(7, "Item is already owned.");
        buying = sku;
        Intent store = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
        Bundle bundle = response(0, "");
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle zzi(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        if (!available)
            return response(3, "Billing is unavailable for this user.");
        // Type and continuation token go unused: every owned purchase comes back, for "subs" too,
        // in one page; Play lists only the type asked for and may page with a continuation token.
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            skus.add(purchase.optString("productId"));
            data.add(purchase.toString());
            signatures.add(sign(purchase.toString()));
        }
        Bundle bundle = response(0, "");
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
        return zzl(apiVersion, packageName, type, skus, null);
    }

    @Override
    public synchronized Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) {
        if (!available)
            return response(3, "Billing is unavailable for this user.");
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST"))
            if (products.containsKey(sku) && products.get(sku).optString("type").equals(type))
                details.add(products.get(sku).toString());
        Bundle bundle = response(0, "");
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /** The end of the buy flow that the last buy intent started. */
    public static synchronized Bundle completeBuy(String packageName) {
        String sku = buying;
        buying = null;
        if (sku == null)
            return response(6, "No purchase in progress.");
        boolean isPending = pending.remove(sku);
        if (!isPending && !paid.remove(sku))
            return response(1, "User canceled.");
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("orderId", "GPA.0000-" + (++orders)).put("packageName", packageName).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", isPending ? 4 : 0)
                    .put("purchaseToken", UUID.randomUUID().toString());
        } catch (JSONException e) {
            return response(6, e.getMessage());
        }
        owned.put(purchase.optString("purchaseToken"), purchase);
        Bundle bundle = response(0, "");
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(java.util.List.of(purchase.toString())));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(java.util.List.of(sign(purchase.toString()))));
        return bundle;
    }
}
