package com.sample.notify;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Form screen for building a mock chat. On submit it saves seven messages, their times, the name
 * and the picked image path to the "wMyPrefs" file that WhatsApp reads, and posts a notification
 * whose tap opens that screen.
 */
public class WaMain extends Activity {
    /**
     * Request code for the gallery pick; onActivityResult only handles results that carry this
     * code.
     */
    private static int RESULT_LOAD_IMG = 1;
    /**
     * Back-press counter. The first press may show the interstitial, and any later press finishes
     * the activity.
     */
    public int backPresses = 0;
    String imgDecodableString;
    Bitmap bm;
    private InterstitialAd interstitialAd;
    private AdView adView;
    //Notification Variables.
    public static final int NOTIFICATION_ID = 1;
    /**
     * DEFAULT_ALL means sound, vibration and lights. r, g and b give the accent color
     * rgb(7, 94, 84).
     */
    int highPriority = NotificationCompat.PRIORITY_MAX, defaults = NotificationCompat.DEFAULT_ALL,
            visibility = NotificationCompat.VISIBILITY_PUBLIC, r = 7, g = 94, b = 84;
    /**
     * The builder and the channel registered on Android 8.0+ both use this id, so they must stay
     * the same string.
     */
    String CHANNEL_ID = "7304";

    //Shared Preferences
    public static final String fbProf = "fprofKey";
    /**
     * Counts successful image picks. While it is below 1, the notification uses the bundled large
     * icon instead of bm. It is not persisted, so every new instance starts at 0.
     */
    int imagesPicked;
    SharedPreferences sharedpreferences;
    /**
     * WhatsApp opens this file through WaMain.MyPREFERENCES, so the keys written here must match
     * the keys it reads.
     */
    public static final String MyPREFERENCES = "wMyPrefs";
    public static final String ctext1 = "c1";
    public static final String ctext2 = "c2";
    public static final String ctext3 = "c3";
    public static final String ctext4 = "c4";
    public static final String ctext5 = "c5";
    public static final String ctext6 = "c6";
    public static final String ctext7 = "c7";
    public static final String cname = "name";

    //Chat values
    String c1, c2, c3, c4, c5, c6, c7, Uname;
    String t1, t2, t3, t4, t5, t6, t7;

