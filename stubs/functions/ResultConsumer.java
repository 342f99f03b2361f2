// Stand-in for a one-method result consumer.
package functions;

public interface ResultConsumer {
    void accept(Object value);
}
