// Stand-in for the Fabric SDK, which no registry here serves: only the members this app calls.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private static boolean initialized;

    public static void with(Context context, Crashlytics crashlytics) {
        // Only sets the flag; starts no kit.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
