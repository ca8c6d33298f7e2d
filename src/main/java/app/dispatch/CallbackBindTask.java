package app.dispatch;

/**
 * Hands the activity thread to the recreate callbacks, on the main thread.
 */
final class CallbackBindTask implements Runnable {
    private final RecreateHelper.RecreateCallbacks callbacks;
    private final Object activityThread;

    CallbackBindTask(RecreateHelper.RecreateCallbacks callbacks, Object activityThread) {
        this.callbacks = callbacks;
        this.activityThread = activityThread;
    }

    /**
     * Nothing here synchronizes the write, so readers see it reliably only when they run on the
     * thread that executes this task.
     */
    @Override
    public void run() {
        // Overwrites any earlier value, and a null thread is stored as given.
        callbacks.activityThread = activityThread;
    }
}
