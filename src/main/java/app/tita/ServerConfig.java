/*
 * Server settings tied to an owning Marker, defaulting to two retries, delay 5, port 8888 and the
 * class name as tag.
 */
package app.tita;

public class ServerConfig {

    public int retryCount;
    public int retryDelay;
    public int port;
    public String tag;

    public Marker owner;

    public ServerConfig(Marker owner){
        this.owner = owner;
        this.retryCount = 2;
        this.retryDelay = 5;
        this.port = 8888;
        this.tag = ServerConfig.class.getName();
    }
}
