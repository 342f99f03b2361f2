// Stand-in for the WebRTC plugin's frame capturer; a(..) runs its deferred step.
package com.cloudwebrtc.webrtc.record;

public abstract class FrameCapturer implements Runnable {
    public static void a(FrameCapturer capturer) {
        capturer.run();
    }
}
