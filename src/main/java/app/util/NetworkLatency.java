/*
 * Measures TCP connect time to a host and port by opening and closing a plain socket, as a rough
 * latency probe.
 */
package app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import java.net.InetSocketAddress;
import java.net.Socket;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class NetworkLatency {
    public static final int stable = 0;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Uses the default timeout of 2000 ms when its bit is set in the mask.
        public static Long measureConnectTime$default(Companion this_Companion, String host, int port, int timeoutMs, int defaultsMask, Object marker) {
            if ((defaultsMask & 4) != 0) {
                timeoutMs = 2000;
            }
            return this_Companion.measureConnectTime(host, port, timeoutMs);
        }

        public Companion() {
        }

        // Returns the TCP connect time in milliseconds, or null when connecting or closing fails.
        @Nullable
        public final Long measureConnectTime(@NotNull String host, int port, int timeoutMs) {
            Intrinsics.checkNotNullParameter(host, "host");
            try {
                long start = System.currentTimeMillis();
                // Try-with-resources closes the socket right after connecting; the clock is read
                // after the close, so the close time is included.
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host, port), timeoutMs);
                }
                return System.currentTimeMillis() - start;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
