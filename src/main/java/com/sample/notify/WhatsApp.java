/*
 * Rebuilds the chat screen from the values WaMain saved. It opens the same preferences file, reads
 * seven message texts, seven times, a name and an image path, and fills seven row layouts with
 * them. Keys that were never written give built-in sample texts and times, so the screen shows a
 * demo chat before anything is saved. An empty message hides its row, and an empty time falls back
 * to a fixed time string. The profile picture is decoded from the saved path, or a bundled image
 * is used when there is no path or the file can't be read.
 */
package com.sample.notify;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class WhatsApp extends Activity {
    /**
     * message6 and message7 are bound to ids named unlike the others, so a layout change has to
     * keep those two ids in step with rows r6 and r7.
     */
    TextView message1, message2, message3, nameView, message4, message5, message6, message7;
    TextView time1, time2, time3, time4, time5, time6, time7;
    ImageView prof;
    Bitmap bms, bmspost;
    SharedPreferences.Editor editor;
    /**
     * Row containers in display order, with ids alternating white and green. Each one wraps one
     * message and its time, and the whole row is hidden when its message is empty.
     */
    LinearLayout r1, r2, r3, r4, r5, r6, r7;

    private String TAG = WhatsApp.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp);
        nameView = findViewById(R.id.textView69);
        message1 = findViewById(R.id.textView87);
        message2 = findViewById(R.id.textView75);
        message3 = findViewById(R.id.textView70);
        message4 = findViewById(R.id.textView79);
        message5 = findViewById(R.id.textView85);
        message6 = findViewById(R.id.largetext3);
        message7 = findViewById(R.id.Largetextw3);
        prof = findViewById(R.id.imageView3);
        r1 = findViewById(R.id.white1);
        r2 = findViewById(R.id.green1);
        r3 = findViewById(R.id.white2);
        r4 = findViewById(R.id.green2);
        r5 = findViewById(R.id.white3);
        r6 = findViewById(R.id.green3);
        r7 = findViewById(R.id.white4);
        time1 = findViewById(R.id.time1);
        time2 = findViewById(R.id.time2);
        time3 = findViewById(R.id.time3);
        time4 = findViewById(R.id.time4);
        time5 = findViewById(R.id.time5);
        time6 = findViewById(R.id.time6);
        time7 = findViewById(R.id.time7);
        // This must be the same file name WaMain writes with, and the keys below must match the
        // ones WaMain puts, including the literal t1 to t7 and name. Otherwise every read falls
        // back to its default.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(WaMain.MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // A default is used only when the key is missing. Once WaMain has saved, a blank field is
        // stored as an empty string, which hides that row instead of bringing back the sample
        // text.
        String ctextt1 = sharedpreferences.getString(WaMain.ctext1, "Hey hi.. \n First Message(You Receive)");
        String ctextt2 = sharedpreferences.getString(WaMain.ctext2, "How are you?  \n Second Message(You Send)");
        String ctextt3 = sharedpreferences.getString(WaMain.ctext3, "This is a dummy content . \n\n Third Message(You Receive)");
        // The default "new" marks that no path is stored. It is checked before decoding, so no
        // file lookup is made for it.
        String imgDecodableString = sharedpreferences.getString(WaMain.fbProf, "new");
        String ctextt4 = sharedpreferences.getString(WaMain.ctext4, "Now you can Create Your Own Fake WhatsApp Chat. \n\n Fourth Message(You Send)");
        String ctextt5 = sharedpreferences.getString(WaMain.ctext5, "If you don't want same message sequence then you can leave that message as blank while creating fake chat. \n\n Fifth Message(You Receive)");
        String ctextt6 = sharedpreferences.getString(WaMain.ctext6, "We are anxious to hear what you think of new update! Please don't hesitate to share your feedback. \n\n Sixth Message(You Send)");
        String ctextt7 = sharedpreferences.getString(WaMain.ctext7, "Rate us 5 stars on Google PlayStore. Thank You !!!  \n\n Seventh Message(You Recieve)");
        String t1 = sharedpreferences.getString("t1", "11:55am");
        String t2 = sharedpreferences.getString("t2", "11:55am");
        String t3 = sharedpreferences.getString("t3", "11:55am");
        String t4 = sharedpreferences.getString("t4", "11:55am");
        String t5 = sharedpreferences.getString("t5", "11:55am");
        String t6 = sharedpreferences.getString("t6", "11:55am");
        String t7 = sharedpreferences.getString("t7", "11:55am");
        String name = sharedpreferences.getString("name", "Name");


        // A path whose file is gone or can't be decoded is shown as if none was saved.
        Bitmap picked = imgDecodableString.equals("new") ? null : BitmapFactory.decodeFile(imgDecodableString);
        // Null covers both cases, so the not-found toast also appears on a first run when no
        // picture has been chosen.
        if (picked == null) {
            Toast.makeText(this, "Uploaded Profile Image Not Found", Toast.LENGTH_LONG)
                    .show();
            prof.setBackgroundResource(R.mipmap.a4);
        } else {
            // Scaled with filtering to 50x50 for the avatar, which is smaller than the 85x85 copy
            // WaMain makes for the notification icon.
            bms = Bitmap.createScaledBitmap(picked, 50, 50, true);
            BitmapDrawable ob1 = new BitmapDrawable(getResources(), bms);
            prof.setBackgroundDrawable(ob1);
        }
        nameView.setText(name);

        // Each of the seven blocks follows one rule. An empty message hides its row (GONE);
        // otherwise the row is shown with its text and time.
        if (ctextt1.equals("")) {
            // GONE rather than INVISIBLE, so the row takes no space and the rows after it move up.
            r1.setVisibility(View.GONE);
        } else {
            // For example, a saved t1 of "" shows 11:55am, the same text as when t1 was never
            // saved. The time is only set when the row is shown.
            if (t1.equals("")) {
                time1.setText("11:55am");
            } else {
                time1.setText(t1);//Time
            }
            r1.setVisibility(View.VISIBLE);
            message1.setText(ctextt1);//value of chat
        }
        if (ctextt2.equals("")) {
            r2.setVisibility(View.GONE);
        } else {
            if (t2.equals("")) {
                time2.setText("11:55am");
            } else {
                time2.setText(t2);//Time
            }
            r2.setVisibility(View.VISIBLE);
            message2.setText(ctextt2);//value of chat
        }
        if (ctextt3.equals("")) {
            r3.setVisibility(View.GONE);
        } else {
            if (t3.equals("")) {
                time3.setText("11:55am");
            } else {
                time3.setText(t3);//Time
            }
            r3.setVisibility(View.VISIBLE);
            message3.setText(ctextt3);//value of chat
        }
        if (ctextt4.equals("")) {
            r4.setVisibility(View.GONE);
        } else {
            if (t4.equals("")) {
                time4.setText("11:55am");
            } else {
                time4.setText(t4);//Time
            }
            r4.setVisibility(View.VISIBLE);
            message4.setText(ctextt4);//value of chat
        }
        if (ctextt5.equals("")) {
            r5.setVisibility(View.GONE);
        } else {
            if (t5.equals("")) {
                time5.setText("11:55am");
            } else {
                time5.setText(t5);//Time
            }
            r5.setVisibility(View.VISIBLE);
            message5.setText(ctextt5);//value of chat
        }
        if (ctextt6.equals("")) {
            r6.setVisibility(View.GONE);
        } else {
            if (t6.equals("")) {
                time6.setText("11:55am");
            } else {
                time6.setText(t6);//Time
            }
            r6.setVisibility(View.VISIBLE);
            message6.setText(ctextt6);//value of chat
        }
        if (ctextt7.equals("")) {
            r7.setVisibility(View.GONE);
        } else {
            if (t7.equals("")) {
                time7.setText("11:55am");
            } else {
                time7.setText(t7);//Time
            }
            r7.setVisibility(View.VISIBLE);
            message7.setText(ctextt7);//value of chat
        }

    }

}
