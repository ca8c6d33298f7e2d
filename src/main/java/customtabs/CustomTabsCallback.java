package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The client's callback that a custom tabs session is opened with; the stub is its binder.
 */
public interface CustomTabsCallback extends IInterface {
    class CustomTabsCallbackStub extends Binder implements CustomTabsCallback {
        public static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";

        public CustomTabsCallbackStub() {
            // Registers this object as the local interface for DESCRIPTOR, so queryLocalInterface
            // in the same process returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
