package com.sample.notify;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Facebook post screen that FbCreate's notification opens, filled from the keys FbCreate saves in
 * "MyPrefs": name, time, like text, and profile and post image paths.
 */
public class SecondActivity extends Activity {
    TextView t, ti, li;
    ImageView prof, post;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta11);
        t = findViewById(R.id.textView10);
        ti = findViewById(R.id.textView11);
        li = findViewById(R.id.textView13);
        post = findViewById(R.id.imageView3);
        prof = findViewById(R.id.imageView7);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(FbCreate.MyPREFERENCES, Context.MODE_PRIVATE);
        t.setText(sharedpreferences.getString(FbCreate.fbname, "Your Name"));
        ti.setText(sharedpreferences.getString(FbCreate.fbtime, "Just now"));
        li.setText(sharedpreferences.getString(FbCreate.fbLikes, "68 Likes"));
        String profPath = sharedpreferences.getString(FbCreate.fbProf, "new");
        String postPath = sharedpreferences.getString(FbCreate.fbPost, "new");

        // As in adMobs: both pictures only when both paths were saved and decode, else the bundled
        // a5 and a4.
        Bitmap postImage = postPath.equals("new") ? null : BitmapFactory.decodeFile(postPath);
        Bitmap profImage = profPath.equals("new") ? null : BitmapFactory.decodeFile(profPath);
        if (postImage == null || profImage == null) {
            Toast.makeText(this, "Uploaded Profile Image Or Post Image not found.", Toast.LENGTH_LONG)
                    .show();
            post.setBackgroundResource(R.mipmap.a5);
            prof.setBackgroundResource(R.mipmap.a4);
        } else {
            post.setImageBitmap(Bitmap.createScaledBitmap(postImage, 350, 270, true));
            prof.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    Bitmap.createScaledBitmap(profImage, 50, 50, true)));
        }
    }

}
