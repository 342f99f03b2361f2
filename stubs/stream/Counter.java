// Stand-in for a call counter.
package stream;

public interface Counter {
    void increment();
}
