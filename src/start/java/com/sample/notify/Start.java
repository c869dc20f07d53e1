/*
 * Launches one activity of the app inside Robolectric and writes a PNG of its rendered window, so
 * a screen can be looked at without a device. The activity's simple name comes from a system
 * property. The class is resolved through the package manager from the manifest, the activity is
 * driven through setup, and then its decor view is drawn into a bitmap at the 360 by 780 dp size
 * set in the Config qualifiers.
 */
package com.sample.notify;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here, where Robolectric is the host: starts the activity named by -Dactivity
 * (Main by default) from the real manifest and saves its screen to target/screens/<Name>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class Start {

    @Test
    public void start() throws Exception {
        // Only the simple class name is given; the package prefix is added below, so
        // -Dactivity=WaMain picks com.sample.notify.WaMain, and leaving the property out picks
        // Main.
        String name = System.getProperty("activity", "Main");
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                "com.sample.notify." + name));
        // Looking the component up in the package manager makes a name that the manifest does not
        // declare fail here with NameNotFoundException, before any activity is built.
        Class<? extends Activity> activityClass = Class.forName(
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).name)
                .asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, which gives the
        // decor view the non-zero size that createBitmap below needs.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on the first run; its result is not checked, so a
        // directory that cannot be made surfaces as an exception from the stream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getPath());
    }
}
