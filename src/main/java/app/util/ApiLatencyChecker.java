/*
 * Sends one asynchronous GET to each of two fixed API base addresses so their response times can
 * be compared in the log. Each address gets its own OkHttpClient with a LatencyInterceptor tagged
 * by that address's label, which logs the elapsed time. The enqueued callback then logs a failure
 * or an arrival under the same label. The method returns at once, and all logging happens later on
 * OkHttp's callback threads, in whatever order the responses come back.
 */
package app.util;

import kotlin.collections.CollectionsKt;

import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class ApiLatencyChecker {
    public static final void probeEndpoints() {
        List<Pair> candidates = CollectionsKt.listOf(new Pair[]{TuplesKt.to("https://api.videoportal.example/api/", "Cloudflare (.com)"), TuplesKt.to("https://direct.videoportal.example/api/", "Direct (.org)")});
        Iterator<Pair> it = candidates.iterator();
        while (it.hasNext()) {
            Pair pair = it.next();
            final String url = (String) pair.component1();
            final String label = (String) pair.component2();
            // A separate client for each address is what lets the interceptor carry that address's
            // label.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LatencyInterceptor(label)).build();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(e, "e");
                    Log.e("LatencyTest", label + " failed: " + e.getMessage());
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // Closing the unread body releases the connection; the interceptor has already
                    // logged the timing before this callback runs.
                    response.close();
                    Log.d("LatencyTest", label + " response received");
                }
            });
        }
    }
}
