// Stand-in for the AppsFlyer ad revenue SDK: keeps each logged revenue in memory, writes it to the
// log, and hands it to the ad event listener it was initialized with.
package com.appsflyer.adrevenue;

import android.app.Application;
import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.appsflyer.adrevenue.data.model.AppsFlyerAdEvent;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import util.ValueConsumer;

public class AppsFlyerAdRevenue {
    public static final List<String> logged = new ArrayList<>();
    private static AppsFlyerAdRevenue instance;

    private final ValueConsumer<AppsFlyerAdEvent> listener;

    private AppsFlyerAdRevenue(ValueConsumer<AppsFlyerAdEvent> listener) {
        this.listener = listener;
    }

    public static class Builder {
        private ValueConsumer<AppsFlyerAdEvent> listener;

        /**
         * The application is ignored here, unlike the SDK, which uses it to set itself up.
         */
        public Builder(Application application) {
        }

        public Builder adEventListener(ValueConsumer<AppsFlyerAdEvent> listener) {
            this.listener = listener;
            return this;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(listener);
        }
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
        Log.i("AppsFlyerAdRevenue", "initialize");
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency,
            double revenue, Map<String, String> extras) {
        String entry = monetizationNetwork + " " + mediationNetwork + " " + revenue + " " + currency.getCurrencyCode() + " " + extras;
        logged.add(entry);
        Log.i("AppsFlyerAdRevenue", entry);
        if (instance != null && instance.listener != null)
            instance.listener.accept(new AppsFlyerAdEvent("revenue", mediationNetwork.name(), entry));
    }
}
