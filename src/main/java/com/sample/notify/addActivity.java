/*
 * Shows either a rating prompt or a follow-on screen, chosen by a RateMe flag in the MyPrefs
 * preferences file, and runs interstitial ads from an ad SDK started in onCreate. The rate button
 * sets the flag and opens the app's store page. The other button shows an ad and closes the
 * screen. Once the flag is set, later openings skip the prompt and show an ad at once.
 */
package com.sample.notify;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class addActivity extends Activity {
    SharedPreferences.Editor editor;
    String rateMeStatus;
    // ***************Start App Declaration***************
    private StartAppAd startAppAd = new StartAppAd(this);
    SharedPreferences sharedpreferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addactivity);

        // ***************Init Ads**************************
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

        LinearLayout linear = findViewById(R.id.linearRate);
        RelativeLayout relgo = findViewById(R.id.RelGo);

        //*******************************START Of Shared Preference*******************************************//
        SharedPreferences sharedpref = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedpref.edit();
        // Only the rate button writes this key, always as "done", so any stored value other than
        // "new" counts as already rated.
        rateMeStatus = sharedpref.getString("RateMe", "new");
        if (rateMeStatus.equals("new")) {
            linear.setVisibility(View.VISIBLE);
            relgo.setVisibility(View.GONE);
        } else {
            linear.setVisibility(View.GONE);
            relgo.setVisibility(View.VISIBLE);
            // ***************Calling To show Ads**************************
            startAppAd.showAd(); // show the ad
            // Loading right after showing keeps an ad ready for the next showAd call, here or in
            // the click handler.
            startAppAd.loadAd(); // load the next ad
        }
//*******************************END Of Shared Preference*******************************************//

        Button back = findViewById(R.id.askme);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(addActivity.this, "Thank You", Toast.LENGTH_SHORT).show();
                // ***************Calling To show Ads**************************
                startAppAd.showAd(); // show the ad
                startAppAd.loadAd(); // load the next ad
                // finish is called in the same click, straight after the ad calls.
                finish();

            }
        });

        Button rate = findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                Updating Shared Preference
                sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // The flag is written and committed before the store is opened, so it is saved
                // even when no store app exists and the launch fails.
                editor.putString("RateMe", "done");
                editor.commit();
                //Calling Rate Us in google playstore----------------
                Uri uri = Uri.parse("market://details?id=com.sample.notify");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(addActivity.this, "No store app found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
