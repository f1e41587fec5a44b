/*
 * Receives the result of an episode resume save posted by saveResumeQuietly and only writes debug
 * log lines under the "Save Resume" tag; nothing is shown to the user and no state changes.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log-only callback. Its id field holds whatever int is passed, which is the id in
 * saveResumeQuietly.
 */
public final class EpisodeResumeCallback implements Callback<Void> {
    public final int               id;

    public EpisodeResumeCallback(int id) {
        this.id = id;
    }
    @Override
    public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The response summary is logged for every reply, including error statuses; the id follows
        // only for 2xx replies.
        Log.d("Save Resume", response.toString());
        if (response.isSuccessful()) Log.d("Save Resume", String.valueOf(this.id));
    }

    @Override
    public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // The throwable itself isn't logged, so a failed request leaves only "Fail" in the log.
        Log.d("Save Resume", "Fail");
    }
}
