// Stand-in for R8-outlined helpers of the incoming-call channel setup: old channel versions, the channel, its description.
package io.flutter.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public class CallChannelSetup {
    private static final String ID = "aneelas_call_channel_v4";

    /** Deletes earlier versions of the call channel, so only the current one stays. */
    public static void deleteOldVersions(NotificationManager nm) {
        for (NotificationChannel c : nm.getNotificationChannels()) {
            if (c.getId().startsWith("aneelas_call_channel") && !c.getId().equals(ID)) nm.deleteNotificationChannel(c.getId());
        }
    }

    public static NotificationChannel create() {
        return new NotificationChannel(ID, "Incoming calls", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void describe(NotificationChannel channel) {
        channel.setDescription("Incoming call alerts");
    }
}
