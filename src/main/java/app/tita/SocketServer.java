package app.tita;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketServer {
    public String className;

    public int port;
    public ProgressCallback progressCallback;
    public ServerSocket socket;
    public Socket clientSocket;
    public BufferedInputStream inputStream;
    public BufferedOutputStream outputStream;


    /**
     * The constructor only stores the port and listener. It opens no socket, so socket,
     * clientSocket and the streams stay null until set elsewhere.
     */
    public SocketServer(int port, ProgressCallback listener) {

        this.progressCallback = listener;
        this.port = port;
        this.className = SocketServer.class.getName();

    }
}
