/*
 * Serializes a ServiceRequest into a safe parcel and rebuilds it on the other side. write frames
 * the fields between an object header and its finished size, and tags each field with a numeric
 * id. createFromParcel walks that framed region header by header, so fields may come in any order
 * and ids it does not know are skipped. A field that never arrives keeps the default set before
 * the loop.
 */
package service.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Writes and reads a ServiceRequest as a safe parcel, each field under its id. */
public final class ServiceRequestCreator implements Parcelable.Creator<ServiceRequest> {

    public static void write(ServiceRequest request, Parcel out, int flags) {
        // beginObjectHeader reserves the size slot and returns where it starts. finishObjectHeader
        // at the end fills in the byte count, which the reader's validateObjectHeader turns into
        // the end position.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, request.version);
        SafeParcelWriter.writeInt(out, 2, request.serviceId);
        SafeParcelWriter.writeInt(out, 3, request.clientVersion);
        // With writeNull false, a null string, binder, array, bundle or parcelable writes no field
        // at all, so the reader falls back to its default for that id. No field of id 9 is
        // written.
        SafeParcelWriter.writeString(out, 4, request.packageName, false);
        SafeParcelWriter.writeIBinder(out, 5, request.callbackBinder, false);
        SafeParcelWriter.writeTypedArray(out, 6, request.scopes, flags, false);
        SafeParcelWriter.writeBundle(out, 7, request.extras, false);
        SafeParcelWriter.writeParcelable(out, 8, request.account, flags, false);
        SafeParcelWriter.writeTypedArray(out, 10, request.features, flags, false);
        SafeParcelWriter.writeTypedArray(out, 11, request.optionalFeatures, flags, false);
        SafeParcelWriter.writeBoolean(out, 12, request.requestFlag);
        SafeParcelWriter.writeInt(out, 13, request.apiFlags);
        SafeParcelWriter.writeBoolean(out, 14, request.requestingTelemetryConfiguration);
        SafeParcelWriter.writeString(out, 15, request.getAttributionTag(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public ServiceRequest createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Defaults for absent ids are zero ints, false flags, a null string, binder and account,
        // the shared empty Scope and Feature arrays, and a fresh empty Bundle. So scopes, features
        // and extras come back non-null even when the writer omitted them.
        int version = 0, serviceId = 0, clientVersion = 0, apiFlags = 0;
        String packageName = null, attributionTag = null;
        IBinder callbackBinder = null;
        Scope[] scopes = ServiceRequest.EMPTY_SCOPES;
        Bundle extras = new Bundle();
        Account account = null;
        Feature[] features = ServiceRequest.EMPTY_FEATURES;
        Feature[] optionalFeatures = ServiceRequest.EMPTY_FEATURES;
        boolean requestFlag = false, requestingTelemetryConfiguration = false;
        // Each header carries the field id and its length, so an id such as 9, or any other
        // unlisted id, is skipped by its length and the loop stays aligned on the next header.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: version = SafeParcelReader.readInt(in, header); break;
                case 2: serviceId = SafeParcelReader.readInt(in, header); break;
                case 3: clientVersion = SafeParcelReader.readInt(in, header); break;
                case 4: packageName = SafeParcelReader.createString(in, header); break;
                case 5: callbackBinder = SafeParcelReader.readIBinder(in, header); break;
                case 6: scopes = SafeParcelReader.createTypedArray(in, header, Scope.CREATOR); break;
                case 7: extras = SafeParcelReader.createBundle(in, header); break;
                case 8: account = SafeParcelReader.createParcelable(in, header, Account.CREATOR); break;
                case 10: features = SafeParcelReader.createTypedArray(in, header, Feature.CREATOR); break;
                case 11: optionalFeatures = SafeParcelReader.createTypedArray(in, header, Feature.CREATOR); break;
                case 12: requestFlag = SafeParcelReader.readBoolean(in, header); break;
                case 13: apiFlags = SafeParcelReader.readInt(in, header); break;
                case 14: requestingTelemetryConfiguration = SafeParcelReader.readBoolean(in, header); break;
                case 15: attributionTag = SafeParcelReader.createString(in, header); break;
                default: SafeParcelReader.skipUnknownField(in, header); break;
            }
        }
        // Throws SafeParcelReader.ParseException when the last field does not end exactly at the
        // header's end, which catches a size mismatch between writer and reader.
        SafeParcelReader.ensureAtEnd(in, end);
        return new ServiceRequest(version, serviceId, clientVersion, packageName, callbackBinder, scopes, extras,
                account, features, optionalFeatures, requestFlag, apiFlags, requestingTelemetryConfiguration,
                attributionTag);
    }

    @Override
    public ServiceRequest[] newArray(int size) {
        return new ServiceRequest[size];
    }
}
