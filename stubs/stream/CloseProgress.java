// Stand-in for how far a closed RPC attempt got before it closed.
package stream;

public enum CloseProgress {
    PROCESSED, REFUSED, MISCARRIED, DROPPED
}
