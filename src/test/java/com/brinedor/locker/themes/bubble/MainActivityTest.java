/*
 * Checks the main screen under Robolectric: window flags and preview sizing, button wording that
 * tracks whether the locker package is installed, where a tap on the button or preview leads, and
 * which analytics events get logged. Events are read back from the Android log under the Answers
 * tag and compared as one list string, and install state is faked through the shadow package
 * manager.
 */
package com.brinedor.locker.themes.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brinedor.locker.themes.bubble.Untils.FabricManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Package the screen checks for and targets, both when opening it and when linking to its
     * store page.
     */
    private static final String LOCKER = "com.brinedor.locker";

    private static String events() {
        // Joins the messages under the Answers tag into a string such as [open, ...], matching how
        // the assertions are written.
        return ShadowLog.getLogsForTag("Answers").stream().map(l -> l.msg).collect(Collectors.toList()).toString();
    }

    private static void installLocker() {
        PackageInfo locker = new PackageInfo();
        locker.packageName = LOCKER;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(locker);
    }

    private static Intent tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the click asked to start, or null when no start was recorded.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void screenOpensFullScreenWithSizedPreview() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        View preview = activity.findViewById(R.id.img_pre);
        assertEquals(width, preview.getWidth());
        // The preview keeps a 720 by 854 ratio with integer division, so a 480-pixel-wide screen
        // gives 480 * 854 / 720 = 569.
        assertEquals(width * 854 / 720, preview.getHeight());
        // Opening the screen alone logs exactly one event.
        assertEquals("[主界面]", events());
    }

    @Test
    public void wordingFollowsInstallOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Button button = activity.findViewById(R.id.use_it);
        View details = activity.findViewById(R.id.txt_details);
        assertEquals(activity.getString(R.string.download, "PIP Lock Screen"), button.getText().toString());
        assertEquals(View.VISIBLE, details.getVisibility());

        controller.pause().stop();
        installLocker();
        // Restarts and resumes without recreating the activity, so the new wording must come from
        // the resume step re-checking the install.
        controller.restart().resume();
        assertEquals(activity.getString(R.string.open, "PIP Lock Screen"), button.getText().toString());
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void tapOpensLockerWhenInstalled() {
        installLocker();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The button and the preview image must lead to the same place.
        for (int id : new int[] {R.id.use_it, R.id.img_pre}) {
            // Clears earlier logs, including the screen-open event, so only this tap's events are
            // compared.
            ShadowLog.reset();
            Intent intent = tap(activity, id);
            assertEquals(LOCKER + "/.activity.SplashActivity", intent.getComponent().flattenToShortString());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // A tap logs a bare event and then the status event carrying values=open, in that
            // order.
            assertEquals("[open, 应用状态 {values=open}]", events());
        }
    }

    @Test
    public void tapOpensStorePageWhenAbsent() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int id : new int[] {R.id.use_it, R.id.img_pre}) {
            ShadowLog.reset();
            Intent intent = tap(activity, id);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The referrer is URL-encoded, with %3D standing for the equals sign.
            assertEquals(Uri.parse("market://details?id=" + LOCKER + "&referrer=utm_source%3DPlugin_couplesmile"),
                    intent.getData());
            assertEquals("[download, 应用状态 {values=download}]", events());
        }
    }

    @Test
    public void tapWithNoStoreAppNeitherCrashesNorReports() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With activity checking on, starting an intent that nothing resolves throws instead of
        // being recorded; the tap must survive that, record no start and log nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int id : new int[] {R.id.use_it, R.id.img_pre}) {
            ShadowLog.reset();
            assertNull(tap(activity, id));
            assertEquals("[]", events());
        }
    }

    @Test
    public void analyticsDropsEventsWithoutNameAttributesOrValues() {
        Robolectric.setupActivity(MainActivity.class);
        ShadowLog.reset();
        HashMap<String, String> map = new HashMap<>();
        // Empty attributes, a null name, and then a map holding a null value must each produce no
        // log entry.
        FabricManage.logEventWithMap("应用状态", map);
        map.put("values", "open");
        FabricManage.logEventWithMap(null, map);
        map.put("other", null);
        FabricManage.logEventWithMap("应用状态", map);
        assertEquals("[]", events());
    }
}
