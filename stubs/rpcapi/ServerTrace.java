// Stand-in for a server stream tracer event.
package rpcapi;

public interface ServerTrace {
}
