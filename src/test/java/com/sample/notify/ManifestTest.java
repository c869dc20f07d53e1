/*
 * Checks the manifest through Robolectric's package manager: exactly four activities must be
 * launchers, and every one of the eight declared activities must be creatable and resumable under
 * its own class.
 */
package com.sample.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void fourLaunchersAndEveryActivityOfTheManifestOpens() throws Exception {
        PackageManager pm = Ui.app().getPackageManager();
        // Sorting the names makes the comparison independent of the order in which the manifest
        // declares them.
        List<String> launchers = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER), 0).stream()
                .map((ResolveInfo info) -> info.activityInfo.name).sorted().collect(Collectors.toList());
        assertEquals(List.of("com.sample.notify.FbCreate", "com.sample.notify.InstaCreate",
                "com.sample.notify.Main", "com.sample.notify.WaMain"), launchers);

        ActivityInfo[] activities = pm.getPackageInfo(Ui.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Adding or removing an activity in the manifest changes this count.
        assertEquals(8, activities.length);
        for (ActivityInfo info : activities) {
            // Each activity is set up with a bare intent carrying no extras, so each must cope
            // with being started with nothing passed in.
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            assertEquals(info.name, activity.getComponentName().getClassName());
        }
    }
}
