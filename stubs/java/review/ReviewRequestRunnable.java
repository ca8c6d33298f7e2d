// Stand-in for Play Core's review request: the store answers with review info whose confirmation
// intent opens the store's review page for this package.
package review;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.play.core.review.ReviewInfo;

import reviewclient.InAppReviewService;
import tasks.TaskSource;

public class ReviewRequestRunnable implements Runnable {
    private final InAppReviewService service;
    private final TaskSource resultSource;

    public ReviewRequestRunnable(InAppReviewService service, TaskSource connectionSource, TaskSource resultSource) {
        this.service = service;
        this.resultSource = resultSource;
    }

    @Override
    public void run() {
        Intent review = new Intent("com.google.android.finsky.REVIEW").setPackage(InAppReviewService.STORE_PACKAGE)
                .putExtra("package", service.packageName);
        PendingIntent confirmation = PendingIntent.getActivity(service.context, 0, review, PendingIntent.FLAG_IMMUTABLE);
        resultSource.setResult(new ReviewInfo(confirmation, false));
    }
}
