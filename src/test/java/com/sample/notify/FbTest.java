/*
 * Exercises the Facebook form FbCreate and the SecondActivity post screen that its notification
 * opens. The tests pin which picture slot a pick fills and how the typed post is trimmed and saved
 * under the f-prefixed keys of MyPrefs, next to the Instagram keys in the same file. They also
 * cover the delay before notification 2 appears and how the post screen falls back to its text
 * defaults and bundled pictures. Each test starts from a freshly set-up FbCreate with empty
 * preferences.
 */
package com.sample.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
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

    /**
     * The button pressed does not choose the slot: the first good pick must become the profile and
     * every later pick the post, so me.png, picked from the post button, ends up in fprofKey and
     * party.png, picked from the profile button, ends up in fpostKey.
     */
    @Test
    public void theFirstPickIsTheProfileAndEveryLaterOneThePost() throws Exception {
        Ui.click(fb, R.string.post_picture);
        // A cancelled pick must toast the profile message even when it comes from the post button,
        // and must fill no slot.
        Ui.pick(fb, null);
        assertEquals("You haven't picked any Profile Image", ShadowToast.getTextOfLatestToast());
        Ui.click(fb, R.string.profile_picture);
        // A picture that fails to decode must not count as the first pick, so me.png below still
        // becomes the profile.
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
        // The chosen paths are read back after send, when the form writes its keys.
        Ui.click(fb, R.string.send);
        assertEquals(me, Ui.prefs("MyPrefs").getString("fprofKey", null));
        assertEquals(party, Ui.prefs("MyPrefs").getString("fpostKey", null));
    }

    @Test
    public void sendingSavesThePostAndPostsItBesideTheInstagramOne() throws Exception {
        // An Instagram post is sent first so that both forms write to the same MyPrefs file; the
        // Facebook send must keep the Instagram nameKey and leave notification 1 in place.
        InstaCreate insta = Robolectric.buildActivity(InstaCreate.class).setup().get();
        Ui.type(insta, R.id.editText, "Mia");
        Ui.click(insta, R.string.send);
        Ui.click(fb, R.string.profile_picture);
        Ui.pick(fb, Ui.picture("me.png", 60, 60));
        // The surrounding spaces check that the name, time and likes are all saved trimmed.
        Ui.type(fb, R.id.editText, " Leo ");
        Ui.type(fb, R.id.editText2, " 2 hrs ");
        Ui.type(fb, R.id.editText3, " 40 Likes ");
        Ui.click(fb, R.string.send);
        assertEquals("Facebook Notification Created", ShadowToast.getTextOfLatestToast());
        assertEquals("Leo", Ui.prefs("MyPrefs").getString("fnameKey", null));
        assertEquals("2 hrs", Ui.prefs("MyPrefs").getString("ftimeKey", null));
        assertEquals("40 Likes", Ui.prefs("MyPrefs").getString("flikeKey", null));
        // Only one picture was picked, so it became the profile, and fpostKey must stay absent
        // rather than be written empty.
        assertFalse(Ui.prefs("MyPrefs").contains("fpostKey"));
        assertEquals("Mia", Ui.prefs("MyPrefs").getString("nameKey", null));
        assertEquals("Facebook", Ui.notifications().getNotificationChannel("7303").getName());

        // Nothing at 2999 ms and a notification at 3000 ms pin the default delay to exactly three
        // seconds.
        Ui.wait(Duration.ofMillis(2999));
        assertNull(Ui.posted(2));
        Ui.wait(Duration.ofMillis(1));
        Notification n = Ui.posted(2);
        assertEquals("Facebook", n.extras.getString(Notification.EXTRA_TITLE));
        // The text is fixed and does not use the typed name or likes.
        assertEquals("10 New Notifications", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(Ui.hasPickedIcon(n));
        assertNotNull(Ui.posted(1));
        Ui.assertTheWakeLockIsLetGo();
    }

    @Test
    public void aDelayTooBigForMinutesIsRefusedAndALongOneStillWaits() {
        // editText5 is this form's delay field and 2 is the notification the shared check looks
        // for.
        Ui.assertADelayTooBigIsRefusedAndALongOneStillWaits(fb, R.id.editText5, 2);
    }

    @Test
    public void aDelayInMinutesAndNoPictureGiveTheBundledIconLater() {
        // 3 is read as minutes: nothing at 179 s and the notification at 180 s, which is 3 × 60.
        Ui.type(fb, R.id.editText5, "3");
        Ui.click(fb, R.string.send);
        Ui.wait(Duration.ofSeconds(179));
        assertNull(Ui.posted(2));
        Ui.wait(Duration.ofSeconds(1));
        // No picture was picked, so the large icon must be the bundled one.
        assertFalse(Ui.hasPickedIcon(Ui.posted(2)));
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
        // The tap must open SecondActivity, which then reads the saved f-keys on its own.
        assertEquals(SecondActivity.class.getName(), Ui.opens(Ui.posted(2).contentIntent));

        SecondActivity post = Robolectric.buildActivity(SecondActivity.class).setup().get();
        assertEquals("Leo", Ui.text(post, R.id.textView10));
        assertEquals("2 hrs", Ui.text(post, R.id.textView11));
        assertEquals("40 Likes", Ui.text(post, R.id.textView13));
        // The 300 × 200 post picture is expected at 350 wide, and the red pixel at (10, 10) is
        // what the test expects from the picked picture rather than from the bundled a5.
        assertEquals(350, Ui.image(post, R.id.imageView3).getWidth());
        assertEquals(Color.RED, Ui.image(post, R.id.imageView3).getPixel(10, 10));
        // The profile picture is expected at 50 wide and is set as the view's background, not as
        // its image.
        assertEquals(50, Ui.background(post, R.id.imageView7).getWidth());
    }

    @Test
    public void thePostWithoutBothPicturesOrWithTheirFilesGoneShowsItsDefaultsAndTheBundledOnes() {
        // Only the Instagram keys are set, so the Facebook post screen must ignore them and show
        // its text defaults and the bundled pictures.
        Ui.prefs("MyPrefs").edit().putString("profKey", "/a.png").putString("postKey", "/b.png").commit();
        SecondActivity post = Robolectric.buildActivity(SecondActivity.class).setup().get();
        assertEquals("Your Name", Ui.text(post, R.id.textView10));
        assertEquals("Just now", Ui.text(post, R.id.textView11));
        assertEquals("68 Likes", Ui.text(post, R.id.textView13));
        assertEquals(175, Ui.background(post, R.id.imageView3).getWidth()); // a5
        assertEquals(96, Ui.background(post, R.id.imageView7).getWidth()); // a4

        // Facebook keys that point at missing files must still lead to the bundled pictures,
        // because decoding a missing file gives no bitmap.
        Ui.prefs("MyPrefs").edit().putString("fprofKey", "/a.png").putString("fpostKey", "/b.png").commit();
        post = Robolectric.buildActivity(SecondActivity.class).setup().get();
        assertEquals(175, Ui.background(post, R.id.imageView3).getWidth()); // a5, as the files are gone
    }

    @Test
    public void backShowsTheInterstitialThenFinishesAndTheAdsAreReleased() {
        // Back must show the interstitial before FbCreate finishes, and destroying the form must
        // release both of its ads.
        Ui.assertBackShowsTheAdThenFinishes(FbCreate.class);
        Ui.assertDestroyReleasesBothAds(FbCreate.class);
    }
}
