// Stand-in for the AdMob mediation test suite: logs that it was opened.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

public class MediationTestSuite {
    /**
     * This only logs; the real test suite opens its own activity.
     */
    public static void launch(Context context) {
        Log.i("MediationTestSuite", "launch " + context.getPackageName());
    }
}
