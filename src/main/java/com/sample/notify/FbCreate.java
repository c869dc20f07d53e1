/*
 * Collects a name, post time, like count, delay and up to two gallery images, then schedules a
 * locally built notification with fixed text that appears after the chosen delay. Gallery picks
 * come back through onActivityResult, where awaitingProfileImage sends the first successful pick
 * to the profile image (decoded and scaled into bm) and later picks to the post image path.
 * sendNotification reads the inputs, builds the notification, posts it from a Handler once the
 * delay ends, and writes the inputs to shared preferences at once. A banner and an interstitial ad
 * load in onCreate; the interstitial can appear on the first back press, and both are destroyed in
 * onDestroy.
 */
package com.sample.notify;

import android.app.Activity;
import android.app.Notification;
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
import android.widget.Button;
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
import com.facebook.ads.InterstitialAdActivity;
import com.facebook.ads.InterstitialAdListener;

public class FbCreate extends Activity {

	/**
	 * Preferences file name; InstaCreate writes to the same file, so the keys below must not clash
	 * with its keys, which they avoid by their f prefix.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	/**
	 * RESULT_LOAD_IMG and RESULT_LOAD_POST_IMG are both 1, so the request code cannot tell the two
	 * pickers apart; awaitingProfileImage does that instead.
	 */
	private static int RESULT_LOAD_IMG = 1;
	private static int RESULT_LOAD_POST_IMG = 1;
	/**
	 * Keys under which sendNotification stores each input; the two image entries hold file paths,
	 * not bitmaps.
	 */
	public static final String fbname = "fnameKey";
	public static final String fbtime = "ftimeKey";
	public static final String fbLikes = "flikeKey";
	public static final String fbProf = "fprofKey";
	public static final String fbPost = "fpostKey";
	/**
	 * Passed to notify, so a newer notification from this screen replaces one still showing;
	 * InstaCreate uses 1, so the two never replace each other.
	 */
	public static final int NOTIFICATION_ID = 2;
	/**
	 * Paths read from the media store DATA column; they stay null until a pick succeeds, and
	 * storing a null string removes that preference key.
	 */
	String imgDecodableString, postImgDecodableString;
	EditText ed1, ed2, ed3, ed4;
	SharedPreferences sharedpreferences;
	/**
	 * bm holds the 85x85 profile image, used as the large icon once imagesPicked is non-zero.
	 */
	Bitmap bm, bms;
	Button nb, ns;
	public int x;
	/**
	 * time is the delay in minutes, parsed again on each sendNotification call; imagesPicked
	 * counts successful profile picks.
	 */
	int time, imagesPicked;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private final String TAG = InterstitialAdActivity.class.getSimpleName();
	/**
	 * Never reset, so only the first back press can show the interstitial.
	 */
	public int backPresses = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fb);

		// The banner is created in code and placed in banner_container; loadAd below starts the
		// request.
		adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);
		// These are static ad settings, so they also apply to ads loaded by InstaCreate.
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1"); 
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

		// Set an AdListener.
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});

		adView.loadAd();

		// Loading begins now so the interstitial can be ready by the first back press.
		loadInterstitial();

		nb = findViewById(R.id.button5);
		ns = findViewById(R.id.button4);

	}

	/**
	 * Opens the gallery picker; the chosen image arrives in onActivityResult.
	 */
	public void loadImagefromGallery(View view) {
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
	}

	/**
	 * Same picker and same request code as loadImagefromGallery, so which image a result fills
	 * depends only on awaitingProfileImage.
	 */
	public void loadImagefromGallery1(View view) {
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, RESULT_LOAD_POST_IMG);
	}

	/**
	 * True until the first successful profile pick and never set back; after that, a successful
	 * pick from either button is taken as the post image.
	 */
	boolean awaitingProfileImage = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// While waiting for the profile image, a cancelled pick only shows the toast and
			// leaves the flag set, so the next pick is again read as the profile image.
			if (awaitingProfileImage) {
				if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
						&& null != data && awaitingProfileImage) {
					// Get the Image from data

					Uri selectedImage = data.getData();
					// Asks the media store for the file path of the chosen item so it can be
					// decoded from disk.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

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
					Bitmap bitmapOrg = BitmapFactory
							.decodeFile(imgDecodableString);
					// Scaled to a fixed 85x85 with filtering, ignoring aspect ratio; if decodeFile
					// returned null this throws, and the catch shows the permissions toast.
					bm = Bitmap.createScaledBitmap(bitmapOrg, 85, 85, true);
					Toast.makeText(this, "Uploaded", Toast.LENGTH_LONG).show();
					// A non-zero imagesPicked tells sendNotification that bm holds a picked image.
					imagesPicked++;
					awaitingProfileImage=false;
					// Keep this result from also being taken as the post image
					requestCode = 0;
				} else {
					Toast.makeText(this, "You haven't picked any Profile Image",
							Toast.LENGTH_LONG).show();
				}

			}

			// Reached for a post pick only after the profile image is set; only the path is kept,
			// no bitmap is decoded.
			if (requestCode == RESULT_LOAD_POST_IMG && resultCode == RESULT_OK
					&& null != data && !awaitingProfileImage) {
				// Get the Image from data

				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Get the cursor
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				try {
					// Move to first row
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					postImgDecodableString = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
				Toast.makeText(this, "Image Uploaded For Facebook Post",
						Toast.LENGTH_SHORT).show();

			}

		} catch (Exception e) {

			// Any exception in either branch, such as a null cursor or a failed decode, ends here
			// with one message; fields assigned before the failure keep their new values.
			Toast.makeText(
					this,
					"Something went wrong(Please Give App Permissions from Mobile Settings)",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Read by sendNotification: top priority, all default sound, vibration and lights, and full
	 * content on the lock screen.
	 */
	int highPriority = Notification.PRIORITY_MAX;
	int defaults = Notification.DEFAULT_ALL;
	int visibility = Notification.VISIBILITY_PUBLIC;
	int r = 24, g = 157, b = 14;
	/**
	 * Channel id used on Android 8.0 and later; InstaCreate uses another id.
	 */
	String CHANNEL_ID="7303";

	public void sendNotification(View view) {

		// Tapping the notification opens SecondActivity, and setAutoCancel below removes it on
		// tap.
		Intent notificationIntent = new Intent(this, SecondActivity.class);
		PendingIntent intent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,CHANNEL_ID);
		String title = "Facebook";

		
		// On Android 8.0+ the channel is deleted and created again on every call; there the
		// channel's IMPORTANCE_DEFAULT, not setPriority, decides how prominent the notification
		// is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription("");
			NotificationManager notificationManager2 = getSystemService(NotificationManager.class);
			notificationManager2.deleteNotificationChannel(CHANNEL_ID);
			notificationManager2.createNotificationChannel(channel);
		}

		ed1 = findViewById(R.id.editText);
		ed2 = findViewById(R.id.editText2);
		ed3 = findViewById(R.id.editText3);
		ed4 = findViewById(R.id.editText5);
		String name = ed1.getText().toString().trim();
		String postTime = ed2.getText().toString().trim();
		String likes = ed3.getText().toString().trim();
		// Not trimmed, so input such as " 5" fails to parse and is refused.
		String notiTime = ed4.getText().toString();
		// Blank means 0 minutes; text that is no whole number of minutes is refused.
		if(notiTime.equals("")){
		time = 0;
		}else{
		try {
			time = Integer.parseInt(notiTime);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "Enter the delay in minutes", Toast.LENGTH_LONG).show();
			// Returning here posts and saves nothing, though on Android 8.0+ the channel has
			// already been recreated.
			return;
		}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			notificationBuilder.setSmallIcon(R.drawable.fb_trans);
		} else {
			notificationBuilder.setSmallIcon(R.drawable.fb1);
		}
		notificationBuilder.setColor(Color.rgb(49, 75, 128));
		notificationBuilder.setTicker("New Notification");

		// The built-in drawable is used until a profile image has been picked, then the scaled bm.
		if (imagesPicked < 1) {
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(
					getResources(), R.drawable.facebook));
		} else {
			notificationBuilder.setLargeIcon(bm);
		}

		notificationBuilder.setContentTitle("Facebook");
		notificationBuilder.setContentIntent(intent);
		notificationBuilder.setPriority(highPriority);
		notificationBuilder.setDefaults(defaults);
		notificationBuilder.setVisibility(visibility);
		notificationBuilder.setAutoCancel(true);
		// The text is fixed; the entered name, time and likes only go to preferences.
		notificationBuilder.setContentText("10 New Notifications");
		notificationBuilder.setLights(Color.GREEN, 300, 300);
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText("10 New Notification");
		notificationBuilder.setStyle(bigTextStyle);
		
		// Minutes to milliseconds, e.g. 5 gives 300000. Zero becomes 3000 ms.
		long ndelay = time * 60000L;
		// With 60000L the product is computed in long, so large minute counts do not overflow int;
		// a negative entry keeps its negative value.
		if (ndelay == 0) {
			ndelay = 3000;
		}
		// new Handler() binds to the calling thread's looper, here the UI thread of the click; the
		// captured builder is built only when the delay ends.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				PowerManager pm = (PowerManager) FbCreate.this.getApplicationContext().getSystemService(Context.POWER_SERVICE);
				// Turns the screen on at the moment the notification is posted; let go after 10 seconds.
				PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK| PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");

				wl.acquire(10000);

				NotificationManager nNotifyMgr5 = (NotificationManager) getSystemService(FbCreate.NOTIFICATION_SERVICE);
				// The id is the same every time, so a later notification replaces one still shown.
				nNotifyMgr5.notify(NOTIFICATION_ID, notificationBuilder.build());
			}
		}, ndelay);
		
		// Saved right away, before the delayed notification fires; commit writes synchronously on
		// the UI thread.
		sharedpreferences = getSharedPreferences(MyPREFERENCES,MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(fbname, name);
		editor.putString(fbtime, postTime);
		editor.putString(fbLikes, likes);
		editor.putString(fbProf, imgDecodableString);
		editor.putString(fbPost, postImgDecodableString);
		editor.commit();
		Toast.makeText(this, "Facebook Notification Created", Toast.LENGTH_LONG).show();

	}

	/**
	 * Each call makes a new interstitial and starts its load; the listener only logs, so after a
	 * failed load isAdLoaded stays false and the back press just finishes.
	 */
	public void loadInterstitial() {
		interstitialAd = new InterstitialAd(this,
				"YOUR_INTERSTITIAL_PLACEMENT_ID");
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Log.e(TAG, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Log.e(TAG, "Interstitial ad dismissed.");

			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e(TAG,
						"Interstitial ad failed to load: "
								+ adError.getErrorMessage());

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		});

		interstitialAd.loadAd();
	}

	/**
	 * The back key goes to onBackPressed and is consumed, so the default back handling does not
	 * run as well.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		if (keycode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	public void onBackPressed() {
		backPresses = backPresses + 1;
		// On the first press a loaded interstitial is shown over the still-open activity;
		// otherwise, and on every later press, the activity finishes.
		if (backPresses == 1) {
			if (interstitialAd != null
					&& interstitialAd.isAdLoaded()) {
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
		// Both ads are destroyed before super.onDestroy; the null checks skip any view that was
		// never created.
		if (adView != null) {
			adView.destroy();
		}
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}

}
