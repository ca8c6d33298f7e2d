// Stand-in for the AppLovin SDK's privacy settings: logs each value it is given.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    /**
     * Only logs; the SDK stores these.
     */
    public static void setHasUserConsent(boolean consent, Context context) {
        Log.i("AppLovinSdk", "setHasUserConsent " + consent);
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        Log.i("AppLovinSdk", "setDoNotSell " + doNotSell);
    }

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
        Log.i("AppLovinSdk", "setIsAgeRestrictedUser " + restricted);
    }
}
