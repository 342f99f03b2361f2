// Stand-in for gRPC's PerfMark tracing.
package tracing;

public class Trace {
    /** Starts a trace section; tracing is disabled in this build, as PerfMark is by default. */
    public static void begin() {
    }

    /** Ends the section that the last begin() started. */
    public static void end() {
    }
}
