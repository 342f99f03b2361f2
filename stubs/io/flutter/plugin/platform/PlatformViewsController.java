// Stand-in for Flutter's platform views controller; b(..) runs its deferred step.
package io.flutter.plugin.platform;

public abstract class PlatformViewsController implements Runnable {
    public static void b(PlatformViewsController controller) {
        controller.run();
    }
}
