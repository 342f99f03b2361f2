// Stand-in for a handle on a job that can be released.
package jobs;

public interface JobHandle {
    void release();
}
