/*
 * Defines a binder interface whose one call returns an Account, along with its server-side Stub. A
 * caller turns an IBinder into an AccountAccessor through Stub.asInterface, which returns either
 * the same-process object or an AccountAccessorProxy. On the serving side, zza answers transaction
 * code 2 by calling getAccount and writing the result into the reply.
 */
package service.client;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzc;

import androidx.annotation.NonNull;

/** Simple interface for getting access to an Account instance. */
public interface AccountAccessor extends IInterface {
    /** Gets the account to use. */
    @NonNull
    Account getAccount() throws RemoteException;

    /** Stub for {@link AccountAccessor}. */
    abstract class Stub extends zzb implements AccountAccessor {
        public Stub() {
            super("com.google.android.gms.common.internal.IAccountAccessor");
        }

        /**
         * Returns null for a null binder. Otherwise the descriptor lookup chooses between the
         * local object and a new proxy.
         */
        public static @NonNull AccountAccessor asInterface(@NonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface =
                iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            return localInterface instanceof AccountAccessor
                    ? (AccountAccessor) localInterface
                    : new AccountAccessorProxy(iBinder);
        }

        @Override
        public final boolean zza(int code, @NonNull Parcel data, @NonNull Parcel reply, int flags)
            throws RemoteException {
            // Any code other than 2 returns false, so the call is reported as not handled.
            if (code != 2) {
                return false;
            }
            Account account = getAccount();
            reply.writeNoException();
            zzc.zzd(reply, account);
            return true;
        }
    }
}
