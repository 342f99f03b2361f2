// Stand-in for the RPC library's call status: code, description, cause.
package rpc;

public final class CallStatus {
    public static final CallStatus CANCELLED = new CallStatus("CANCELLED", null, null);
    public static final CallStatus INTERNAL = new CallStatus("INTERNAL", null, null);
    public static final CallStatus DEADLINE_EXCEEDED = new CallStatus("DEADLINE_EXCEEDED", null, null);
    public static final CallStatus UNAVAILABLE = new CallStatus("UNAVAILABLE", null, null);
    public final String code;
    public final String description;
    public final Throwable cause;

    public CallStatus(String code, String description, Throwable cause) {
        this.code = code;
        this.description = description;
        this.cause = cause;
    }

    public boolean isOk() {
        return code.equals("OK");
    }

    public CallStatus withDescription(String description) {
        return new CallStatus(code, description, cause);
    }

    public CallStatus withCause(Throwable cause) {
        return new CallStatus(code, description, cause);
    }

    @Override
    public String toString() {
        // Gives CODE or CODE: description without the cause; gRPC's Status.toString lists code,
        // description and cause.
        return description == null ? code : code + ": " + description;
    }
}
