// Stand-in for a plugin's dialog controller: its dialog and pending task.
package plugin;

public class DialogController {
    public androidx.appcompat.app.PendingStateHolder dialog;
    public Object pendingTask;
}
