package app.tita;

import java.io.IOException;

import okhttp3.Response;

/**
 * Checks a WebDAV response: convert hands on the body of a successful one, handleResponse only
 * checks and closes it.
 */
public class StreamConverter {

    public Object convert(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException(response.code() + " " + response.message());
        }
        return response.body();
    }

    public void handleResponse(Response response) throws IOException {
        // 405 is the answer to MKCOL on a folder that already exists.
        if (response.code() != 405) {
            convert(response);
        }
        response.close();
    }
}
