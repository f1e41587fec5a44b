package app.lifecycle;

import com.google.android.gms.common.api.Status;

import annotation.NonNull;

import sdk.Keep;

/**
 * Turns a failed Status into an exception for callers that report errors by throwing.
 */
@Keep
public interface StatusExceptionMapper
{
    @Keep
    @NonNull
    Exception toException(@NonNull Status status);
}
