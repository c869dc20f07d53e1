/*
 * Builds a notification that mimics one of six app styles from a title, a body and a delay, and
 * posts it after that delay while waking the screen. On create, the activity shows a banner ad and
 * preloads an interstitial that onBackPressed may show once. The radio listener picks which hint
 * view and picture button are visible and resets imagesPicked. loadImagefromGallery starts an
 * image pick, and onActivityResult turns the result into selectedBitmap. sendNotification reads
 * the inputs, styles a NotificationCompat builder for the checked option (using selectedBitmap
 * only when imagesPicked is at least 1), recreates the channel on Android O and above, and posts
 * through a delayed Handler.
 */
package com.sample.notify;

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
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;
import java.io.InputStream;

public class Main extends AppCompatActivity {

   TextView msg;
   TextView social;
   TextView email;

   /**
    * Counts back presses for the life of the activity and is never reset in this class, so only
    * the first press can show the interstitial.
    */
   public int backPresses=0;

   SharedPreferences sharedpreferences;
   public static final String MyPREFERENCES = "MyPrefs";
   public static final String Instname = "nameKey";
   public static final String Instloca = "locKey";
   public static final String InstLikes = "likeKey";


   private RadioGroup radioGroup;
   /**
    * Holds the option looked up by the last switch case. The Android O branch of sendNotification
    * reads its label as the channel name, so a case must set it before that branch runs.
    */
   private RadioButton radioButton;
   private InterstitialAd interstitialAd;
   private AdView adView;
   public int x;
   /**
    * Every post uses id 1, so a new notification replaces one from this app that is still showing.
    */
   public static final int NOTIFICATION_ID = 1;

   /**
    * These three settings are applied to every notification near the end of sendNotification:
    * maximum priority, the default sound, vibration and lights, and full content shown on the lock
    * screen.
    */
   int highPriority = NotificationCompat.PRIORITY_MAX;
   int defaults = NotificationCompat.DEFAULT_ALL;
   int visibility = NotificationCompat.VISIBILITY_PUBLIC;
   /**
    * All six options share this one channel id. On Android O and above the channel is deleted and
    * recreated on every send.
    */
   String CHANNEL_ID = "7304";
   /**
    * Overwritten with the checked option's label just before the channel is created.
    */
   CharSequence notify_name= "";



   Button loadPictureButton;
   /**
    * An 85x85 scaled copy of the last picked image. It survives radio changes but is used only
    * while imagesPicked is at least 1.
    */
   Bitmap selectedBitmap;
    /**
     * time is the delay in minutes. imagesPicked counts pictures picked since the last radio
     * change: 0 means the built-in large icon, 1 or more means selectedBitmap.
     */
    int time,imagesPicked;

    /**
     * Passed to Color.rgb as the accent color for option 2.
     */
    int red = 7;
    int green = 94;
    int blue = 84;

    /**
     * Looked up again on every sendNotification call and read only there.
     */
    EditText contentInput;
    EditText titleInput;
    EditText delayInput;


   /**
    * Request code sent with the gallery pick and checked in onActivityResult, so other results do
    * not touch selectedBitmap.
    */
   private static int RESULT_LOAD_IMG = 1;
    /**
     * File path read from the MediaStore DATA column for the last picked image, then decoded in
     * onActivityResult.
     */
    String imgDecodableString;

