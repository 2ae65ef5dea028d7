/*
 * Checks the first start: the Score and Level stores hold 0 and 1 while the Start splash shows,
 * and Skip_Logo skips that splash.
 */
package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

public class StartTest
{
    @After
    public void stop() throws Exception
    {
        Phone.stop();
    }

    @Test
    public void firstStartStoresScoreAndLevelAndShowsTheSplashBeforeTheMenu() throws Exception
    {
        Phone.start();
        Phone.waitFor("Start");
        assertEquals("0", Phone.record("Score"));
        assertEquals("1", Phone.record("Level"));
        Phone.waitFor("Menu");
    }

    @Test
    public void skipLogoGoesStraightToTheMenu() throws Exception
    {
        Phone.start("Skip_Logo: true");
        final Set<String> seen = new HashSet<String>();
        // Every screen name seen while polling is kept, so a Start screen shown on the way to the
        // menu fails the check below.
        Phone.waitUntil("menu", () -> {
            seen.add(Phone.screenName());
            return seen.contains("Menu");
        });
        assertFalse(seen.contains("Start"));
    }
}
