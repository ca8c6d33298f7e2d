// Stand-in for the Play services and Firebase listeners the shrinker gathered in one class.
package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class Listeners {
    public static final OnCompleteListener<Void> SIGN_OUT_COMPLETE =
            task -> Log.i("GoogleSignIn", "signOut complete: " + task.isSuccessful());

    /** The end of a Remote Config fetch. */
    public static final SuccessContinuation<ConfigContainer, Void> FETCH_COMPLETE = container -> Tasks.forResult(null);
}
