/*
 * Queries SKU details for a list of SkuItem entries in batches, choosing between two service calls
 * by client.hasExtendedApi, and parses each returned JSON string into SkuDetails. The loop ends
 * with a response code, a debug message and either the accumulated list or null. These are passed
 * once to the listener from inside call. call itself always returns null, so results reach callers
 * only through the listener.
 */
package billing;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class SkuDetailsQueryTask implements Callable {
    public final BillingServiceImpl client;
    public final String skuType;
    public final List skuList;
    public final SkuDetailsResponseListener listener;

    @Override
    public final Object call() {
        // A null client throws here, before the listener is ever called.
        Objects.requireNonNull(client);
        ArrayList<SkuDetails> detailsList = new ArrayList<>();
        int skuPartCount = skuList.size();
        int startIndex = 0;
        int responseCode;
        String errorString;
        // the SKUs are queried in batches of 20
        queryLoop:
        while (true) {
            // Reached after every batch succeeded, or at once for an empty list, which gives code
            // 0, an empty message and an empty non-null list without any service call.
            if (startIndex >= skuPartCount) {
                errorString = "";
                responseCode = 0;
                break;
            }
            // stopIndex may pass the end of the list and endIndex clamps it; 45 SKUs give batches
            // 0–20, 20–40 and 40–45, then startIndex becomes 60 and the loop ends with code 0.
            int stopIndex = startIndex + 20;
            int endIndex = stopIndex > skuPartCount ? skuPartCount : stopIndex;
            ArrayList skuDetailList = new ArrayList<>(skuList.subList(startIndex, endIndex));
            ArrayList<String> skuIds = new ArrayList<>();
            int skuListSize = skuDetailList.size();
            for (int i = 0; i < skuListSize; i++) {
                // Every element of skuList must be a SkuItem, or this cast throws.
                skuIds.add(((SkuItem) skuDetailList.get(i)).sku);
            }
            Bundle skuDetails = new Bundle();
            skuDetails.putStringArrayList("ITEM_ID_LIST", skuIds);
            // The library version goes into the SKU bundle on both paths, apart from the extended
            // extras.
            skuDetails.putString("playBillingLibraryVersion", client.billingLibraryVersion);
            Bundle response;
            try {
                if (client.hasExtendedApi) {
                    zze service = client.service;
                    String packageName = client.context.getPackageName();
                    int apiVersion = client.billingApiVersion;
                    boolean enablePendingPurchases = client.pendingPurchasesEnabled;
                    // Pending purchases for subscriptions are requested only when the client both
                    // supports and enables them.
                    boolean pendingSubscriptions = client.subscriptionPendingSupported
                            && client.subscriptionPendingEnabled;
                    String libraryVersion = client.billingLibraryVersion;
                    Bundle extraParams = new Bundle();
                    // Extras depend on apiVersion: from 9 the library version and, if enabled, the
                    // pending-purchases flag; from 14 the offer lists.
                    if (apiVersion >= 9) {
                        extraParams.putString("playBillingLibraryVersion", libraryVersion);
                    }
                    if (apiVersion >= 9 && enablePendingPurchases) {
                        extraParams.putBoolean("enablePendingPurchases", true);
                    }
                    if (pendingSubscriptions) {
                        extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                    }
                    if (apiVersion >= 14) {
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> offerIds = new ArrayList<>();
                        ArrayList<Integer> offerTypes = new ArrayList<>();
                        int batchSize = skuDetailList.size();
                        boolean hasOfferIdToken = false;
                        boolean hasOfferId = false;
                        // Every SKU in the batch gets a null token, a null ID and type 0; the
                        // token and ID lists are added only if some entry is non-empty.
                        for (int k = 0; k < batchSize; k++) {
                            offerIdTokens.add(null);
                            hasOfferIdToken |= !TextUtils.isEmpty(null);
                            offerIds.add(null);
                            hasOfferId |= !TextUtils.isEmpty(null);
                            offerTypes.add(Integer.valueOf(0));
                        }
                        if (hasOfferIdToken) {
                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        }
                        if (hasOfferId) {
                            extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                        }
                    }
                    // The extended path passes 10 and the extras bundle; the other path passes 3
                    // and no extras.
                    response = service.zzl(10, packageName, skuType, skuDetails, extraParams);
                } else {
                    response = client.service.zzk(3, client.context.getPackageName(), skuType, skuDetails);
                }
            } catch (Exception e) {
                zzb.zzk("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect).", e);
                responseCode = -1;
                errorString = "Service connection is disconnected.";
                detailsList = null;
                break;
            }
            // A null bundle, or a DETAILS_LIST key holding null, gives code 4 and a null list.
            if (response == null) {
                zzb.zzj("BillingClient", "querySkuDetailsAsync got null sku details list");
                responseCode = 4;
                errorString = "Item is unavailable for purchase.";
                detailsList = null;
                break;
            }
            if (response.containsKey("DETAILS_LIST")) {
                ArrayList<String> stringArrayList = response.getStringArrayList("DETAILS_LIST");
                if (stringArrayList == null) {
                    zzb.zzj("BillingClient", "querySkuDetailsAsync got null response list");
                    responseCode = 4;
                    errorString = "Item is unavailable for purchase.";
                    detailsList = null;
                    break;
                }
                for (int j = 0; j < stringArrayList.size(); j++) {
                    String jsonString = stringArrayList.get(j);
                    SkuDetails skuDetail;
                    try {
                        // One malformed entry ends the whole query with code 6 and a null list;
                        // break queryLoop leaves the while loop, not just this for loop.
                        skuDetail = new SkuDetails(jsonString);
                    } catch (JSONException e) {
                        zzb.zzk("BillingClient", "Got a JSON exception trying to decode SkuDetails.", e);
                        responseCode = 6;
                        errorString = "Error trying to decode SkuDetails.";
                        detailsList = null;
                        break queryLoop;
                    }
                    zzb.zzi("BillingClient", "Got sku details: ".concat(skuDetail.toString()));
                    detailsList.add(skuDetail);
                }
                // Moves to the next batch only after every entry of this one has parsed.
                startIndex = stopIndex;
                continue;
            }
            // Without DETAILS_LIST the bundle's own code and message are used; a non-zero code is
            // reported as it is, with the details gathered so far.
            responseCode = zzb.zzb(response, "BillingClient");
            errorString = zzb.zzf(response, "BillingClient");
            if (responseCode != 0) {
                zzb.zzj("BillingClient", "getSkuDetails() failed. Response code: " + responseCode);
                break;
            }
            zzb.zzj("BillingClient", "getSkuDetails() returned a bundle with neither an error nor a detail list.");
            // A zero code here becomes 6, still paired with the message read from the bundle.
            responseCode = 6;
            break;
        }


        //  بعد إجراء عملية البحث وتحضير البيانات
// قم بإنشاء كائن BillingResult وضبط القيم المطلوبة
        BillingResult billingResult = new BillingResult();
        billingResult.responseCode = responseCode;
        billingResult.debugMessage = errorString;

// قم بإرسال كائن BillingResult وقائمة نتائج SKU إلى الIـListener
        listener.onSkuDetailsResponse(billingResult, detailsList);

        return null;


    }

    public SkuDetailsQueryTask(BillingServiceImpl client, String skuType, List skuList, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skuList = skuList;
        this.listener = listener;
    }
}
