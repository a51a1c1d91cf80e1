package app.tita;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketServer {
    public String className;

    public int port;
    public ProgressCallback listener;
    public ServerSocket serverSocket;
    public Socket socket;
    public BufferedInputStream inputStream;
    public BufferedOutputStream outputStream;


    /**
     * The constructor only stores the port and listener. It opens no socket, so serverSocket,
     * socket and the streams stay null until set elsewhere.
     */
    public SocketServer(int port, ProgressCallback listener) {

        this.listener = listener;
        this.port = port;
        this.className = SocketServer.class.getName();

    }
}
