// Stand-in for Remote Config's settings update (renamed by the shrinker): applies the settings.
package configtasks;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

import configsettings.ConfigSettings;

public class DeveloperModeCallable implements Callable<Void> {
    private final FirebaseRemoteConfig remoteConfig;
    private final ConfigSettings settings;

    public DeveloperModeCallable(FirebaseRemoteConfig remoteConfig, ConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.settings = settings;
        return null;
    }
}
