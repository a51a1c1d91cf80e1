/*
 * A MockWebServer dispatcher that acts as a small WebDAV server whose folders and files are held
 * in memory. Every request must first carry the exact Basic authorization value built in the
 * constructor. The path is then trimmed of trailing slashes and split into a parent. MKCOL and PUT
 * need an existing parent folder, GET reads only files, and PROPFIND lists a folder and the files
 * directly inside it. Both collections are concurrent because MockWebServer dispatches on its own
 * threads while a test may read them from the test thread.
 */
package so.tita.view.activity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Credentials;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for a WebDAV server (MKCOL, PUT, GET, PROPFIND on a folder, Basic auth) behind a
 * loopback MockWebServer; the folders and files live in memory, the root folder is "/".
 */
public class WebDavServer extends Dispatcher {
    /**
     * The whole header value a request must send, compared with equals, so a missing header or any
     * other value gets a 401.
     */
    public final String authorization;
    /**
     * Folder paths without a trailing slash; the root is held in its trimmed form, since "/" trims
     * to nothing.
     */
    public final Set<String> folders = ConcurrentHashMap.newKeySet();
    /**
     * File contents by path, e.g. "/backup/a.json"; keys never end in a slash.
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public WebDavServer(String account, String password) {
        authorization = Credentials.basic(account, password);
        // This makes top-level paths such as "/a" find their parent, which is computed as the text
        // before index 0.
        folders.add("");
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // getHeader returns null when the header is absent, and equals(null) is false, so an
        // unauthenticated request also lands here with a Basic challenge.
        if (!authorization.equals(request.getHeader("Authorization"))) {
            return new MockResponse().setResponseCode(401).setHeader("WWW-Authenticate", "Basic realm=\"dav\"");
        }
        // Examples: "/dav/a/" becomes "/dav/a", and "/" becomes the root's empty form.
        String path = request.getRequestUrl().encodedPath().replaceAll("/+$", "");
        // "/dav/a" gives "/dav" and "/a" gives the root; Math.max turns the -1 from the empty root
        // path into 0, so substring does not throw.
        String parent = path.substring(0, Math.max(path.lastIndexOf('/'), 0));
        switch (request.getMethod()) {
            case "MKCOL":
                if (folders.contains(path) || files.containsKey(path)) {
                    return new MockResponse().setResponseCode(405);
                }
                // A missing parent gives 409, so nested folders must be created from the top down.
                if (!folders.contains(parent)) {
                    return new MockResponse().setResponseCode(409);
                }
                folders.add(path);
                return new MockResponse().setResponseCode(201);
            case "PUT":
                if (!folders.contains(parent)) {
                    return new MockResponse().setResponseCode(409);
                }
                // put returns the previous bytes, so an overwrite answers 204 and a new file
                // answers 201; the body is read whole.
                boolean replaced = files.put(path, request.getBody().readByteArray()) != null;
                return new MockResponse().setResponseCode(replaced ? 204 : 201);
            case "GET":
                // Only files are served; a folder path is a 404.
                byte[] content = files.get(path);
                if (content == null) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(new Buffer().write(content));
            case "PROPFIND":
                if (!folders.contains(path)) {
                    return new MockResponse().setResponseCode(404);
                }
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><d:multistatus xmlns:d=\"DAV:\">");
                // The folder itself comes first, with the slash put back, so the root is listed as
                // "/".
                xml.append("<d:response><d:href>").append(path).append("/</d:href></d:response>");
                for (String child : files.keySet()) {
                    // Only direct children are listed: for "/d", "/d/x" is listed but "/d/e/y" is
                    // not, because it has a slash after "/d/". Subfolders are never listed, and
                    // the order follows the key set.
                    if (child.startsWith(path + "/") && child.indexOf('/', path.length() + 1) < 0) {
                        xml.append("<d:response><d:href>").append(child).append("</d:href></d:response>");
                    }
                }
                return new MockResponse().setResponseCode(207)
                        .setHeader("Content-Type", "application/xml; charset=utf-8")
                        .setBody(xml.append("</d:multistatus>").toString());
            default:
                // Any other method, DELETE included, is refused.
                return new MockResponse().setResponseCode(405);
        }
    }
}
