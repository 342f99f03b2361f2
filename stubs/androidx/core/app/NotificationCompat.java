// Stand-in for androidx.core's NotificationCompat: the call notification's constants and a Builder that hands on to Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

@SuppressWarnings("deprecation")
public class NotificationCompat {
    public static final String CATEGORY_CALL = Notification.CATEGORY_CALL;
    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;
    public static final int DEFAULT_VIBRATE = Notification.DEFAULT_VIBRATE;

    public static class Builder {
        private final Notification.Builder b;

        public Builder(Context context, String channelId) {
            // The real NotificationCompat.Builder also works below API 26 and ignores the channel
            // id there. This stub calls Notification.Builder's two-argument constructor, which
            // exists only from API 26.
            b = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }
        public Builder setContentTitle(CharSequence title) { b.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { b.setContentText(text); return this; }
        public Builder setCategory(String category) { b.setCategory(category); return this; }
        public Builder setPriority(int priority) { b.setPriority(priority); return this; }
        public Builder setOngoing(boolean ongoing) { b.setOngoing(ongoing); return this; }
        public Builder setAutoCancel(boolean autoCancel) { b.setAutoCancel(autoCancel); return this; }
        public Builder setVisibility(int visibility) { b.setVisibility(visibility); return this; }
        public Builder setSound(Uri sound) { b.setSound(sound); return this; }
        public Builder setDefaults(int defaults) { b.setDefaults(defaults); return this; }
        public Builder addAction(int icon, CharSequence title, PendingIntent intent) { b.addAction(icon, title, intent); return this; }
        public Builder setContentIntent(PendingIntent intent) { b.setContentIntent(intent); return this; }
        public Notification build() { return b.build(); }
    }
}
