/*
 * Exercises the WhatsApp chat form WaMain: picking a profile picture, saving the typed chat into
 * the wMyPrefs preferences, the notification that appears three seconds after sending, and the
 * WhatsApp screen that reads the saved chat back. Each test starts from a freshly set-up WaMain
 * and relies on Robolectric giving every test a fresh application, so the preferences and the
 * posted notifications start empty. The send helper combines the click with the three-second wait
 * that the later tests depend on.
 */
package com.sample.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.view.View;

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
public class ChatTest {
    private WaMain form;

    @Before
    public void open() {
        form = Robolectric.buildActivity(WaMain.class).setup().get();
    }

    /**
     * Sends the chat and moves the clock to the end of the three-second delay, so the notification
     * returned is the one from this send; a caller that edits the form and calls it again gets the
     * newer notification.
     */
    private Notification send() {
        Ui.click(form, R.string.create_chat);
        Ui.wait(Duration.ofSeconds(3));
        return Ui.posted(1);
    }

    @Test
    public void aPickedPictureIsTheLargeIconAndAFailedOneIsNot() throws Exception {
        // A cancelled pick must only toast, and a zero-sized picture that cannot be decoded must
        // toast an error and leave the large icon unset, as the send at the end of this block
        // checks.
        Ui.click(form, R.string.profile_picture);
        Ui.pick(form, null);
        assertEquals("You haven't picked any Profile Image", ShadowToast.getTextOfLatestToast());
        Ui.click(form, R.string.profile_picture);
        Ui.pick(form, Ui.picture("broken.png", 0, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
        assertFalse(Ui.hasPickedIcon(send()));

        // After a good pick, the next send must carry the picture as its large icon.
        Ui.click(form, R.string.profile_picture);
        Ui.pick(form, Ui.picture("me.png", 120, 90));
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.hasPickedIcon(send()));
    }

    @Test
    public void sendingSavesTheChatAndPostsItThreeSecondsLater() {
        // The spaces are deliberate: the expected values show that the message fields are saved
        // trimmed while the name and the time keep their spaces, so " hi " is saved as "hi" but "
        // 9:00 " stays exactly as typed.
        Ui.type(form, R.id.editText6, "Sam ");
        Ui.type(form, R.id.editText7, " hi ");
        Ui.type(form, R.id.s72, " bye ");
        Ui.type(form, R.id.time1, " 9:00 ");
        Ui.click(form, R.string.create_chat);
        assertEquals("WhatsApp Chat Created", ShadowToast.getTextOfLatestToast());
        assertEquals("hi", Ui.prefs("wMyPrefs").getString("c1", null));
        // A message field that was never typed in is saved as an empty string, not left absent.
        assertEquals("", Ui.prefs("wMyPrefs").getString("c2", null));
        assertEquals("bye", Ui.prefs("wMyPrefs").getString("c7", null));
        assertEquals(" 9:00 ", Ui.prefs("wMyPrefs").getString("t1", null));
        assertEquals("Sam ", Ui.prefs("wMyPrefs").getString("name", null));
        // The channel must already exist right after the click, before the delayed notification is
        // posted.
        assertTrue(Ui.notifications().getNotificationChannel("7304") != null);

        // Nothing at 2999 ms and a notification one millisecond later pin the delay to exactly
        // 3000 ms.
        Ui.wait(Duration.ofMillis(2999));
        assertNull(Ui.posted(1));
        Ui.wait(Duration.ofMillis(1));
        Notification n = Ui.posted(1);
        assertEquals("Sam ", n.extras.getString(Notification.EXTRA_TITLE));
        // The text uses the saved name with its trailing space, while the big text is the last
        // message, taken from c7.
        assertEquals("1 New Message From Sam ", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("bye", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Reply", n.actions[0].title);
        Ui.assertTheWakeLockIsLetGo();

        // With the c7 field emptied, the big text falls back to a line built from the name.
        Ui.type(form, R.id.s72, "");
        assertEquals("New Message From Sam ", send().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void tappingTheNotificationOrReplyOpensTheSavedChat() throws Exception {
        Ui.click(form, R.string.profile_picture);
        Ui.pick(form, Ui.picture("me.png", 120, 90));
        Ui.type(form, R.id.editText6, "Sam");
        Ui.type(form, R.id.editText7, "hi");
        Ui.type(form, R.id.time1, "9:00");
        Ui.type(form, R.id.editText9, "hello");
        Notification n = send();
        // Both the tap on the notification and its Reply action must open the WhatsApp screen.
        assertEquals(WhatsApp.class.getName(), Ui.opens(n.contentIntent));
        assertEquals(WhatsApp.class.getName(), Ui.opens(n.actions[0].actionIntent));

        // The screen is built directly instead of through the pending intent; it reads the
        // preferences itself, so it shows what the send just saved.
        WhatsApp chat = Robolectric.buildActivity(WhatsApp.class).setup().get();
        assertEquals("Sam", Ui.text(chat, R.id.textView69));
        // 50 is the width of the picked profile picture after scaling, as opposed to 96 for the
        // bundled picture in the next test.
        assertEquals(50, Ui.background(chat, R.id.imageView3).getWidth());
        assertEquals("hi", Ui.text(chat, R.id.textView87));
        assertEquals("9:00", Ui.text(chat, R.id.time1));
        assertEquals("hello", Ui.text(chat, R.id.textView75));
        // No second time was typed in this test, so 11:55am is the value the screen is expected to
        // show for that field when it is unset.
        assertEquals("11:55am", Ui.text(chat, R.id.time2));
        // With one reply typed into editText9, only the first reply row is shown and every later
        // row stays GONE.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.green1).getVisibility());
        for (int row : new int[] {R.id.white2, R.id.green2, R.id.white3, R.id.green3, R.id.white4}) {
            assertEquals(View.GONE, chat.findViewById(row).getVisibility());
        }
    }

    @Test
    public void withNothingSavedOrThePictureGoneTheChatShowsItsSample() {
        // Nothing was saved, so the screen must show its sample conversation down to the white4
        // row and toast that no profile picture was found.
        WhatsApp chat = Robolectric.buildActivity(WhatsApp.class).setup().get();
        assertEquals("Uploaded Profile Image Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(96, Ui.background(chat, R.id.imageView3).getWidth()); // a4
        assertEquals("Name", Ui.text(chat, R.id.textView69));
        assertTrue(Ui.text(chat, R.id.Largetextw3).contains("Seventh Message"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.white4).getVisibility());

        // A saved path to a file that does not exist must still lead to the bundled picture rather
        // than to an empty view.
        Ui.prefs("wMyPrefs").edit().putString("fprofKey", "/some/me.png").commit();
        chat = Robolectric.buildActivity(WhatsApp.class).setup().get();
        assertEquals(96, Ui.background(chat, R.id.imageView3).getWidth()); // a4, as the file is gone
    }

    @Test
    public void backShowsTheInterstitialThenFinishesAndTheAdsAreReleased() {
        // The same back and destroy checks run for the other forms; only the class passed in is
        // specific to WaMain.
        Ui.assertBackShowsTheAdThenFinishes(WaMain.class);
        Ui.assertDestroyReleasesBothAds(WaMain.class);
    }
}
