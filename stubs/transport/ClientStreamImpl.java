// Stand-in for gRPC's client stream (its method, GET flag and transport state).
package transport;

public class ClientStreamImpl {
    public final Method method;
    public boolean useGet;
    public final StreamState state = new StreamState();

    public ClientStreamImpl(String fullMethodName) {
        this.method = new Method(fullMethodName);
    }

    /** The called method, "service/method". */
    public static class Method {
        public final String fullName;

        public Method(String fullName) {
            this.fullName = fullName;
        }
    }
}
