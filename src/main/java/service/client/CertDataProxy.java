package service.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import Z4.c_2;
import b5.a_2;

public final class CertDataProxy extends a_2 implements CertData {
    public CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override // service.client.CertData
    public final c_2 getCertificate() throws RemoteException {
        // Code 1 returns a certificate binder and code 2 an int; these codes must match
        // CertDataStub.
        Parcel reply = M0(1, P0());
        c_2 certificate = c_2.a_2.N0(reply.readStrongBinder());
        reply.recycle();
        return certificate;
    }

    @Override // service.client.CertData
    public final int getCertVersion() throws RemoteException {
        Parcel reply = M0(2, P0());
        int version = reply.readInt();
        reply.recycle();
        return version;
    }
}
