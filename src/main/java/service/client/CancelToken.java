/*
 * Defines a cancel request over a binder, along with its Stub. Stub.asInterface returns the local
 * CancelToken or a CancelTokenProxy, and the Stub's zza runs cancel for transaction code 2.
 */
package service.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzb;

import androidx.annotation.NonNull;

/** Interface implemented by objects that represent cancellable requests. */
public interface CancelToken extends IInterface {
    /** Attempts to cancel a request. */
    void cancel() throws RemoteException;

    /** Stub for {@link CancelToken}. */
    abstract class Stub extends zzb implements CancelToken {
        public Stub() {
            super("com.google.android.gms.common.internal.ICancelToken");
        }

        /**
         * A null binder yields null rather than a proxy.
         */
        public static @NonNull CancelToken asInterface(@NonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface =
                iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            return localInterface instanceof CancelToken
                    ? (CancelToken) localInterface
                    : new CancelTokenProxy(iBinder);
        }

        @Override
        public final boolean zza(int code, @NonNull Parcel data, @NonNull Parcel reply, int flags)
            throws RemoteException {
            if (code != 2) {
                return false;
            }
            // Unlike the account accessor stub, this writes nothing to the reply; returning true
            // only marks code 2 as handled.
            cancel();
            return true;
        }
    }
}
