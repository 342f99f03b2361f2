/*
 * Sets a static flag once, when the class loads: it is true only if Build.MANUFACTURER equals one
 * fixed manufacturer string and Build.MODEL equals one of two model strings.
 */
package app.profile;

import android.os.Build;

import crypto.CryptoConfig;

public abstract class DeviceCompat implements CryptoConfig {
    public static final boolean isAmazonFireTv;

    static {
        boolean matches;
        if (!"Amazon".equals(Build.MANUFACTURER)) {
            matches = false;
        } else {
            String model = Build.MODEL;
            if ("AFTM".equals(model) || "AFTB".equals(model)) {
                matches = true;
            } else {
                matches = false;
            }
        }
        isAmazonFireTv = matches;
    }
}
