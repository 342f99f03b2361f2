// Stand-in for Flutter's platform views controller; runDeferred(..) runs its deferred step.
package io.flutter.plugin.platform;

public abstract class PlatformViewsController implements Runnable {
    public static void runDeferred(PlatformViewsController controller) {
        controller.run();
    }
}
