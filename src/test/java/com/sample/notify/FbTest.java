package com.sample.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FbTest {
    private FbCreate fb;

    @Before
    public void open() {
        fb = Robolectric.buildActivity(FbCreate.class).setup().get();
    }

    private SharedPreferences prefs() {
        return Ui.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void theFirstPickIsTheProfileAndEveryLaterOneThePost() throws Exception {
        Ui.click(fb, R.string.post_picture);
        Ui.pick(fb, null);
        assertEquals("You haven't picked any Profile Image", ShadowToast.getTextOfLatestToast());
        Ui.click(fb, R.string.profile_picture);
        Ui.pick(fb, Ui.picture("broken.png", 0, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
        Ui.click(fb, R.string.post_picture);
        String me = Ui.picture("me.png", 60, 60);
        Ui.pick(fb, me);
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
        Ui.click(fb, R.string.profile_picture);
        String party = Ui.picture("party.png", 300, 200);
        Ui.pick(fb, party);
        assertEquals("Image Uploaded For Facebook Post", ShadowToast.getTextOfLatestToast());
        Ui.click(fb, R.string.send);
        assertEquals(me, prefs().getString("fprofKey", null));
        assertEquals(party, prefs().getString("fpostKey", null));
    }

    @Test
    public void sendingSavesThePostAndPostsItBesideTheInstagramOne() throws Exception {
        InstaCreate insta = Robolectric.buildActivity(InstaCreate.class).setup().get();
        Ui.type(insta, R.id.editText, "Mia");
        Ui.click(insta, R.string.send);
        Ui.click(fb, R.string.profile_picture);
        Ui.pick(fb, Ui.picture("me.png", 60, 60));
        Ui.type(fb, R.id.editText, " Leo ");
        Ui.type(fb, R.id.editText2, " 2 hrs ");
        Ui.type(fb, R.id.editText3, " 40 Likes ");
        Ui.click(fb, R.string.send);
        assertEquals("Facebook Notification Created", ShadowToast.getTextOfLatestToast());
        assertEquals("Leo", prefs().getString("fnameKey", null));
        assertEquals("2 hrs", prefs().getString("ftimeKey", null));
        assertEquals("40 Likes", prefs().getString("flikeKey", null));
        assertFalse(prefs().contains("fpostKey"));
        assertEquals("Mia", prefs().getString("nameKey", null));
        assertEquals("Facebook", Ui.notifications().getNotificationChannel("7303").getName());

        Ui.wait(Duration.ofMillis(2999));
        assertNull(Ui.posted(2));
        Ui.wait(Duration.ofMillis(1));
        Notification n = Ui.posted(2);
        assertEquals("Facebook", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("10 New Notifications", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Color.RED, n.getLargeIcon().getBitmap().getPixel(10, 10));
        assertNotNull(Ui.posted(1));
    }

    @Test
    public void aDelayInMinutesAndNoPictureGiveTheBundledIconLater() {
        Ui.type(fb, R.id.editText5, "3");
        Ui.click(fb, R.string.send);
        Ui.wait(Duration.ofSeconds(179));
        assertNull(Ui.posted(2));
        Ui.wait(Duration.ofSeconds(1));
        assertFalse(Color.RED == Ui.posted(2).getLargeIcon().getBitmap().getPixel(10, 10));
    }

    @Test
    public void tappingTheNotificationOpensThePost() throws Exception {
        Ui.click(fb, R.string.profile_picture);
        Ui.pick(fb, Ui.picture("me.png", 60, 60));
        Ui.click(fb, R.string.post_picture);
        Ui.pick(fb, Ui.picture("party.png", 300, 200));
        Ui.type(fb, R.id.editText, "Leo");
        Ui.type(fb, R.id.editText2, "2 hrs");
        Ui.type(fb, R.id.editText3, "40 Likes");
        Ui.click(fb, R.string.send);
        Ui.wait(Duration.ofSeconds(3));
        assertEquals(SecondActivity.class.getName(), Ui.opens(Ui.posted(2).contentIntent));

        SecondActivity post = Robolectric.buildActivity(SecondActivity.class).setup().get();
        assertEquals("Leo", Ui.text(post, R.id.textView10));
        assertEquals("2 hrs", Ui.text(post, R.id.textView11));
        assertEquals("40 Likes", Ui.text(post, R.id.textView13));
        assertEquals(350, InstaTest.image(post, R.id.imageView3).getWidth());
        assertEquals(Color.RED, InstaTest.image(post, R.id.imageView3).getPixel(10, 10));
        assertEquals(50, InstaTest.background(post, R.id.imageView7).getWidth());
    }

    @Test
    public void thePostWithoutBothPicturesShowsItsDefaultsAndTheBundledOnes() {
        prefs().edit().putString("profKey", "/a.png").putString("postKey", "/b.png").commit();
        SecondActivity post = Robolectric.buildActivity(SecondActivity.class).setup().get();
        assertEquals("Your Name", Ui.text(post, R.id.textView10));
        assertEquals("Just now", Ui.text(post, R.id.textView11));
        assertEquals("68 Likes", Ui.text(post, R.id.textView13));
        assertEquals(175, InstaTest.background(post, R.id.imageView3).getWidth()); // a5
        assertEquals(96, InstaTest.background(post, R.id.imageView7).getWidth()); // a4
    }

    @Test
    public void backShowsTheInterstitialThenFinishesAndTheAdsAreReleased() {
        Ui.assertBackShowsTheAdThenFinishes(FbCreate.class);
        Ui.assertDestroyReleasesBothAds(FbCreate.class);
    }
}
