package service.client;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import b5.m_2;
import b5.n_2;

/** Simple interface for getting access to an Account instance. */
public interface AccountAccessor extends IInterface {
    /** Gets the account to use. */
    @h.O_2
    Account getAccount() throws RemoteException;

    /** Stub for {@link AccountAccessor}. */
    abstract class Stub extends m_2 implements AccountAccessor {
        public Stub() {
            super("com.google.android.gms.common.internal.IAccountAccessor");
        }

        /**
         * Returns the local object when the binder lives in this process, otherwise a proxy; a
         * null binder yields null.
         */
        public static @h.O_2 AccountAccessor asInterface(@h.O_2 IBinder iBinder) {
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
        public final boolean M0(int code, @h.O_2 Parcel data, @h.O_2 Parcel reply, int flags)
            throws RemoteException {
            // Only code 2 is handled; any other code returns false so the base class can treat it
            // as unknown.
            if (code != 2) {
                return false;
            }
            Account account = getAccount();
            // The no-exception marker must come before the account so the proxy reads the reply in
            // the right order.
            reply.writeNoException();
            n_2.d(reply, account);
            return true;
        }
    }
}
