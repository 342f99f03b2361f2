// Stand-in for gRPC's call metadata (headers).
package rpcapi;

public class CallHeaders {
}
