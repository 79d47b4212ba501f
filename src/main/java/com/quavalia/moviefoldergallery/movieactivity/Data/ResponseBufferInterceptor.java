/*
 * OkHttp interceptor that makes the response body fully read into memory before the response goes
 * on, unchanged, to the rest of the chain.
 */
package com.quavalia.moviefoldergallery.movieactivity.Data;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class ResponseBufferInterceptor implements Interceptor {

    // Buffers the whole response body and decodes a copy of it with the response charset.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        try {
            // Long.MAX_VALUE asks the source to read until the body ends; a read failure is only
            // printed, and processing goes on with whatever was buffered.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        // UTF-8 is used unless the Content-Type header names a charset.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            String str = contentType.charset() == null ? null : contentType.charset().name();
            if (str != null) {
                charset = Charset.forName(str);
            }
        }
        if (charset != null) {
            // Decoding reads from a clone, so the original buffer keeps all its bytes for whoever
            // consumes the body later.
            Buffer clone = buffer.clone();
            try {
                // Reading exactly size() bytes from the clone cannot run short, so an EOFException
                // here is treated as impossible and rethrown as an AssertionError.
                clone.readString(clone.size(), charset);
            } catch (EOFException e2) {
                throw new AssertionError(e2);
            }
        }
        return response;
    }
}
