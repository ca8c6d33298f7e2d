// Stand-in for Play Core's review service: it has a connection only when the Play Store package
// is installed.
package reviewclient;

import android.content.Context;
import android.content.pm.PackageManager;

import logging.PlayServiceLogger;

public class InAppReviewService {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final PlayServiceLogger logger = new PlayServiceLogger("ReviewService");

    public final Context context;
    public final String packageName;
    public final StoreConnection connection;

    public InAppReviewService(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        StoreConnection found = null;
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            found = new StoreConnection();
        } catch (PackageManager.NameNotFoundException e) {
            // no store, no connection
        }
        this.connection = found;
    }
}
