// Stand-in for the RPC library's resolved addresses.
package rpcapi;

public class ResolvedAddresses {
    public final java.util.List addresses;
    public final Attributes attributes;
    public final Object policyConfig;

    public ResolvedAddresses(java.util.List addresses, Attributes attributes, Object policyConfig) {
        // Unlike gRPC, no copy or null check.
        this.addresses = addresses;
        this.attributes = attributes;
        this.policyConfig = policyConfig;
    }
}
