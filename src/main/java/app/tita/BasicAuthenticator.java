package app.tita;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a WebDAV server's 401 with the account and password as Basic credentials, once.
 */
public class BasicAuthenticator implements Authenticator {
    public final String credentials;

    public BasicAuthenticator(String account, String password) {
        this.credentials = Credentials.basic(account, password);
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // A request that already carried these credentials was refused: give up.
        if (credentials.equals(response.request().header("Authorization"))) {
            return null;
        }
        return response.request().newBuilder().header("Authorization", credentials).build();
    }
}
