// Stand-in for the profile installer's broadcast receiver (takes the install result code).
package androidx.profileinstaller;

import android.content.BroadcastReceiver;

public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
