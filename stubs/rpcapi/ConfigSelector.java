// Stand-in for the RPC library's config selector.
package rpcapi;

public class ConfigSelector {
    // Attributes key of the resolver's config selector.
    public static final AttributeKey KEY = new AttributeKey();
}
