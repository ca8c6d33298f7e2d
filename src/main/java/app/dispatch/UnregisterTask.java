/*
 * Removes the given recreate callbacks from the application's lifecycle callbacks when run, so
 * they stop following activities.
 */
package app.dispatch;

import android.app.Application;

/**
 * Stops the recreate callbacks once the recreation is over.
 */
final class UnregisterTask implements Runnable {
    private final Application application;
    private final RecreateHelper.RecreateCallbacks callbacks;

    UnregisterTask(Application application, RecreateHelper.RecreateCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