    //edit text
    private EditText chat1, chat2, chat21, chat12, chat3, chat31, chat4, chat41, chat5, chat51, chat6, chat61, chat7, chat71, name, time1, time2, time3, time4, time5, time6, time7;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_wa);

        // *****************************Start Of Facebook Ads***************************
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Register test devices
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        });

        // Request an ad
        adView.loadAd();
        // Starts loading the interstitial early. onBackPressed shows it only if isAdLoaded() is
        // already true by then.
        loadInterstitial();
        // *****************************End Of Facebook Ads***************************
        name = findViewById(R.id.editText6);
        // c1..c7 are read from chat1, chat2, chat31, chat41, chat51, chat61 and chat71, in that
        // order, so message n on the chat screen comes from the nth of these fields.
        chat1 = findViewById(R.id.editText7);
        chat2 = findViewById(R.id.editText9);
        chat31 = findViewById(R.id.editText12);
        chat41 = findViewById(R.id.s42);
        chat51 = findViewById(R.id.s52);
        chat61 = findViewById(R.id.s62);
        chat71 = findViewById(R.id.s72);
        time1 = findViewById(R.id.time1);
        time2 = findViewById(R.id.time2);
        time3 = findViewById(R.id.time3);
        time4 = findViewById(R.id.time4);
        time5 = findViewById(R.id.time5);
        time6 = findViewById(R.id.time6);
        time7 = findViewById(R.id.time7);
    }

    /*
     *   Getting image from External storage
     */
    public void loadImagefromGallery(View view) {

        // Create intent to Open Image applications like Gallery, Google Photos
        // Start the Intent
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMG);

    }

    /**
     * Resolves the picked Uri to a file path through the MediaStore DATA column and keeps the path
     * for saving. An 85x85 copy goes to bm for the large icon. Any exception ends in the
     * permission toast, and because imagesPicked++ comes last, imagesPicked stays unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled pick returns a code other than RESULT_OK and lands in the else toast.
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                // When an Image is picked
                // Get the Image from data
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                try {
                    // Move to first row
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                // Scaled with filtering to 85x85. If decoding throws here, imagesPicked is not raised
                // and the default icon stays in use.
                bm = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imgDecodableString), 85, 85, true);
                // Toast
                Toast.makeText(this, "Uploaded", Toast.LENGTH_LONG).show();
                imagesPicked++;
            } else {
                Toast.makeText(this, "You haven't picked any Profile Image",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong(Please Give App Permissions from Mobile Settings)", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Click handler for the form. Messages are trimmed, but the name and times are stored as
     * typed. The notification is scheduled first, but it only appears after the preferences below
     * have been committed.
     */
    public void mWhatsapp(View view) {

        c1 = chat1.getText().toString().trim();
        c2 = chat2.getText().toString().trim();
        c3 = chat31.getText().toString().trim();
        c4 = chat41.getText().toString().trim();
        c5 = chat51.getText().toString().trim();
        c6 = chat61.getText().toString().trim();
        c7 = chat71.getText().toString().trim();
        Uname = name.getText().toString();

//Getting Time
        t1 = time1.getText().toString();
        t2 = time2.getText().toString();
        t3 = time3.getText().toString();
        t4 = time4.getText().toString();
        t5 = time5.getText().toString();
        t6 = time6.getText().toString();
        t7 = time7.getText().toString();
//*******************************Start Of Notification*******************************************//
        // ************Pending Intent For Clicking Notification***************
        Intent intent = new Intent(this, WhatsApp.class);
        // Both the content tap and the Reply action use this one PendingIntent, so both open the
        // WhatsApp screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        // Channels exist only on Android 8.0 (API 26) and later; older versions ignore CHANNEL_ID.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String name = "Facebook";
            String description = "";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system.
            NotificationManager notificationmanager = getSystemService(NotificationManager.class);
            // Deleting before creating registers the channel afresh with the name "Facebook"
            // and default importance. An existing channel's importance would not change
            // through createNotificationChannel alone.
            notificationmanager.deleteNotificationChannel(CHANNEL_ID);
            notificationmanager.createNotificationChannel(channel);
        }
        // API 21 (Lollipop) and later get whatsapp_mini as the small icon; older versions get
        // ic_launcher2.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //Setting Small Icon Of App
            mBuilder.setSmallIcon(R.drawable.whatsapp_mini);
        } else {
            //Setting Small Icon Of App
            mBuilder.setSmallIcon(R.drawable.ic_launcher2);
        }

        //Setting Ticker Text
        mBuilder.setTicker("New Message from " + Uname);
        //Setting Sub Text
        mBuilder.setSubText("1 new message");
        //Adding Reply Option
        mBuilder.addAction(R.drawable.reply, "Reply", pendingIntent);
        //Setting Color Of Icon(Whatsapp color)
        mBuilder.setColor(Color.rgb(r, g, b));
        // With no picked image (imagesPicked 0), the bundled wnew drawable is the large icon. Before
        // Lollipop it is scaled to 90x80 first.
        if (imagesPicked < 1) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //Setting Large Icon Of App
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.wnew));
            } else {
                //Setting Large Icon Of App
                mBuilder.setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.wnew), 90, 80, true));
            }

        } else {
            //Setting Large Icon Of App
            mBuilder.setLargeIcon(bm);
        }
        //Setting Title
        mBuilder.setContentTitle(Uname);
        //Setting PendingIntent
        mBuilder.setContentIntent(pendingIntent);
        //Setting Priority
        mBuilder.setPriority(highPriority);
        // On Android 8.0+ the channel's settings take precedence over the priority, defaults and
        // lights set on the builder.
        mBuilder.setDefaults(defaults);
        //Setting Visibility
        mBuilder.setVisibility(visibility);

        //Setting Autocancel When Clicking In The Notification.
        mBuilder.setAutoCancel(true);

        mBuilder.setContentText("1 New Message From " + Uname); //Text Message Of Notification

        //Color Of Led
        mBuilder.setLights(Color.GREEN, 300, 300);

        // Making Notification Show Bigger Text.

        if (c7.equals("")) {
            // The expanded text is the seventh message; when that field is empty, the generic "New
            // Message From <name>" is used instead.
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("New Message From " + Uname));
        } else {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(c7));
        }

        // Posts 3000 ms after the tap. mBuilder is not changed after this point, so the delayed
        // build() sees exactly the settings above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Screen On Condition
                PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on just as the
                // notification is posted. The lock is let go after 10 seconds.
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
                wakeLock.acquire(10000);

                // Gets an instance of the NotificationManager service//
                NotificationManager mNotifyMgr =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Builds the notification and issues it.
                mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());

            }
        }, 3000);


//*******************************END Of Notification*******************************************//
//*******************************START Of Shared Preference*******************************************//
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // "t1".."t7" and "name" are literal keys that WhatsApp reads with the same strings.
        // commit() writes synchronously, before the toast appears.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(ctext1, c1);
        editor.putString(ctext2, c2);
        editor.putString(ctext3, c3);
        editor.putString(ctext4, c4);
        editor.putString(ctext5, c5);
        editor.putString(ctext6, c6);
        editor.putString(ctext7, c7);
        editor.putString("t1", t1);
        editor.putString("t2", t2);
        editor.putString("t3", t3);
        editor.putString("t4", t4);
        editor.putString("t5", t5);
        editor.putString("t6", t6);
        editor.putString("t7", t7);
        editor.putString("name", Uname);
        // imgDecodableString is null if nothing was picked in this instance. Putting null removes
        // the key, so WhatsApp falls back to "new" and its bundled picture.
        editor.putString(fbProf, imgDecodableString);
        editor.commit();
//*******************************END Of Shared Preference*******************************************//
        Toast.makeText(this, "WhatsApp Chat Created", Toast.LENGTH_LONG).show();
    }

    /**
     * Creates and loads the interstitial. The listener only logs, under the tag "MediaCodecInfo";
     * showing it is left to onBackPressed.
     */
    public void loadInterstitial() {
// *****************************Start Of Facebook Ads***************************
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("MediaCodecInfo", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("MediaCodecInfo", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("MediaCodecInfo", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("MediaCodecInfo", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("MediaCodecInfo", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("MediaCodecInfo", "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handed to onBackPressed and consumed; all other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        } else {

            return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    public void onBackPressed() {
        Log.e("My Tags", "onBackPressed");

        // backPresses == 1 shows the ad if it is loaded, otherwise finishes. Showing the ad does not
        // finish the activity, so a second press (backPresses == 2) is what closes it.
        backPresses++;
        if (backPresses == 1) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both ads are released before super.onDestroy(). The null checks cover onCreate stopping
        // before they were created.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


}
