// Stand-in for the IronSource SDK's integration check: logs that the integration was validated.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        // Checks nothing; the SDK inspects its adapters and logs a result for each.
        Log.i("IronSource", "validateIntegration " + activity.getPackageName());
    }
}
