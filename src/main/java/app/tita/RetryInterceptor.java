/*
 * Resends a request through the OkHttp chain while the response is unsuccessful, up to maxRetries
 * extra times, and returns the last response.
 */
package app.tita;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int attempts = 0;
        // With maxRetries 2, at most three calls are made, and zero or a negative value means no
        // retry.
        while (!response.isSuccessful() && attempts < maxRetries) {
            attempts++;
            // The failed response is closed before resending, and an IOException from proceed ends
            // the loop uncaught.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
