/*
 * Exercises the Instagram form InstaCreate and the adMobs post screen that its notification opens.
 * The tests pin how picks fill the profile and post slots and how the typed post is trimmed and
 * saved under the unprefixed MyPrefs keys without disturbing the Facebook ones. They also cover
 * the delay before notification 1 appears and the bundled pictures the post screen falls back to.
 * Each test starts from a freshly set-up InstaCreate with empty preferences.
 */
package com.sample.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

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
public class InstaTest {
    private InstaCreate insta;

    @Before
    public void open() {
        insta = Robolectric.buildActivity(InstaCreate.class).setup().get();
    }

    /**
     * The expected toasts show that only the first good pick becomes the profile; every later
     * pick, from either button, replaces the post, so sunset.png overwrites beach.png in postKey.
     */
    @Test
    public void theFirstPickIsTheProfileAndEveryLaterOneThePost() throws Exception {
        Ui.click(insta, R.string.profile_picture);
        Ui.pick(insta, Ui.picture("me.png", 60, 60));
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
        Ui.click(insta, R.string.post_picture);
        Ui.pick(insta, Ui.picture("beach.png", 300, 200));
        assertEquals("Uploaded Instagram Post Picture", ShadowToast.getTextOfLatestToast());
        Ui.click(insta, R.string.profile_picture);
        String sunset = Ui.picture("sunset.png", 300, 200);
        Ui.pick(insta, sunset);
        assertEquals("Uploaded Instagram Post Picture", ShadowToast.getTextOfLatestToast());
        Ui.click(insta, R.string.send);
        assertEquals(sunset, Ui.prefs("MyPrefs").getString("postKey", null));
        assertTrue(Ui.prefs("MyPrefs").getString("profKey", "").endsWith("me.png"));
    }

