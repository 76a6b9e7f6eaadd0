/*
 * Repeats the same request in a loop until an acceptable outcome arrives or the tries run out;
 * with maxRetries 2 a call is sent at most three times.
 */
package http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a failed call again, at most maxRetries more times. A call fails when it throws an
 * IOException (no connection, timeout) or the server answers 5xx; the last outcome is returned
 * or thrown as it is. A cancelled call is not retried.
 */
public final class RetryInterceptor implements Interceptor {
    public final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        int attempt = 0;
        while (true) {
            try {
                Response response = chain.proceed(request);
                if (response.code() < 500 || attempt >= maxRetries || chain.call().isCanceled()) {
                    return response;
                }
                // The unused 5xx response is closed before the next try so its connection is given
                // back.
                response.close();
            } catch (IOException e) {
                if (attempt >= maxRetries || chain.call().isCanceled()) {
                    throw e;
                }
            }
            // Counts thrown and 5xx tries alike; tries follow one another at once, with no pause,
            // and maxRetries 0 returns the first outcome.
            attempt++;
        }
    }
}
