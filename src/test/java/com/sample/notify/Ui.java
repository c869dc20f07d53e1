package com.sample.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** What the tests do as a user: type, click by label, answer the gallery, wait, read notifications. */
final class Ui {

    /** The gallery under Robolectric, which has no MediaStore: an item's DATA is its "path" parameter. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {uri.getQueryParameter("path")});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A red PNG file of the given size, or, with size 0, a file that is no picture. */
    static String picture(String name, int width, int height) throws IOException {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (width == 0) {
                out.write("not a picture".getBytes());
            } else {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.RED);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file.getPath();
    }

    /** Answers the gallery pick the activity started: with the file at path, or cancelled when null. */
    static void pick(Activity activity, String path) {
        Robolectric.setupContentProvider(Gallery.class, "media");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendQueryParameter("path", path).build());
        shadowOf(activity).receiveResult(request.intent,
                path == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, path == null ? null : data);
    }

    /** Clicks the view whose whole text is the string resource label. */
    static void click(Activity activity, int label) {
        String text = activity.getString(label);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> ((TextView) v).getText().toString().equals(text)).findFirst().get().performClick();
    }

    /** Back twice on a new screen: the first press shows the loaded interstitial, the second finishes. */
    static void assertBackShowsTheAdThenFinishes(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals("Interstitial ad displayed.")));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static void assertDestroyReleasesBothAds(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        InterstitialAd interstitial = ReflectionHelpers.getField(controller.get(), "interstitialAd");
        AdView banner = ReflectionHelpers.getField(controller.get(), "adView");
        controller.pause().stop().destroy();
        assertFalse(interstitial.isAdLoaded());
        assertEquals(0, banner.getMinimumHeight());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Sends from a screen's delay field: minutes beyond int are refused, 40000 minutes don't post at once. */
    static void assertADelayTooBigIsRefusedAndALongOneStillWaits(Activity screen, int delayField, int posted) {
        type(screen, delayField, "99999999999");
        click(screen, R.string.send);
        assertEquals("Enter the delay in minutes", ShadowToast.getTextOfLatestToast());
        type(screen, delayField, "40000");
        click(screen, R.string.send);
        wait(Duration.ofSeconds(3));
        assertNull(posted(posted));
    }

    /** The wake lock that turned the screen on for a post is let go by itself. */
    static void assertTheWakeLockIsLetGo() {
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        wait(Duration.ofSeconds(11));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Whether a notification's large icon is a picture made by picture(): red. */
    static boolean hasPickedIcon(Notification notification) {
        return notification.getLargeIcon().getBitmap().getPixel(10, 10) == Color.RED;
    }

    static Bitmap image(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    static Bitmap background(Activity screen, int id) {
        return ((BitmapDrawable) screen.findViewById(id).getBackground()).getBitmap();
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification posted(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    /** The activity that a notification's intent (or its action's) opens when tapped. */
    static String opens(android.app.PendingIntent intent) throws Exception {
        intent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
