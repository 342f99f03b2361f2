// Stand-in for the RPC library's stream event value (g0_2).
package q6;

public interface g0_2 {
}
