/*
 * Wraps a file upload body so the bytes going to the network are counted and reported to a
 * listener. writeTo sends non-Buffer sinks through the inner CountingSink. Its write forwards each
 * chunk, then calls onProgress with the file's total length and the running count. Length and
 * content type come straight from the wrapped body.
 */
package com.privilin.lumos.server;

import com.privilin.lumos.util.HmLog;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private RequestBody delegate;
    private ProgressListener listener;

    public ProgressRequestBody(File file, ProgressListener listener) {
        HmLog.logI("file length: " + file.length());
        this.delegate = create(file, MediaType.parse("multipart/form-data"));
        this.listener = listener;
    }

    public static ProgressListener getListener(ProgressRequestBody requestBody) {
        return requestBody.listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // A Buffer sink only copies the bytes in memory, so it is written directly and reports no
        // progress.
        if (sink instanceof Buffer) {
            delegate.writeTo(sink);
            HmLog.logI("mRequestBody.writeTo(sink)");
        }else{
            BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
            //RequestBody 进行写入,其实是走到我们自己的 CountingSink 的 write 方法了
            delegate.writeTo(bufferedSink);
            HmLog.logI("mRequestBody.writeTo(bufferedSink)");
            // Bytes still held in the buffered wrapper reach CountingSink only on flush; without
            // it the last report would stop short of contentLength.
            bufferedSink.flush();
        }
    }

    public final class CountingSink extends ForwardingSink {
        /**
         * Starts at zero on each writeTo, since every non-Buffer write builds a new CountingSink.
         */
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            //将当前的buffer对象传递下去
            super.write(source, byteCount);
            //获得已经上传的字节数,是个累加的过程
            bytesWritten += byteCount;
            //把当前的进度返回给接口
            if (getListener(ProgressRequestBody.this) != null) {
                // The listener is checked for null on each chunk, so a body with no listener still
                // uploads normally.
                getListener(ProgressRequestBody.this).onProgress(contentLength(), bytesWritten);
            }
        }
    }

    public interface ProgressListener {
        void onProgress(long totalBytes, long bytesWritten);
    }
}
