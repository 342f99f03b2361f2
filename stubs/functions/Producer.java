// Stand-in for a lazy value producer.
package functions;

public interface Producer<R> {
    R invoke();
}
