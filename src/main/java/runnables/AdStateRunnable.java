/*
 * Holds a NoArgFunction and a kind code; run() hands the function to static method b of xa_2 when
 * kind is 0, and to method c for any other kind.
 */
package runnables;

import com.chartboost.sdk.impl.xa_2;

import functions.NoArgFunction;

public final class AdStateRunnable implements Runnable {
    public final int kind;
    public final NoArgFunction action;

    public AdStateRunnable(NoArgFunction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                xa_2.b(this.action);
                return;
            default:
                xa_2.c(this.action);
                return;
        }
    }
}
