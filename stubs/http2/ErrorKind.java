// Stand-in for the HTTP/2 error codes.
package http2;

public enum ErrorKind {
    NO_ERROR, PROTOCOL_ERROR, INTERNAL_ERROR, FLOW_CONTROL_ERROR, REFUSED_STREAM, CANCEL
}
