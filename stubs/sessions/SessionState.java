// Stand-in for a session's paused and closed flags.
package sessions;

public class SessionState {
    public boolean paused;
    public boolean closed;
}
