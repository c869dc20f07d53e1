/*
 * Exercises the main message form Main, where radio buttons choose which app the notification
 * imitates, together with the picked large icon, the delay field and the rating screen that the
 * notification opens. For each kind the tests check its toast, the notes it shows and the small
 * icon, colour, ticker, sub text and actions of the notification posted under 1. Each test starts
 * from a freshly set-up Main.
 */
package com.sample.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;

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
public class MainTest {
    private Main main;

    @Before
    public void open() {
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    /**
     * Checking a radio button fires its change listener just as a tap would, which is what makes
     * the form toast and switch its notes.
     */
    private void choose(int radio) {
        ((RadioButton) main.findViewById(radio)).setChecked(true);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachKindToastsItsLabelAndShowsItsNote() {
        // Before any choice, the Message note is shown and the WhatsApp note and picture button
        // are hidden, so Message is the kind on start.
        assertTrue(shown(R.id.textView4) && !shown(R.id.textView41) && !shown(R.id.buttonLoadPicture));
        choose(R.id.radioButton2);
        assertEquals("WhatsApp", ShadowToast.getTextOfLatestToast());
        // The picture button appears with the WhatsApp kind and must disappear again when Email is
        // chosen.
        assertTrue(shown(R.id.textView41) && shown(R.id.buttonLoadPicture) && !shown(R.id.textView4));
        choose(R.id.radioButton5);
        assertEquals("Email", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.textView42) && !shown(R.id.textView41) && !shown(R.id.buttonLoadPicture));
        choose(R.id.radioButton1);
        assertEquals("Message", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.textView4) && !shown(R.id.textView42));
    }

    @Test
    public void aPickedPictureIsTheNextLargeIconUntilTheKindChanges() throws Exception {
        // The picture is picked under radioButton4's kind; switching to radioButton2 later must
        // drop it, as the last send checks.
        choose(R.id.radioButton4);
        Ui.click(main, R.string.pick_picture);
        Ui.pick(main, Ui.picture("face.png", 200, 120));
        assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
        Ui.click(main, R.string.send);
        Ui.wait(Duration.ofSeconds(3));
        Notification n = Ui.posted(1);
        assertTrue(Ui.hasPickedIcon(n));
        Bitmap icon = n.getLargeIcon().getBitmap();
        // 200 x 120 scaled to 85 x 85 (the platform then shrinks a large icon to its own size)
        assertEquals(icon.getWidth(), icon.getHeight());

        choose(R.id.radioButton2);
        Ui.click(main, R.string.send);
        Ui.wait(Duration.ofSeconds(3));
        assertFalse(Ui.hasPickedIcon(Ui.posted(1)));
    }

    @Test
    public void aCancelledOrUndecodablePickKeepsTheBuiltInIcon() throws Exception {
        // A cancelled pick and an undecodable one must both leave the kind's built-in large icon
        // in place.
        choose(R.id.radioButton6);
        Ui.click(main, R.string.pick_picture);
        Ui.pick(main, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        Ui.click(main, R.string.pick_picture);
        Ui.pick(main, Ui.picture("broken.png", 0, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
        Ui.click(main, R.string.send);
        Ui.wait(Duration.ofSeconds(3));
        assertFalse(Ui.hasPickedIcon(Ui.posted(1)));
    }

    @Test
    public void sendingPostsTheMessageAfterThreeSeconds() {
        Ui.type(main, R.id.Edit11, "Anna");
        // The padding spaces check that the message is trimmed for both the text and the big text.
        Ui.type(main, R.id.Edit12, "  See you at six  ");
        Ui.click(main, R.string.send);
        assertEquals("Message Created Successfully", ShadowToast.getTextOfLatestToast());
        // The channel must exist right after the click and be named after the chosen kind, which
        // here is the starting Message kind.
        assertEquals("Message", Ui.notifications().getNotificationChannel("7304").getName());

        // 2999 ms and then 1 ms more pin the delay to exactly 3000 ms when no delay is typed.
        Ui.wait(Duration.ofMillis(2999));
        assertNull(Ui.posted(1));
        Ui.wait(Duration.ofMillis(1));
        Notification n = Ui.posted(1);
        assertEquals(R.drawable.sms_mini, n.getSmallIcon().getResId());
        assertEquals("Anna", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("See you at six", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("See you at six", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The cyan accent, auto-cancel and two actions make up the Message kind's look; the
        // WhatsApp kind below has one action and Instagram has none.
        assertEquals(Color.CYAN, n.color);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals("Reply", n.actions[0].title);
        assertEquals("Forward", n.actions[1].title);
        Ui.assertTheWakeLockIsLetGo();
    }

    @Test
    public void aDelayTooBigForMinutesIsRefusedAndALongOneStillWaits() {
        // Edit13 is this form's delay field and 1 is the notification the shared check looks for.
        Ui.assertADelayTooBigIsRefusedAndALongOneStillWaits(main, R.id.Edit13, 1);
    }

    @Test
    public void eachKindSetsItsOwnLookAndADelayInMinutes() {
        choose(R.id.radioButton2);
        Ui.type(main, R.id.Edit11, "Ben");
        // 2 in the delay field is read as minutes: nothing at 119 s and the notification at 120 s.
        Ui.type(main, R.id.Edit13, "2");
        Ui.click(main, R.string.send);
        assertEquals("WhatsApp", Ui.notifications().getNotificationChannel("7304").getName());
        Ui.wait(Duration.ofSeconds(119));
        assertNull(Ui.posted(1));
        Ui.wait(Duration.ofSeconds(1));
        Notification n = Ui.posted(1);
        assertEquals(R.drawable.whatsapp_mini, n.getSmallIcon().getResId());
        assertEquals(Color.rgb(7, 94, 84), n.color);
        // The ticker is built from the typed name.
        assertEquals("New Message from Ben", n.tickerText.toString());
        assertEquals("1 new message", n.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals(1, n.actions.length);

        choose(R.id.radioButton6);
        // Clearing the delay field brings back the three-second delay.
        Ui.type(main, R.id.Edit13, "");
        Ui.click(main, R.string.send);
        Ui.wait(Duration.ofSeconds(3));
        n = Ui.posted(1);
        assertEquals("Instagram", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.instagram_mini, n.getSmallIcon().getResId());
        assertEquals(Color.rgb(76, 129, 164), n.color);
        // The Instagram kind adds no actions at all, so actions is null rather than an empty
        // array.
        assertNull(n.actions);
    }

    @Test
    public void tappingTheNotificationOrAnActionOpensTheRatingScreen() throws Exception {
        // The form is sent untouched, so this is the starting Message kind with its two actions.
        Ui.click(main, R.string.send);
        Ui.wait(Duration.ofSeconds(3));
        Notification n = Ui.posted(1);
        // The tap and both actions must lead to addActivity.
        assertEquals(addActivity.class.getName(), Ui.opens(n.contentIntent));
        assertEquals(addActivity.class.getName(), Ui.opens(n.actions[0].actionIntent));
        assertEquals(addActivity.class.getName(), Ui.opens(n.actions[1].actionIntent));
    }

    @Test
    public void backShowsTheInterstitialThenFinishes() {
        // Back must show the interstitial first and only then finish Main.
        Ui.assertBackShowsTheAdThenFinishes(Main.class);
    }
}
