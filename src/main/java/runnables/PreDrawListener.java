/*
 * Adapts two pre-draw handlers to ViewTreeObserver.OnPreDrawListener: the constructor used sets
 * the kind, and onPreDraw() returns the boolean from fc.f or ImpressionTracker.a for the held
 * target.
 */
package runnables;

import android.view.ViewTreeObserver;

import com.chartboost.sdk.impl.fc;
import com.vungle.ads.internal.ImpressionTracker;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object target;

    public PreDrawListener(fc target) {
        this.kind = 0;
        this.target = target;
    }

    public PreDrawListener(ImpressionTracker target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public boolean onPreDraw() {
        // The result goes straight back to Android, where true lets the pending draw proceed and
        // false cancels that drawing pass.
        switch (this.kind) {
            case 0:
                return fc.f((fc) this.target);
            default:
                return ImpressionTracker.a((ImpressionTracker) this.target);
        }
    }
}
