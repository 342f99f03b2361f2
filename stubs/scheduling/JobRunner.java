// Stand-in for a job runner: its serial executor and the job run on it.
package scheduling;

public class JobRunner {
    public final Object executor;
    public final Runnable job;

    public JobRunner(Object executor, Runnable job) {
        this.executor = executor;
        this.job = job;
    }
}
