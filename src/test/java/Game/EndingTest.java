/*
 * Checks that finishing the last level leads to an ending that waits for Fire, then returns to the
 * menu with level 1 stored again.
 */
package Game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class EndingTest
{
    @After
    public void stop() throws Exception
    {
        Phone.stop();
    }

    @Test
    public void pastTheLastLevelTheEndingWaitsForAKeyAndStartsOverAtLevel1() throws Exception
    {
        Phone.start("Skip_Logo: true");
        final Object load = Phone.load("3");
        // The load screen's Faza reaching 6 is what the test takes as the ending.
        Phone.waitUntil("the ending", () -> Phone.number(load, "Faza") == 6);
        Phone.tap(Phone.FIRE);
        Phone.waitFor("Menu");
        assertEquals("1", Phone.record("Level"));
    }
}
