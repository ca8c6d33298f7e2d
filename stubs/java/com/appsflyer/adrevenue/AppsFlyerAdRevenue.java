// Stand-in for the AppsFlyer ad revenue SDK: keeps each logged revenue in memory and writes it to
// the log.
package com.appsflyer.adrevenue;

import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class AppsFlyerAdRevenue {
    public static final List<String> logged = new ArrayList<>();

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency,
            double revenue, Map<String, String> extras) {
        String entry = monetizationNetwork + " " + mediationNetwork + " " + revenue + " " + currency.getCurrencyCode() + " " + extras;
        logged.add(entry);
        Log.i("AppsFlyerAdRevenue", entry);
    }
}
