/*
 * Holds one shared server instance and a running flag. stop closes the server socket and then
 * blocks until the serving thread ends.
 */
package app.tita;

import java.io.IOException;

import so.tita.utils.wifitransfer.NanoHTTPD;

public class WifiTransferServer {

    public static TransferHttpServer server;
    public static boolean running;

    public static void stop() {
        NanoHTTPD httpd = server;
        if (httpd != null) {
            try {
                // Closing the socket first makes a blocked accept throw, which lets the thread
                // finish so join can return.
                httpd.serverSocket.close();
                httpd.serverThread.join();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Set even when closing or joining threw, but left unchanged when no server exists;
            // the server field itself is not cleared.
            running = false;
        }
    }
}
