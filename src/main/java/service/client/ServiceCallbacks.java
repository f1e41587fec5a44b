/*
 * Binder callback interface with three calls, each taking an int first: a connected service with
 * its ConnectionResult, a status Bundle, and connection info with a binder and a Bundle.
 */
package service.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public interface ServiceCallbacks extends IInterface {
    void onServiceConnected(int i, IBinder service, ConnectionResult connectionResult) throws RemoteException;

    void onStatus(int i, @NonNull Bundle bundle) throws RemoteException;

    void onConnectionInfo(int i, @NonNull IBinder iBinder, @NonNull Bundle info) throws RemoteException;
}
