/*
 * Receives the result of the movie resume save that saveResume posts after dismissing its HUD, and
 * only writes debug lines under the "Save Resume" tag.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MovieResumeCallback implements Callback<Void> {
    /**
     * The movie id passed to saveResume; it is used only in the success log line.
     */
    public final int         id;

    public MovieResumeCallback(int id) {
        this.id = id;
    }
    @Override
    public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Log.d("Save Resume", response.toString());
        // Non-2xx replies log just the response summary above.
        if (response.isSuccessful()) Log.d("Save Resume", String.valueOf(this.id));
    }
    @Override
    public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // The throwable is dropped; a failure shows only as "Fail".
        Log.d("Save Resume", "Fail");
    }
}
