// Stand-in for the AppsFlyer SDK's cross promotion: logs the click and opens the promoted app's
// store page.
package com.appsflyer.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

public class CrossPromotionHelper {
    public static void logAndOpenStore(Context context, String promotedAppId, String campaign, Map<String, String> parameters) {
        Log.i("AppsFlyer", "logAndOpenStore " + promotedAppId + " " + campaign + " " + parameters);
        // Opens the store without AppsFlyer's tracking link.
        Uri store = Uri.parse("market://details").buildUpon().appendQueryParameter("id", promotedAppId)
                .appendQueryParameter("referrer", "af_campaign=" + campaign).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, store).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
