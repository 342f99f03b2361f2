// Stand-in for the RPC library's stream event value (x_2).
package q6;

public interface x_2 {
}
