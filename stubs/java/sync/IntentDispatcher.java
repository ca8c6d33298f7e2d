// Stand-in for the library's intent dispatcher (renamed by the shrinker): a request is an intent and its finish.
package sync;

import android.content.Intent;

public class IntentDispatcher {
    public static class Request {
        public final Intent intent;
        private final Runnable onFinish;

        public Request(Intent intent, Runnable onFinish) {
            this.intent = intent;
            this.onFinish = onFinish;
        }

        public void finish() {
            onFinish.run();
        }
    }
}
