// Stand-in for Play Core's review info: the store's confirmation intent, and whether the flow is
// a no-op.
package com.google.android.play.core.review;

import android.app.PendingIntent;

public class ReviewInfo {
    private final PendingIntent confirmationIntent;
    private final boolean noOp;

    public ReviewInfo(PendingIntent confirmationIntent, boolean noOp) {
        this.confirmationIntent = confirmationIntent;
        this.noOp = noOp;
    }

    public PendingIntent c() {
        return confirmationIntent;
    }

    public boolean zzb() {
        return noOp;
    }
}
