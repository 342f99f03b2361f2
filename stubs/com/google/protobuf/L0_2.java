// Stand-in for protobuf's RopeByteString: the concatenation of two byte strings.
package com.google.protobuf;

public class L0_2 extends o_2 {
    /** Minimum length of a balanced rope of each depth: Fibonacci numbers 1, 2, 3, 5, ... below Integer.MAX_VALUE. */
    public static final int[] v = new int[45];

    static {
        v[0] = 1;
        v[1] = 2;
        for (int i = 2; i < v.length; i++) {
            v[i] = v[i - 1] + v[i - 2];
        }
    }

    public final int q;
    public final o_2 r;
    public final o_2 s;
    final int depth;

    public L0_2(o_2 left, o_2 right) {
        r = left;
        s = right;
        q = left.size() + right.size();
        depth = 1 + Math.max(depth(left), depth(right));
    }

    static int depth(o_2 piece) {
        return piece instanceof L0_2 ? ((L0_2) piece).depth : 0;
    }

    public static int F(int depth) {
        return depth < 0 ? 0 : depth < v.length ? v[depth] : Integer.MAX_VALUE;
    }

    @Override
    public int size() {
        return q;
    }

    @Override
    public byte[] toByteArray() {
        byte[] bytes = new byte[q];
        System.arraycopy(r.toByteArray(), 0, bytes, 0, r.size());
        System.arraycopy(s.toByteArray(), 0, bytes, r.size(), s.size());
        return bytes;
    }

    /** Balanced when at least as long as the minimum for its depth. */
    @Override
    public boolean r() {
        return q >= F(depth);
    }
}
