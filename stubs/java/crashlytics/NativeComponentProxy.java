// Stand-in for Crashlytics' native component proxy (renamed by the shrinker): the component once it is available.
package crashlytics;

import java.util.concurrent.atomic.AtomicReference;

public class NativeComponentProxy {
    public final AtomicReference<NativeComponent> availableComponent = new AtomicReference<>();
}
