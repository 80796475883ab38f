/*
 * Runs the app's main screen under Robolectric as a home-screen tap would, optionally registering
 * the locker package first, then prints the button wording, details visibility, preview size and
 * the intent a tap starts.
 */
package com.brinedor.locker.themes.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone's launcher does: mvn test -Dtest=Launcher [-Dlocker.installed=true].
 * Not a test: its name keeps it out of surefire's default run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // True only when the locker.installed system property is set to true; registering the
        // package makes the app's install check succeed.
        if (Boolean.getBoolean("locker.installed")) {
            PackageInfo locker = new PackageInfo();
            locker.packageName = "com.brinedor.locker";
            shadowOf(context.getPackageManager()).installPackage(locker);
        }
        // Built from the manifest's launcher entry, so the activity starts with the intent a real
        // launcher sends.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Button button = activity.findViewById(R.id.use_it);
        View preview = activity.findViewById(R.id.img_pre);
        System.out.println("button: " + button.getText());
        System.out.println("details shown: " + activity.findViewById(R.id.txt_details).isShown());
        System.out.println("preview: " + preview.getWidth() + " x " + preview.getHeight());
        // The click records the started intent in the shadow instead of launching anything, and
        // the next line reads it back.
        button.performClick();
        System.out.println("tap asked for: " + shadowOf(activity).getNextStartedActivity().toUri(0));
    }
}