    /**
     * setContentView must run before the findViewById calls below, or they return null. The ad
     * view is added to banner_container before its load is requested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_layout);
        // Instantiate an ad view and add it to your view hierarchy.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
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


        // Loading here gives the interstitial time to finish before the first back press, because
        // onBackPressed shows it only when isAdLoaded is true.
        loadInterstitial();

        msg = findViewById(R.id.textView4);

        social = findViewById(R.id.textView41);
        email = findViewById(R.id.textView42);

        radioGroup = findViewById(R.id.radioGroup);
        loadPictureButton = findViewById(R.id.buttonLoadPicture);



        // Until the first change, the visibility of the hint views and picture button is whatever
        // the layout declares.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case shows one of msg, social or email. Options 2, 4 and 6 also show the
                // picture button. Resetting imagesPicked makes the new option use its built-in large
                // icon until another picture is picked.
                switch (radioGroup.getCheckedRadioButtonId()) {

                    // Each case looks up its own button only to toast its label.
                    case R.id.radioButton1:

                        radioButton = findViewById(R.id.radioButton1);
                        Toast.makeText(Main.this, radioButton.getText(),
                                Toast.LENGTH_SHORT).show();
                        msg.setVisibility(View.VISIBLE);
                        email.setVisibility(View.GONE);
                        social.setVisibility(View.GONE);
                        loadPictureButton.setVisibility(View.GONE);
                        imagesPicked = 0;


                        break;
                    case R.id.radioButton2:

                        radioButton = findViewById(R.id.radioButton2);

                        email.setVisibility(View.GONE);

                        msg.setVisibility(View.GONE);
                        social.setVisibility(View.VISIBLE);
                        loadPictureButton.setVisibility(View.VISIBLE);

                        imagesPicked = 0;
                        Toast.makeText(Main.this, radioButton.getText(),
                                Toast.LENGTH_SHORT).show();


                        break;
                    case R.id.radioButton3:

                        radioButton = findViewById(R.id.radioButton3);
                        Toast.makeText(Main.this, radioButton.getText(),
                                Toast.LENGTH_SHORT).show();

                        social.setVisibility(View.GONE);
                        msg.setVisibility(View.GONE);
                        email.setVisibility(View.VISIBLE);
                        loadPictureButton.setVisibility(View.GONE);
                        imagesPicked = 0;

                        break;
                    case R.id.radioButton4:

                        radioButton = findViewById(R.id.radioButton4);
                        social.setVisibility(View.VISIBLE);
                        loadPictureButton.setVisibility(View.VISIBLE);

                        email.setVisibility(View.GONE);
                        msg.setVisibility(View.GONE);
                        Toast.makeText(Main.this, radioButton.getText(),
                                Toast.LENGTH_SHORT).show();
                        imagesPicked = 0;

                        break;
                    case R.id.radioButton5:

                        radioButton = findViewById(R.id.radioButton5);
                        email.setVisibility(View.VISIBLE);
                        social.setVisibility(View.GONE);
                        msg.setVisibility(View.GONE);
                        loadPictureButton.setVisibility(View.GONE);
                        Toast.makeText(Main.this, radioButton.getText(),
                                Toast.LENGTH_SHORT).show();
                        imagesPicked = 0;

                        break;
                    case R.id.radioButton6:

                        radioButton = findViewById(R.id.radioButton6);

                        email.setVisibility(View.GONE);
                        msg.setVisibility(View.GONE);
                        social.setVisibility(View.VISIBLE);
                        loadPictureButton.setVisibility(View.VISIBLE);

                        Toast.makeText(Main.this, radioButton.getText(),
                                Toast.LENGTH_SHORT).show();
                        imagesPicked = 0;

                        break;


                }
            }
        });

    }

    /**
     * Wired as a click handler, hence the View parameter. ACTION_PICK on the external images URI
     * opens a picker, and the chosen item comes back to onActivityResult under RESULT_LOAD_IMG.
     */
    public void loadImagefromGallery(View view) {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // When an Image is picked
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                    && null != data) {
                // Get the Image from data

                Uri selectedImage = data.getData();
                // The projection asks only for the DATA column, which holds the file path that
                // decodeFile reads below.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // The finally block closes the cursor even when reading the path throws. The
                // exception then reaches the outer catch.
                try {
                    // Move to first row
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }



                // decodeFile returns null when the path cannot be decoded, for example without
                // storage read permission. createScaledBitmap then throws, and the outer catch
                // shows the permission toast. Filtering is on for the downscale to 85x85.
                selectedBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imgDecodableString), 85,85,true);

                Toast.makeText(this,"Uploaded",Toast.LENGTH_LONG).show();

                // Incremented only after the decode and scale succeed, so a failed pick leaves
                // imagesPicked unchanged and the built-in icon stays in use.
                imagesPicked++;

            } else {
                Toast.makeText(this, "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure in the pick path ends here. Because the increment above is skipped, the
            // previous icon choice stays in effect.
            Toast.makeText(this, "Something went wrong (Please Give App Permissions from Mobile Settings)", Toast.LENGTH_LONG)
                    .show();
        }

    }
    /**
     * Each call creates a new InterstitialAd and replaces the field. The listener only logs;
     * showing happens in onBackPressed.
     */
    public void loadInterstitial()
    {
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
			InterstitialAdListener listener = new InterstitialAdListener() {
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
			};

        // The listener is attached before loadAd so the load and error callbacks reach it.
        interstitialAd.setAdListener(listener);
			interstitialAd.loadAd();
    }

    /**
     * Click handler that reads the inputs, styles the builder per option, sets up the channel and
     * schedules the post. An invalid delay returns before anything is scheduled.
     */
    public void sendNotification(View v) {

        // The same PendingIntent is used for tapping the notification and for every Reply and
        // Forward action, so each of them opens addActivity.
        Intent notificationIntent = new Intent(this, addActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this,CHANNEL_ID);


        String content;
        String title;

        contentInput = findViewById(R.id.Edit12);
        titleInput = findViewById(R.id.Edit11);
        delayInput = findViewById(R.id.Edit13);

        // Title and content are trimmed, but the delay text is not. For example, " 5" fails
        // Integer.parseInt, shows the toast and returns.
        content = contentInput.getText().toString().trim();
        title = titleInput.getText().toString().trim();

        String del = delayInput.getText().toString();

        // An empty delay becomes time 0, which later turns into the 3000 ms default.
        if(del.equals(""))
            time = 0;
        else
            try {
                time = Integer.parseInt(del);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Enter the delay in minutes", Toast.LENGTH_LONG).show();
                // Returning here means no channel is touched and nothing is scheduled.
                return;
            }

        // Each case sets the small and large icons, the accent color, the title, the ticker and
        // the actions for one option. Several cases pick a different icon resource before
        // Lollipop.
        switch (radioGroup.getCheckedRadioButtonId()) {

            case R.id.radioButton1:

                radioButton = findViewById(R.id.radioButton1);
                Toast.makeText(this, radioButton.getText() + " Created Successfully",Toast.LENGTH_SHORT).show();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                   builder.setSmallIcon(R.drawable.sms_mini);
                    builder.setLargeIcon( BitmapFactory.decodeResource(getResources(),
                        R.drawable.email_max));
                }
                else
                    builder.setSmallIcon(R.drawable.ic_launcher31).setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.ic_launcher3));
               builder.setColor(Color.CYAN);
                builder.setContentTitle(title);

                builder.addAction(R.drawable.reply, "Reply", contentIntent);
                builder.addAction(R.drawable.forward, "Forward", contentIntent);

                break;

            case R.id.radioButton2:

                radioButton = findViewById(R.id.radioButton2);
                Toast.makeText(this, radioButton.getText() + " Created Successfully",Toast.LENGTH_SHORT).show();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder.setSmallIcon(R.drawable.whatsapp_mini);
                else
                    builder.setSmallIcon(R.drawable.ic_launcher2);

                // The title field is used as the sender name in the ticker text.
                builder.setTicker("New Message from "+title);
                builder.setSubText("1 new message");

                builder.addAction(R.drawable.reply, "Reply", contentIntent);

                builder.setColor(Color.rgb(red,green,blue));  //green

                // With no pick since the last radio change, the built-in icon is used. Before
                // Lollipop it is scaled to 90x80 first.
                if(imagesPicked<1) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                R.drawable.wnew));
                    else
                        builder.setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.wnew),90,80,true));
                }
                else {
                    builder.setLargeIcon(selectedBitmap);
                }
                builder.setContentTitle(title);

                break;

            case R.id.radioButton3:
                radioButton = findViewById(R.id.radioButton3);
                Toast.makeText(this, radioButton.getText() + " Created Successfully",Toast.LENGTH_SHORT).show();


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder.setSmallIcon(R.drawable.gmail_mini);
                    else
                    builder.setSmallIcon(R.drawable.gmail_ic);
                    // The ticker call runs on both version branches. Only the small icon call sits
                    // under the if/else.
                    builder.setTicker("New Email Recieved from "+title);

                builder.addAction(R.drawable.reply, "Reply", contentIntent);
                builder.addAction(R.drawable.forward, "Forward", contentIntent);
                // Option 3 always uses the built-in large icon; its picture button is hidden by
                // the radio listener.
                builder.setLargeIcon( BitmapFactory.decodeResource(getResources(),
                    R.drawable.gmail));
                builder.setContentTitle(title);

                break;

            case R.id.radioButton4:
                radioButton = findViewById(R.id.radioButton4);
                Toast.makeText(this, radioButton.getText()+ " Created Successfully",Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder.setSmallIcon(R.drawable.fb_trans);
                else
                    builder.setSmallIcon(R.drawable.fb1);
                builder.setColor(Color.rgb(49,75,128)); //BLUE FB Color
                builder.setTicker("New Notification");

                // Same pick rule as option 2: the built-in icon until a picture has been picked
                // for this option.
                if(imagesPicked<1) {
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                            R.drawable.facebook));
                }
                else {
                    builder.setLargeIcon(selectedBitmap);
                }

                builder.setContentTitle(title);

                break;

            case R.id.radioButton5:
                radioButton = findViewById(R.id.radioButton5);
                Toast.makeText(this, radioButton.getText()+ " Created Successfully", Toast.LENGTH_SHORT).show();



                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder.setSmallIcon(R.drawable.email_mini);
                else
                    builder.setSmallIcon(R.drawable.email_ic);
                builder.setColor(Color.GRAY);
                builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.email));
                builder.setContentTitle(title);
                builder.setTicker("New Email Recieved from "+title);
                builder.addAction(R.drawable.reply, "Reply", contentIntent);
                builder.addAction(R.drawable.forward, "Forward", contentIntent);

                break;

            case R.id.radioButton6:
                radioButton = findViewById(R.id.radioButton6);
                Toast.makeText(this, radioButton.getText()+ " Created Successfully", Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder.setSmallIcon(R.drawable.instagram_mini);
                else
                    builder.setSmallIcon(R.drawable.instagram_minil);

              builder.setColor(Color.rgb(76,129,164));

              if(imagesPicked<1) {
                  builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                          R.drawable.instagram));
              }
              else {
                  builder.setLargeIcon(selectedBitmap);
              }
                // Option 6 ignores the title field and always uses this fixed title.
                builder.setContentTitle("Instagram");
                builder.setTicker("New Notification");

               break;

        }

        // From Android O, a notification needs a channel that exists, so one is created before
        // posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notify_name = radioButton.getText().toString();
            System.out.println("NOTIFY NAME "+notify_name);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,notify_name,
                    NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription("WhatsApp");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Deleting and then recreating under the same id gives the channel the current
            // option's label as its name on every send.
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
            notificationManager.createNotificationChannel(channel);
        }

        // These settings apply to all six options. Auto-cancel removes the notification when it is
        // tapped.
        builder.setContentIntent(contentIntent);
        builder.setPriority(highPriority);
        builder.setDefaults(defaults);
        builder.setVisibility(visibility);
        builder.setAutoCancel(true);

        byte[] buffer = null;




        try {
            InputStream is = getAssets().open("a.xml");
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        new String(buffer);


        // The body is set as the collapsed text and as BigTextStyle text, so the expanded view
        // shows the full body.
        builder.setContentText(content);
        // Asks for a green LED blinking 300 ms on and 300 ms off.
        builder.setLights(Color.GREEN, 300, 300); //GREEN COLOR
        builder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(content));

        // The long literal keeps the product in long arithmetic. For example, 40000 minutes gives
        // 2,400,000,000 ms, which would wrap in int math. Five minutes gives 300000 ms.
        long delay = time*60000L;

        // Without a delay set, post the notification after 3 seconds.
        if(delay==0)
            delay = 3000;

        // The Handler is created on the main thread inside a click handler, so run executes there.
        // The builder captured here is built only when the delay ends.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The application context is used to reach the power service inside the delayed
                // runnable.
                PowerManager pm = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);

                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the notification is posted. The lock is
                // let go after 10 seconds.
                PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP),"TAG");

                wakeLock.acquire(10000);

                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // build is called at post time. Reusing NOTIFICATION_ID replaces any earlier
                // notification still showing.
                mNotificationManager.notify(NOTIFICATION_ID, builder.build());

            }

        }, delay);






    }

    /**
     * Sends the back key to onBackPressed and returns true, so the default key handling does not
     * also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * First press: if the interstitial has loaded it is shown and the activity stays open;
     * otherwise the activity finishes. Any later press finishes it. For example, press 1 with an
     * ad ready shows the ad, and press 2 closes the activity. super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        Log.e("My Tags", "onBackPressed");
        backPresses=backPresses+1;
        if(backPresses==1) {
           if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
            else {
                finish();
            }
        }
        else {
          finish();
        }
    }

}
