// Stand-in for a runnable posted to a stream handler's thread; kind 24 (the only one posted) runs the handler's task.
package handlers;

import plugin.StreamHandler;

public final class HandlerTask implements Runnable {
    private final Object target;

    public HandlerTask(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        ((StreamHandler) target).task.run();
    }
}
