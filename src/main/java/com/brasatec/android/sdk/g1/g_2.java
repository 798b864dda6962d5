/*
 * Holds one HTTP result: the status code, a cached flag, the raw body bytes, a parsed body and an
 * error text. The static b reads a connection's status, takes the input stream for 2xx codes or
 * the error stream otherwise, and hands that stream to a. a drains the stream into a byte array,
 * closes it and builds the instance, so the cached flag is false on that path. On 2xx the h_2
 * parser fills d and e stays null; otherwise d is null and e holds the body decoded as UTF-8.
 * Equality and hashing use all five fields, and the byte array is compared by content.
 */
package com.brasatec.android.sdk.g1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;

import com.brasatec.android.sdk.e1.b;

/**
 * An HTTP response.
 */
public final class g_2<T> {
    
    /**
     * The HTTP code of this response.
     */
    public final int a;
    /**
     * Whether this response was cached.
     */
    public final boolean b_3;
    
    /**
     * The body of this response.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final byte[] c;
    /**
     * The parsed body of this response.
     */
    public final T d;
    
    /**
     * If an error occured, this is set.
     */
    public final String e;
    
    /**
     * Values are stored as passed, with no copy of rawBody, so later changes the caller makes to
     * that array show through c.
     */
    public g_2(
            int code,
            boolean cached,
            byte[] rawBody,
            T body,
            String error) {
        
        this.a = code;
        this.b_3 = cached;
        this.c = rawBody;
        this.d = body;
        this.e = error;
    }
    
    /**
     * @return whether this response is successful, i.e. HTTP code 2xx.
     */
    @SuppressWarnings("unused")
    public boolean d() {
        // For example, 204 gives true and 304 gives false.
        return c(a);
    }
    
    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null, and the type argument is erased, so instances
        // with different T can still compare as equal.
        if (!(o instanceof g_2)) {
            return false;
        } else if (this == o) {
            return true;
        } else {
            final g_2 r = (g_2) o;
            // The raw bodies compare by content through Arrays.equals rather than by array
            // identity.
            return
                a == r.a &&
                b_3 == r.b_3 &&
                Arrays.equals(c, r.c) &&
                b.a(d, r.d) &&
                b.a(e, r.e);
        }
    }
    
    @Override
    public int hashCode() {
        // Hashing the byte array with Arrays.hashCode keeps the result consistent with the content
        // comparison in equals, and a null d or e simply contributes 0.
        return Arrays.hashCode(new Object[] {
            a,
            b_3,
            Arrays.hashCode(c),
            d,
            e,
        });
    }
    
    @Override
    public String toString() {
        // The raw body c is left out of the text; only the code, cached flag, parsed body and
        // error appear.
        final b.a toStringHelper = new b.a(this);
        toStringHelper.a("code", a);
        toStringHelper.a("cached", b_3);
        toStringHelper.a("body", d);
        toStringHelper.a("error", e);
        return toStringHelper.toString();
    }
    
    @SuppressWarnings("SameParameterValue")
    private static <T> g_2<T> a(
            final int code,
            final int length,
            final InputStream stream,
            final h_2<T> bodyParser) throws Exception {
        
        final ByteArrayOutputStream baos;
        try {
            // getContentLength returns -1 when the length is unknown, and then the buffer starts
            // at its default size instead of being presized.
            baos = length != -1
                ? new ByteArrayOutputStream(length)
                : new ByteArrayOutputStream();
            // The stream is read one byte at a time until read returns -1 at end of stream.
            for (int i; -1 != (i = stream.read());) baos.write(i);
        } finally {
            // The stream is closed even when a read throws; the exception still propagates to the
            // caller.
            stream.close();
        }
        
        final byte[] rawBody = baos.toByteArray();
        // The parser runs only for a 2xx code with a non-null parser, so a 2xx call with a null
        // parser gives null for both d and e. For 404 with the body "not found", d is null and e
        // is "not found".
        return new g_2<>(
            code,
            false,
            rawBody,
            c(code) && bodyParser != null
                ? bodyParser.a(rawBody)
                : null,
            !c(code)
                ? h_2.b.a(rawBody)
                :null);
    }
    
    static <T> g_2<T> b(
            final HttpURLConnection connection,
            final h_2<T> bodyParser) throws Exception {
        
        final int code = connection.getResponseCode();
        
        // getErrorStream can return null when there is no error body, so the helper below
        // substitutes an empty stream and a still builds a response.
        return a(
            code,
            connection.getContentLength(),
            c(code)
                ? connection.getInputStream()
                : a(connection.getErrorStream()),
            bodyParser);
    }
    
    /**
     * Returns the given error stream, or an empty stream when there is no error body.
     */
    private static InputStream a(final InputStream errorStream) {
        return errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]);
    }
    
    static boolean c(final int code) {
        // The lower bound is inclusive and the upper bound exclusive, so 200 and 299 pass while
        // 300 fails.
        return code >= 200 && code < 300;
    }
}
