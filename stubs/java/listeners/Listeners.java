// Stand-in for the Play services listeners the shrinker gathered in one class.
package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;

public class Listeners {
    public static final OnCompleteListener<Void> SIGN_OUT_COMPLETE =
            task -> Log.i("GoogleSignIn", "signOut complete: " + task.isSuccessful());
}
