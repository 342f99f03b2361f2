// Stand-in for an R8-outlined helper of the incoming-call channel setup: the channel vibrates.
package com.dexterous.flutterlocalnotifications;

import android.app.NotificationChannel;

public class ChannelVibration {
    public static void enable(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
