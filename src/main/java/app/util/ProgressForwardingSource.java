/*
 * An Okio forwarding source that counts bytes as they are read and, after every read, hands the
 * owning ProgressResponseBody's callback the running total, the body's content length and whether
 * the end was reached.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public final class ProgressForwardingSource extends ForwardingSource {
    /**
     * Running byte count for this source; only bytes actually read are added.
     */
    public long totalBytesRead;
    public final ProgressResponseBody progressResponseBody;
    public ProgressForwardingSource(Source delegate, ProgressResponseBody progressResponseBody) {
        super(delegate);
        this.progressResponseBody = progressResponseBody;
    }
    public final long getTotalBytesRead() {
        return this.totalBytesRead;
    }
    public final void setTotalBytesRead(long totalBytesRead) {
        this.totalBytesRead = totalBytesRead;
    }
    @Override
    public long read(@NotNull Buffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        final long bytesRead = super.read(sink, byteCount);
        // A read of -1 marks the end and adds nothing. Reads of 8192, 4000 and then -1 report
        // totals 8192, 12192 and 12192, with done true only on the last.
        this.totalBytesRead += (bytesRead != -1L ? bytesRead : 0L);
        // Called once per read, including the final one, so the callback sees completion exactly
        // when the stream ends.
        ProgressResponseBody.getProgressCallback(this.progressResponseBody).invoke(this.totalBytesRead, this.progressResponseBody.contentLength(), bytesRead == -1L);
        return bytesRead;
    }
}
