// Stand-in for a step of a task that a runnable advances.
package tasks;

public interface TaskStep {
    void proceed();
}
