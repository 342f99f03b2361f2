// Stand-in for a server stream tracer event.
package x6;

public interface ServerTrace {
}
