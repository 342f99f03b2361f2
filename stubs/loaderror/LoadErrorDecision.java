// Stand-in for ExoPlayer's load-error action (retry or not).
package loaderror;

public class LoadErrorDecision {
}
