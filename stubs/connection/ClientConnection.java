// Stand-in for the HTTP/2 client connection, whose class name names the frame logger.
package connection;

public class ClientConnection {
}
