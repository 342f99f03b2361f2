// Stand-in for the RPC library's attributes key (identity).
package rpcapi;

public final class AttributeKey {
}
