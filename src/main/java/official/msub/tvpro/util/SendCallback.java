/*
 * Receives the reply to an enqueued error-log upload and only logs the outcome under the "LogAPI"
 * tag. A 2xx response logs a debug line, any other response logs an error with its status code,
 * and a request that fails outright logs an error with the throwable.
 */
package official.msub.tvpro.util;

import org.jetbrains.annotations.NotNull;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendCallback implements Callback<Void> {
    @Override // retrofit2.Callback
    public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
        Log.e("LogAPI", "Error sending log", t);
    }

    @Override // retrofit2.Callback
    public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
        if (response.isSuccessful()) {
            Log.d("LogAPI", "Error log sent successfully");
        } else {
            Log.e("LogAPI", "Failed to send log: HTTP " + response.code());
        }
    }
}
