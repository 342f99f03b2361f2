// Stand-in for the RPC library's name-resolver listener.
package s6;

public class m1_2 {
    public l1_2 a;
    // The resolver it listens to.
    public Object b;
    public ManagedChannelImpl c;

    // A resolution error.
    public void a(rpc.CallStatus error) {
        new futures.internal.DispatchRunnable(23, error, this).run();
    }
}
