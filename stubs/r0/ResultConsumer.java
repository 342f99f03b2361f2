// Stand-in for a one-method result consumer.
package r0;

public interface ResultConsumer {
    void accept(Object value);
}
