package service.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import Z4.c_2;
import b5.m_2;
import b5.n_2;

public abstract class CertDataStub extends m_2 implements CertData {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    /**
     * Unlike the other asInterface methods there is no null check, so a null binder throws
     * NullPointerException.
     */
    public static CertData asInterface(IBinder iBinder) {
        IInterface localInterface =
            iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        return localInterface instanceof CertData
                ? (CertData) localInterface
                : new CertDataProxy(iBinder);
    }

    @Override
    public final boolean M0(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
        if (code == 1) {
            c_2 certificate = getCertificate();
            reply.writeNoException();
            n_2.e(reply, certificate);
        } else {
            // Codes other than 1 and 2 return false; each handled code writes the no-exception
            // marker before its result.
            if (code != 2) {
                return false;
            }
            int certVersion = getCertVersion();
            reply.writeNoException();
            reply.writeInt(certVersion);
        }
        return true;
    }
}
