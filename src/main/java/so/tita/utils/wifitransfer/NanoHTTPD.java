/*
 * Subclasses the library's NanoHTTPD so its server socket and accept thread become public fields.
 * A socket factory records each socket it creates, and the server runnable records the thread
 * running it before handing over to the library's loop.
 */
package so.tita.utils.wifitransfer;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The served NanoHTTPD, keeping its listening socket and accept thread where WifiTransferServer
 * closes and joins them.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public ServerSocket serverSocket;
    public Thread serverThread;

    public NanoHTTPD(int port) {
        super(port);
        setServerSocketFactory(new ServerSocketFactory() {
            @Override
            public ServerSocket create() throws IOException {
                // The field is set before the library receives the socket, so it always holds the
                // latest one created.
                serverSocket = new ServerSocket();
                return serverSocket;
            }
        });
    }

    @Override
    protected ServerRunnable createServerRunnable(int timeout) {
        return new ServerRunnable(timeout) {
            @Override
            public void run() {
                // Recorded before super.run() blocks in the accept loop, so the thread is already
                // known while it waits.
                serverThread = Thread.currentThread();
                super.run();
            }
        };
    }
}
