// Stand-in for gRPC's object pool (take and return an object).
package rpc;

public interface ObjectSource {
    Object getValue();

    void setValue(Object value);
}
