/*
 * An OkHttp response body that passes the delegate's length and media type through unchanged but
 * serves its bytes through a ProgressForwardingSource. Whoever reads source() therefore drives
 * progress callbacks with the byte count so far, the total length and a finished flag. The
 * buffered source is built once in the constructor and reused, so all reads share one counter.
 */
package app.util;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function3;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ProgressResponseBody extends ResponseBody {
    public static final int                                 $stable = 8;
    @NotNull
    public final ResponseBody                               delegate;
    /**
     * Callback arguments, in order: bytes read so far, content length, and whether the stream has
     * ended.
     */
    @NotNull
    public final Function3<Long, Long, Boolean, Unit>       progressCallback;
    @NotNull
    public final BufferedSource                             bufferedSource;
    public ProgressResponseBody(
        @NotNull ResponseBody responseBody,
        @NotNull Function3<? super Long, ? super Long, ? super Boolean, Unit> progressCallback
    ) {
        super();
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        Intrinsics.checkNotNullParameter(progressCallback, "progressCallback");
        this.delegate = responseBody;
        // The cast narrows the wildcard function type to the field's exact type. It is only ever
        // invoked with Long, Long and Boolean values.
        this.progressCallback = (Function3) progressCallback;
        BufferedSource source = responseBody.source();
        Intrinsics.checkNotNullExpressionValue(source, "source(...)");
        // Wrapping happens once here. Because source() returns this same object, calling source()
        // again neither restarts the count nor rereads the delegate.
        this.bufferedSource = Okio.buffer(wrapSource(source));
    }
    /**
     * Static accessor that ProgressForwardingSource uses to reach the callback.
     */
    public static final Function3 getProgressCallback(ProgressResponseBody body) {
        return body.progressCallback;
    }
    // Wraps the source so that every read reports the download progress
    public final Source wrapSource(Source source) {
        return new ProgressForwardingSource(source, this);
    }
    @Override
    public long contentLength() {
        // Forwards the delegate's length. OkHttp reports -1 when the length is unknown, and that
        // -1 is what the callback then receives as the total.
        return this.delegate.contentLength();
    }
    @Nullable
    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }
    @NotNull
    @Override
    public BufferedSource source() {
        return this.bufferedSource;
    }
}
