// Stand-in for ExoPlayer's loadable task.
package loading;

public interface Loadable {
}
