// Stand-in for the futures library's direct executor: runs each task on the calling thread.
package H;

public final class Dispatcher implements java.util.concurrent.Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
