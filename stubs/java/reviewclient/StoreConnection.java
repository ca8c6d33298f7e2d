// Stand-in for Play Core's connection to the store's review service: runs each request on the
// main thread.
package reviewclient;

import android.os.Handler;
import android.os.Looper;

import tasks.TaskSource;

public class StoreConnection {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void submit(Runnable request, TaskSource source) {
        handler.post(request);
    }
}
