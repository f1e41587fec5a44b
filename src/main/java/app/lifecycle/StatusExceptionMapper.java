package app.lifecycle;

import com.google.android.gms.common.api.Status;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Turns a failed Status into an exception for callers that report errors by throwing.
 */
@KeepForSdk
public interface StatusExceptionMapper
{
    @KeepForSdk
    @NonNull
    Exception toException(@NonNull Status status);
}
