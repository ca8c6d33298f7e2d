// Stand-in for Remote Config's settings (renamed by the shrinker).
package configsettings;

public class ConfigSettings {
    public final long fetchTimeoutInSeconds;
    public final long minimumFetchIntervalInSeconds;
    public final boolean developerModeEnabled;

    public ConfigSettings(Builder builder, Object unused) {
        fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        developerModeEnabled = builder.developerModeEnabled;
    }

    /**
     * Unlike Remote Config, timeout and interval stay fixed at 60 s and 12 h.
     */
    public static class Builder {
        long fetchTimeoutInSeconds = 60;
        long minimumFetchIntervalInSeconds = 12 * 60 * 60;
        boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }
    }
}
