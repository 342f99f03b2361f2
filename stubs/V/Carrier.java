// Stand-in for a transport listener: p the transport, q its subchannel.
package V;

public class Carrier {
    public Object p;
    public Object q;

    public Carrier(Object transport, Object subchannel) {
        p = transport;
        q = subchannel;
    }
}
