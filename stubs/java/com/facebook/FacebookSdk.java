// Stand-in for the Facebook SDK's entry point: logs its initialization.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    /**
     * This only logs; the SDK also reads the app id from the manifest.
     */
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
