/*
 * OkHttp interceptor that rewrites each outgoing request with fixed connection and cache headers,
 * plus the configured User-Agent, Host and Referer values, before passing it down the chain.
 */
package app.tita;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    public final String userAgent;
    public final String host;
    public final String referer;

    public HeaderInterceptor(String userAgent, String host, String referer) {
        this.userAgent = userAgent;
        this.host = host;
        this.referer = referer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // addHeader appends rather than replaces, so any same-named header already on the request
        // stays alongside these.
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("Connection", "close")
                .addHeader("Cache-Control", "no-cache");
        // TextUtils.isEmpty treats null and empty alike, so either falls back to the default
        // agent.
        if (TextUtils.isEmpty(userAgent)) {
            requestBuilder.addHeader("User-Agent", C.DEFAULT_USER_AGENT);
        } else {
            requestBuilder.addHeader("User-Agent", userAgent);
        }
        if (!TextUtils.isEmpty(host)) {
            requestBuilder.addHeader("Host", host);
        }
        if (!TextUtils.isEmpty(referer)) {
            requestBuilder.addHeader("Referer", referer);
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
