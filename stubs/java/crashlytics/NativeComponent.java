// Stand-in for Crashlytics' native crash component (renamed by the shrinker).
package crashlytics;

public interface NativeComponent {
}
