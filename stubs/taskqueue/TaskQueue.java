// Stand-in for a queue of pending tasks and the failure that stops it.
package taskqueue;

import java.util.ArrayList;

public class TaskQueue {
    public final ArrayList pendingTasks = new ArrayList();
    public Throwable failure;
}
