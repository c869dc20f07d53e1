/*
 * Shows a post screen from values in the MyPrefs preferences file, which is a different file from
 * the one WaMain uses. The values are a name, a location, a like count, a post image and a profile
 * image. Missing text keys fall back to fixed defaults, and the images come from saved file paths.
 */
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

public class adMobs extends Activity {
    TextView t, lo, li;
    ImageView prof, post;
    Bitmap bms, bmspost;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta11);
        t = findViewById(R.id.textView10);
        lo = findViewById(R.id.textView11);
        li = findViewById(R.id.textView13);
        post = findViewById(R.id.imageView3);
        prof = findViewById(R.id.imageView7);

        // The keys here (nameKey, locKey, likeKey, profKey, postKey) are only read; nothing in
        // this class writes them.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        String ntext1 = sharedpreferences.getString("nameKey", "Your Name");
        String ntext2 = sharedpreferences.getString("locKey", "Your Location");
        String ntext3 = sharedpreferences.getString("likeKey", "68 Likes");
        String profPath = sharedpreferences.getString("profKey", "new");
        String postPath = sharedpreferences.getString("postKey", "new");

        t.setText(ntext1);
        lo.setText(ntext2);
        li.setText(ntext3);

        // Images are decoded only when both paths were saved. If either is "new" or its file can't
        // be decoded, both fall back to the bundled a5 and a4. The post is scaled to 350x270 and
        // the profile to 50x50.
        Bitmap postImage = postPath.equals("new") ? null : BitmapFactory.decodeFile(postPath);
        Bitmap profImage = profPath.equals("new") ? null : BitmapFactory.decodeFile(profPath);
        // If either image fails, both are replaced, so a good profile image is not shown when the
        // post image is missing.
        if (postImage == null || profImage == null) {
            Toast.makeText(this, "Uploaded Profile Image Or Post Image not found.", Toast.LENGTH_LONG)
                    .show();
            post.setBackgroundResource(R.mipmap.a5);
            prof.setBackgroundResource(R.mipmap.a4);
        } else {
            // The fixed target sizes ignore the source aspect ratio, so a 1000x1000 post becomes
            // 350x270.
            bmspost = Bitmap.createScaledBitmap(postImage, 350, 270, true);
            bms = Bitmap.createScaledBitmap(profImage, 50, 50, true);
            BitmapDrawable ob1 = new BitmapDrawable(getResources(), bms);

            post.setImageBitmap(bmspost);
            prof.setBackgroundDrawable(ob1);
        }
    }

}
