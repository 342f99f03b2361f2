// Stand-in for the RPC library's config handler.
package rpc.internal;

public class ServiceConfigHandler {
    // Attributes key of the service-config state (ServiceConfigState).
    public static final Object STATE_KEY = new rpcapi.AttributeKey();
    public ServiceConfigSerializer serializer;
}
