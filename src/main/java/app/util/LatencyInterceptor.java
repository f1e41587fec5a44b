/*
 * OkHttp interceptor that logs, under its tag, how long the rest of the chain took to produce a
 * response.
 */
package app.util;

import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LatencyInterceptor implements Interceptor {
    public static final int stable = 0;

    @NotNull
    public final String tag;

    public LatencyInterceptor(@NotNull String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        long start = System.nanoTime();
        Response response = chain.proceed(chain.request());
        // Timing stops when proceed returns, once the response headers arrive, so reading the body
        // is not counted; integer division truncates, so 1,999,999 ns logs as 1ms.
        long durationMs = (System.nanoTime() - start) / 1000000;
        Log.d("LatencyTest", this.tag + " took " + durationMs + "ms");
        Intrinsics.checkNotNull(response);
        return response;
    }
}
