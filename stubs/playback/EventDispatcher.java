// Stand-in for a media source's event dispatcher: the handler events are posted on and the parent's listener.
package playback;

import mediasource.MediaEventListener;

public class EventDispatcher {
    public final Object handler;
    public final MediaEventListener listener;

    public EventDispatcher(Object handler, MediaEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
