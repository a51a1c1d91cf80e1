/*
 * Plain JUnit, without Robolectric: starts a TransferHttpServer, sets it with the running flag as
 * WifiTransferServer's static state, and checks what stop() leaves behind.
 */
package app.tita;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WifiTransferServerTest {

    @Test
    public void stopClosesTheSocketJoinsTheThreadAndClearsTheFlag() throws Exception {
        TransferHttpServer server = new TransferHttpServer(0);
        server.start();
        WifiTransferServer.server = server;
        WifiTransferServer.running = true;
        assertTrue(server.serverThread.isAlive());

        WifiTransferServer.stop();

        assertTrue(server.serverSocket.isClosed());
        assertFalse(server.serverThread.isAlive());
        assertFalse(WifiTransferServer.running);
    }
}
