// Stand-in for R8-outlined helpers of the incoming-call channel setup: no channel sound, public on the lock screen.
package com.google.android.gms.common.wrappers;

import android.app.Notification;
import android.app.NotificationChannel;

public class ChannelSettings {
    /** Silent: the ringtone is played natively, not by the channel. */
    public static void silence(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void showOnLockScreen(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
