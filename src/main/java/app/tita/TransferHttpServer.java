package app.tita;

import so.tita.utils.wifitransfer.NanoHTTPD;

/**
 * The Wi-Fi transfer HTTP server that WifiTransferServer holds and stops.
 */
public class TransferHttpServer extends NanoHTTPD {

    public TransferHttpServer(int port) {
        super(port);
    }
}
