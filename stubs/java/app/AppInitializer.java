// Stand-in for Firebase's app initializer (renamed by the shrinker): keeps the application
// context and the app's Google API key, read from its google_api_key string resource.
package app;

import android.content.Context;
import android.util.Log;

public class AppInitializer {
    public static Context context;
    public static String apiKey;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        int id = context.getResources().getIdentifier("google_api_key", "string", context.getPackageName());
        apiKey = id == 0 ? null : context.getString(id);
        Log.i("FirebaseApp", "initialized " + context.getPackageName());
    }
}
