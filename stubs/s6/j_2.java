// Stand-in for the RPC library's picker that buffers until a balancer picks.
package s6;

public class j_2 {
}
