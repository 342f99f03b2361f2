// Stand-in for a plugin's dialog controller: its dialog and pending task.
package plugin;

public class DialogController {
    public androidx.appcompat.app.s_2 dialog;
    public Object pendingTask;
}