    @Test
    public void aCancelledOrUndecodableFirstPickSetsNoProfile() throws Exception {
        Ui.click(insta, R.string.profile_picture);
        // A cancel followed by an undecodable file must leave the profile unset, so the
        // notification sent below carries no picked large icon.
        Ui.pick(insta, null);
        assertEquals("You haven't picked Profile Image", ShadowToast.getTextOfLatestToast());
        Ui.click(insta, R.string.profile_picture);
        Ui.pick(insta, Ui.picture("broken.png", 0, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
        Ui.click(insta, R.string.send);
        Ui.wait(Duration.ofSeconds(3));
        assertFalse(Ui.hasPickedIcon(Ui.posted(1)));
    }

    @Test
    public void sendingSavesThePostAndPostsItAfterTheDelay() throws Exception {
        // The preloaded keys show what send does to existing data: a stale postKey must be removed
        // when no post picture was picked, and the Facebook fnameKey must survive.
        Ui.prefs("MyPrefs").edit().putString("postKey", "/old/post.png").putString("fnameKey", "Fb").commit();
        Ui.click(insta, R.string.profile_picture);
        Ui.pick(insta, Ui.picture("me.png", 60, 60));
        Ui.type(insta, R.id.editText, " Mia ");
        Ui.type(insta, R.id.editText2, " Rome ");
        Ui.type(insta, R.id.editText3, " 12 Likes ");
        // 1 is read as minutes, so the notification is due at 60 s.
        Ui.type(insta, R.id.editText4, "1");
        Ui.click(insta, R.string.send);
        assertEquals("Instagram Notification Created", ShadowToast.getTextOfLatestToast());
        assertEquals("Mia", Ui.prefs("MyPrefs").getString("nameKey", null));
        assertEquals("Rome", Ui.prefs("MyPrefs").getString("locKey", null));
        assertEquals("12 Likes", Ui.prefs("MyPrefs").getString("likeKey", null));
        assertFalse(Ui.prefs("MyPrefs").contains("postKey"));
        assertEquals("Fb", Ui.prefs("MyPrefs").getString("fnameKey", null));
        assertEquals("Instagram", Ui.notifications().getNotificationChannel("7304").getName());

        // Nothing at 59 s and the notification at 60 s pin the one-minute delay.
        Ui.wait(Duration.ofSeconds(59));
        assertNull(Ui.posted(1));
        Ui.wait(Duration.ofSeconds(1));
        Notification n = Ui.posted(1);
        assertEquals("Instagram", n.extras.getString(Notification.EXTRA_TITLE));
        // The text is lower-case here, unlike the Facebook form's "10 New Notifications".
        assertEquals("10 new notifications", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(Ui.hasPickedIcon(n));
        Ui.assertTheWakeLockIsLetGo();
    }

    @Test
    public void aDelayTooBigForMinutesIsRefusedAndALongOneStillWaits() {
        // editText4 is this form's delay field and 1 is the notification the shared check looks
        // for.
        Ui.assertADelayTooBigIsRefusedAndALongOneStillWaits(insta, R.id.editText4, 1);
    }

    @Test
    public void tappingTheNotificationOpensThePost() throws Exception {
        Ui.click(insta, R.string.profile_picture);
        Ui.pick(insta, Ui.picture("me.png", 60, 60));
        Ui.click(insta, R.string.post_picture);
        Ui.pick(insta, Ui.picture("beach.png", 300, 200));
        Ui.type(insta, R.id.editText, "Mia");
        Ui.click(insta, R.string.send);
        Ui.wait(Duration.ofSeconds(3));
        // The tap must open adMobs, the Instagram post screen, and not SecondActivity.
        assertEquals(adMobs.class.getName(), Ui.opens(Ui.posted(1).contentIntent));

        adMobs post = Robolectric.buildActivity(adMobs.class).setup().get();
        assertEquals("Mia", Ui.text(post, R.id.textView10));
        // 350 × 270 is the size the post picture is expected at, whatever the 300 × 200 source.
        assertEquals(350, Ui.image(post, R.id.imageView3).getWidth());
        assertEquals(270, Ui.image(post, R.id.imageView3).getHeight());
        assertEquals(50, Ui.background(post, R.id.imageView7).getWidth());
    }

    @Test
    public void thePostWithoutBothPicturesOrWithTheirFilesGoneShowsTheBundledOnes() {
        // With nothing saved, the text views must show their defaults.
        adMobs post = Robolectric.buildActivity(adMobs.class).setup().get();
        assertEquals("Your Name", Ui.text(post, R.id.textView10));
        assertEquals("Your Location", Ui.text(post, R.id.textView11));
        assertEquals("68 Likes", Ui.text(post, R.id.textView13));

        // Only a profile path is saved; a profile alone is not enough, so the screen must toast
        // not-found and show the bundled pictures in both views.
        Ui.prefs("MyPrefs").edit().putString("profKey", "/some/me.png").commit();
        post = Robolectric.buildActivity(adMobs.class).setup().get();
        assertEquals("Uploaded Profile Image Or Post Image not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(175, Ui.background(post, R.id.imageView3).getWidth()); // a5
        assertEquals(96, Ui.background(post, R.id.imageView7).getWidth()); // a4

        // Now both paths are saved but neither file exists, and the result must be the same
        // bundled pictures.
        Ui.prefs("MyPrefs").edit().putString("postKey", "/some/beach.png").commit();
        post = Robolectric.buildActivity(adMobs.class).setup().get();
        assertEquals(175, Ui.background(post, R.id.imageView3).getWidth()); // a5, as the files are gone
    }

    @Test
    public void backShowsTheInterstitialThenFinishesAndTheAdsAreReleased() {
        // Back must show the interstitial before InstaCreate finishes, and destroying the form
        // must release both of its ads.
        Ui.assertBackShowsTheAdThenFinishes(InstaCreate.class);
        Ui.assertDestroyReleasesBothAds(InstaCreate.class);
    }
}
