/*
 * Receives the result of the movie resume save posted by saveResumeQuietly and only writes debug
 * lines under the "Save Resume" tag.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log-only callback that logs the id it is given.
 */
public final class ResumeCallback implements Callback<Void> {
    /**
     * The movie id given to saveResumeQuietly; it is used only in the success log line.
     */
    public final int         id;

    public ResumeCallback(int id) {
        this.id = id;
    }
    @Override
    public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Log.d("Save Resume", response.toString());
        // Every reply's summary is logged; the id is added only on 2xx.
        if (response.isSuccessful()) Log.d("Save Resume", String.valueOf(this.id));
    }
    @Override
    public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // The throwable is not logged.
        Log.d("Save Resume", "Fail");
    }
}
