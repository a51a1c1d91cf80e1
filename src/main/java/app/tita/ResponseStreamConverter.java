package app.tita;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands on the body of an accepted WebDAV response as a stream.
 */
public class ResponseStreamConverter extends StreamConverter {

    @Override
    public Object convert(Response response) throws IOException {
        return ((ResponseBody) super.convert(response)).byteStream();
    }
}
