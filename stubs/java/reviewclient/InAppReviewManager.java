// Stand-in for Play Core's review manager: the review service and the main-thread handler.
package reviewclient;

import android.os.Handler;
import android.os.Looper;

public class InAppReviewManager {
    public final InAppReviewService service;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public InAppReviewManager(InAppReviewService service) {
        this.service = service;
    }
}
