// Stand-in for the media library's DRM session.
package drm;

public interface DrmSession {
    interface EventDispatcher {
    }

    class SessionError extends Exception {
    }
}
