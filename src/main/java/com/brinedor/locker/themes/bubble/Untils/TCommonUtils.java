/*
 * Reports whether a package is installed by asking the package manager for its info and treating
 * the not-found exception as absent.
 */
package com.brinedor.locker.themes.bubble.Untils;

import android.content.Context;
import android.content.pm.PackageManager;

public class TCommonUtils {
    /**
     * True when the device's package manager knows the package.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
