// Stand-in for a Chartboost view (renamed by the shrinker).
package com.chartboost.sdk.impl;

import android.content.Context;
import android.widget.FrameLayout;

public class ec extends FrameLayout {
    public ec(Context context) {
        super(context);
    }
}
