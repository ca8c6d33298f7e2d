// Stand-in for Play Core's component switch (renamed by the shrinker).
package core;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public class Components {
    public static void setEnabledSetting(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
