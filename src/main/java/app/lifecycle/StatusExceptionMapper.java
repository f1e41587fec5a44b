/*
 * Declares one conversion turning a non-null Status into a non-null Exception.
 */
package app.lifecycle;

import com.google.android.gms.common.api.Status;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;

@Keep
public interface StatusExceptionMapper
{
    @Keep
    @NonNull
    Exception toException(@NonNull Status status);
}
