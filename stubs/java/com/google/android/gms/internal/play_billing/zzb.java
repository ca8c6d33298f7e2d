// Stand-in for the billing library's helpers (renamed by the shrinker): response codes and
// messages read from a service bundle, response code names, and logging.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public class zzb {
    /** The bundle's RESPONSE_CODE; a missing one means OK, an unreadable one means ERROR (6). */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null)
            return 6;
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null)
            return 0;
        if (code instanceof Integer)
            return (Integer) code;
        if (code instanceof Long)
            return ((Long) code).intValue();
        zzj(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The bundle's DEBUG_MESSAGE, or "". */
    public static String zzf(Bundle bundle, String tag) {
        if (bundle == null)
            return "";
        String message = bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }

    /** The name of a response code. */
    public static String zzg(int code) {
        switch (code) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            default: return "RESPONSE_CODE_UNSPECIFIED";
        }
    }

    public static void zzi(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzj(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzk(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
