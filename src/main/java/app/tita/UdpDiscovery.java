/*
 * Holds a port, a progress callback, a tag set to this class's fully qualified name, and a socket
 * field that starts as null.
 */
package app.tita;

import java.net.DatagramSocket;

public class UdpDiscovery {

    public int port;
    public String tag;
    public ProgressCallback callback;
    public DatagramSocket socket;

    public UdpDiscovery(int port, ProgressCallback callback) {
        this.port = port;
        this.tag = UdpDiscovery.class.getName();
        this.callback = callback;
    }

}
