/*
 * Robolectric test that runs the splash screen's timed fades on the main looper and checks that it
 * then opens ActivityQC with its content still visible.
 */
package brinenex.fastcharger.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplishTest {
    @Test
    public void fadesRunInTurnThenOpenMainScreen() {
        ActivitySplish splash = Robolectric.buildActivity(ActivitySplish.class).setup().get();
        Intent next = null;
        // Up to 50 steps of 100 ms give the splash at most 5 s of looper time; if nothing is
        // started by then, next stays null and the first assertion fails with a
        // NullPointerException.
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(ActivityQC.class.getName(), next.getComponent().getClassName());
        assertEquals(android.view.View.VISIBLE, splash.contentView.getVisibility());
    }
}
