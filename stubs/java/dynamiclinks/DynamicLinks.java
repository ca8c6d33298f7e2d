// Stand-in for Dynamic Links (renamed by the shrinker): builders for new links, and the deep link
// of the intent that opened the app, taken from its data's "link" parameter.
package dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.dynamiclinks.internal.b_2;

import app.AppInitializer;

public class DynamicLinks {
    private static DynamicLinks instance;
    private final b_2 client = new b_2();

    public static synchronized DynamicLinks getInstance() {
        if (instance == null)
            instance = new DynamicLinks();
        return instance;
    }

    public DynamicLinkBuilder createDynamicLink() {
        return new DynamicLinkBuilder(client, AppInitializer.apiKey);
    }

    public Task<PendingLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        // Reads only the link parameter; Firebase resolves links through Play services.
        String deepLink = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        return Tasks.forResult(deepLink == null ? null : new PendingLinkData(new DynamicLinkData(deepLink)));
    }
}
