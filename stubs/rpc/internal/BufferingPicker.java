// Stand-in for the RPC library's picker that buffers until a balancer picks.
package rpc.internal;

public class BufferingPicker {
}
