// Stand-in for the RPC library's attributes key (identity).
package q6;

public final class a_2 {
}
