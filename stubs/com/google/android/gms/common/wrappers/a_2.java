// Stand-in for R8-outlined helpers of the incoming-call channel setup: no channel sound, public on the lock screen.
package com.google.android.gms.common.wrappers;

import android.app.Notification;
import android.app.NotificationChannel;

public class a_2 {
    /** Silent: the ringtone is played natively, not by the channel. */
    public static void D(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void z(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
