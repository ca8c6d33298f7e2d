// Stand-in for ExoPlayer's device info (renamed by the shrinker).
package player;

public class DeviceInfo {
}
