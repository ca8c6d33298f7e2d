// Stand-in for Remote Config's end of a defaults write (renamed by the shrinker).
package defaults;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class SetDefaultsCallback {
    public static final SuccessContinuation<ConfigContainer, Void> ON_SUCCESS = container -> Tasks.forResult(null);
}
