/*
 * Holds an InetAddress and a port number in mutable public fields, and renders both as a readable
 * string.
 */
package app.tita;

import java.net.InetAddress;

public class HostAddress {
  public int port;
  
  public InetAddress address;
  
  public HostAddress(InetAddress address, int port) {
    this.address = address;
    this.port = port;
  }
  
  @Override
  public String toString() {
    StringBuilder sb = TextBuilder.newBuilder("HostAddress{address=");
    sb.append(this.address);
    sb.append(", port=");
    sb.append(this.port);
    sb.append('}');
    return sb.toString();
  }
}
