// Stand-in for a kind-switched callback runnable: kind 2 runs a back dispatcher's fallback, kind 25 a job runner's job.
package dispatch;

import app.lifecycle.BackDispatcher;

import scheduling.JobRunner;

public final class CallbackTask implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((BackDispatcher) target).fallback.run();
                return;
            default:
                ((JobRunner) target).job.run();
        }
    }
}
