// Stand-in for the AppsFlyer SDK, with no network: keeps what it is given in memory and writes
// each to the log. Its install id is made once per install; conversion data is this install's own
// (organic, first launch or not); nothing is sent while tracking is stopped.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public final List<String> recorded = new ArrayList<>();
    private AppsFlyerConversionListener conversionListener;
    private boolean stopped;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    private void record(String entry) {
        recorded.add(entry);
        Log.i("AppsFlyer", entry);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
    }

    /**
     * The listener is ignored, so no validation callback ever arrives, unlike the SDK, which
     * reports each result to it.
     */
    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        record("registerValidatorListener");
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        record("init " + devKey);
    }

    public void start(Context context) {
        record("start");
        SharedPreferences prefs = prefs(context);
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        AppsFlyerConversionListener listener = conversionListener;
        if (listener == null)
            return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (stopped) {
                listener.onConversionDataFail("tracking is stopped");
                return;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", firstLaunch);
            listener.onConversionDataSuccess(data);
        });
    }

    public void stop(boolean stop, Context context) {
        stopped = stop;
        record("stop " + stop);
    }

    public void setCustomerUserId(String id) {
        record("setCustomerUserId " + id);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        if (!stopped)
            record("logEvent " + eventName + " " + values);
    }

    /**
     * Only records the purchase, with no validation and no callback, unlike the SDK, which
     * validates it and calls the registered listener.
     */
    public void validateAndLogInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
            String price, String currency, Map<String, String> additionalParameters) {
        record("validateAndLogInAppPurchase " + price + " " + currency + " " + additionalParameters);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
