// Stand-in for a transport listener: the transport and its subchannel.
package subchannels;

public class TransportListener {
    public Object transport;
    public Object subchannel;

    public TransportListener(Object transport, Object subchannel) {
        this.transport = transport;
        this.subchannel = subchannel;
    }
}
