// Stand-in for an R8-outlined step of the incoming-call channel setup that takes no input and returns nothing.
package channelsetup;

public class ChannelSetupStep {
    /** Nothing reaches it and nothing reads from it, so the stand-in has no effect to give. */
    public static void run() {}
}
