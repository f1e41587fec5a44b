/*
 * Client-side proxy for CertData. Code 1 fetches the certificate as a strong binder and wraps it
 * through IObjectWrapper.Stub.asInterface; code 2 fetches the version as an int.
 */
package service.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zza;

public final class CertDataProxy extends zza implements CertData {
    public CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override // service.client.CertData
    public final IObjectWrapper getCertificate() throws RemoteException {
        Parcel reply = zzB(1, zza());
        IObjectWrapper certificate = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return certificate;
    }

    @Override // service.client.CertData
    public final int getCertVersion() throws RemoteException {
        Parcel reply = zzB(2, zza());
        // Code 2 returns a bare int, read straight from the reply with no unwrapping.
        int version = reply.readInt();
        reply.recycle();
        return version;
    }
}
