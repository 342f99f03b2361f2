// Stand-in for the RPC library's stream event value (o_2).
package q6;

public interface o_2 {
}
