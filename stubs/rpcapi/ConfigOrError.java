// Stand-in for the RPC library's parsed config or error.
package rpcapi;

public class ConfigOrError {
    public rpc.CallStatus error;
    public Object config;
}
