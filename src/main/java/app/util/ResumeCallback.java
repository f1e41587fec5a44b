package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log-only. The position field is set from the id argument.
 */
public final class ResumeCallback implements Callback<Void> {
    public final int         position;

    public ResumeCallback(int id) {
        this.position = id;
    }
    @Override
    public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Log.d("Save Resume", response.toString());
        // The logged number is that id.
        if (response.isSuccessful()) Log.d("Save Resume", String.valueOf(this.position));
    }
    @Override
    public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Log.d("Save Resume", "Fail");
    }
}
