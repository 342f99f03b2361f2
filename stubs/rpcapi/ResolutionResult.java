// Stand-in for the RPC library's name-resolution result.
package rpcapi;

public class ResolutionResult {
    public java.util.List addresses;
    public Attributes attributes;
    public ConfigOrError serviceConfig;
}
