/*
 * Exercises the rating screen addActivity. On the first visit it asks for a rating with no ad;
 * rating stores "done" under RateMe in MyPrefs and opens the store page; later visits thank the
 * user with a StartApp ad. The ad is observed only through the messages logged under the
 * StartAppAd tag.
 */
package com.sample.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    /**
     * The messages logged under StartAppAd, in order, show which ad calls ran.
     */
    private static List<String> startAppAds() {
        return ShadowLog.getLogsForTag("StartAppAd").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Passes only when the first view is VISIBLE and the second is GONE, not merely INVISIBLE.
     */
    private static void assertShows(addActivity screen, int shown, int gone) {
        assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
        assertEquals(View.GONE, screen.findViewById(gone).getVisibility());
    }

    @Test
    public void firstItAsksForARatingWithNoAd() {
        addActivity screen = Robolectric.buildActivity(addActivity.class).setup().get();
        assertShows(screen, R.id.linearRate, R.id.RelGo);
        // An empty StartAppAd log means that the first visit shows no ad.
        assertTrue(startAppAds().isEmpty());
    }

    @Test
    public void rateSavesTheRatingAndOpensTheStoreThenItThanksWithAnAd() {
        addActivity screen = Robolectric.buildActivity(addActivity.class).setup().get();
        screen.findViewById(R.id.rate).performClick();
        // RateMe is what a later visit reads to switch from asking to thanking.
        assertEquals("done", Ui.prefs("MyPrefs").getString("RateMe", null));
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market: scheme points at the store app's page for this package's id.
        assertEquals("market://details?id=com.sample.notify", store.getDataString());

        // A fresh screen reads the saved flag, so it must open on RelGo and log the ad as shown
        // before it logs the next one as loaded.
        screen = Robolectric.buildActivity(addActivity.class).setup().get();
        assertShows(screen, R.id.RelGo, R.id.linearRate);
        assertEquals(List.of("blank ad shown", "blank ad loaded"), startAppAds());
    }

    @Test
    public void askmeThanksShowsAnAdAndCloses() {
        addActivity screen = Robolectric.buildActivity(addActivity.class).setup().get();
        // askme must thank the user, show and reload the ad, and finish the screen.
        screen.findViewById(R.id.askme).performClick();
        assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("blank ad shown", "blank ad loaded"), startAppAds());
        assertTrue(screen.isFinishing());
    }
}
