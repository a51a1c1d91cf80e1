/*
 * Hostname verifier that hands every check to the default HttpsURLConnection verifier and returns
 * its answer.
 */
package app.tita;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier
{
    /**
     * Read once at class initialization, so a later change to the default verifier does not reach
     * this class.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
