// Stand-in for the Play Store's billing service interface (renamed by the shrinker).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface zze {
    /** isBillingSupported: 0 when the API version and type are supported. */
    int zza(int apiVersion, String packageName, String type) throws RemoteException;

    /** consumePurchase: the response code. */
    int zzb(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** getBuyIntent with extra params. */
    Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException;

    /** getBuyIntent. */
    Bundle zzh(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** getPurchases with extra params. */
    Bundle zzi(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) throws RemoteException;

    /** getSkuDetails. */
    Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    /** getSkuDetails with extra params. */
    Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) throws RemoteException;
}
