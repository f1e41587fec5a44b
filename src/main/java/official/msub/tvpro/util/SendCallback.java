package official.msub.tvpro.util;

import X7.l_2;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only logs the send result. Nothing is retried and nothing reaches the caller.
 */
public final class SendCallback implements Callback<Void> {
    @Override // retrofit2.Callback
    public void onFailure(@l_2 Call<Void> call, @l_2 Throwable t) {
        Log.e("LogAPI", "Error sending log", t);
    }

    @Override // retrofit2.Callback
    public void onResponse(@l_2 Call<Void> call, @l_2 Response<Void> response) {
        // A non-2xx reply counts as a failure and logs its status code.
        if (response.isSuccessful()) {
            Log.d("LogAPI", "Error log sent successfully");
        } else {
            Log.e("LogAPI", "Failed to send log: HTTP " + response.code());
        }
    }
}
