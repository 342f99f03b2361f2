// Stand-in for an R8-outlined helper of the incoming-call channel setup: the channel vibrates.
package com.dexterous.flutterlocalnotifications;

import android.app.NotificationChannel;

public class b_2 {
    public static void p(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
