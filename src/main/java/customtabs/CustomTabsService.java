/*
 * Binder interface for a tab service with three boolean calls. The proxy, held by the client,
 * writes the interface token and the arguments into a Parcel and transacts them with codes 2
 * (warmup), 3 (newSession) and 4 (mayLaunchUrl). The stub, extended by the service, checks the
 * token, decodes the arguments and calls the abstract method. Both sides must agree on the
 * descriptor, the codes and the argument order, or a call fails or reads the wrong values.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface CustomTabsService extends IInterface {
    boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;

    boolean newSession(CustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class CustomTabsServiceStub extends Binder implements CustomTabsService {
        public static final int NO_FLAGS = 0;
        /**
         * The proxy writes this as the interface token and the stub checks it with
         * enforceInterface, so both sides must match exactly.
         */
        public static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

        public CustomTabsServiceStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // stub itself for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The service side: reads each call in the order the proxy writes it and replies with no
         * exception and the boolean result as an int.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch (code) {
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    result = warmup(data.readLong());
                    break;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    result = newSession(callbackFrom(data.readStrongBinder()));
                    break;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    CustomTabsCallback callback = callbackFrom(data.readStrongBinder());
                    // Each nullable argument is preceded by an int flag, 1 when present and 0 for
                    // null, matching what the proxy's mayLaunchUrl writes.
                    Uri url = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // createTypedArrayList reads the list written by writeTypedList and gives null
                    // when a null list was sent.
                    result = mayLaunchUrl(callback, url, extras, data.createTypedArrayList(Bundle.CREATOR));
                    break;
                default:
                    // Other codes are left to Binder's default onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        private static CustomTabsCallback callbackFrom(IBinder binder) {
            // queryLocalInterface yields an object only for a binder in this process registered
            // under that descriptor; a binder from another process gives null, so the method then
            // receives a null callback.
            return binder == null ? null : (CustomTabsCallback) binder.queryLocalInterface(CustomTabsCallback.CustomTabsCallbackStub.DESCRIPTOR);
        }

        public static class CustomTabsServiceProxy implements CustomTabsService {
            /**
             * Binder of the remote service; every call is transacted on it.
             */
            public IBinder remote;

            public CustomTabsServiceProxy(IBinder remote) {
                this.remote = remote;
            }   

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((CustomTabsCallback.CustomTabsCallbackStub)callback);
                    // an unhandled transaction is not treated as an error
                    this.remote.transact(3, _data, _reply, 0);
                    // readException rethrows an exception the service side wrote into the reply,
                    // before the int result is read.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(flags);
                    // an unhandled transaction is not treated as an error
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder, which the stub turns back into
                    // null.
                    _data.writeStrongBinder((callback != null) ? (CustomTabsCallback.CustomTabsCallbackStub)callback : null);
                    if (url != null) {
                        _data.writeInt(1);
                        url.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeTypedList(otherLikelyBundles);
                    // an unhandled transaction is not treated as an error
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
