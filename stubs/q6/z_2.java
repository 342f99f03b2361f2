// Stand-in for the RPC library's stream event value (z_2).
package q6;

public interface z_2 {
}
