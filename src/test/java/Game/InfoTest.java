/*
 * Checks that Info shows the stored best score, vendor and version, and that its reset item asks
 * before setting the stored level back to 1.
 */
package Game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class InfoTest
{
    @After
    public void stop() throws Exception
    {
        Phone.stop();
    }

    @Test
    public void showsTheBestScoreAndResetGameAsksNoOrYes() throws Exception
    {
        Phone.start("Skip_Logo: true");
        Phone.waitForKeys("Menu");
        Phone.setRecord("Score", "150");
        Phone.setRecord("Level", "2");
        // Down then Fire picks Info, the second menu entry.
        Phone.tap(Phone.DOWN);
        Phone.tap(Phone.FIRE);
        Object info = Phone.waitForKeys("Info");
        assertEquals(150, Phone.number(info, "Score"));
        assertEquals("Moon Taxi", Phone.get(info, "vendor"));
        assertEquals("1.0.0", Phone.get(info, "version"));

        Phone.tap(Phone.DOWN);
        // The first Fire opens the question and the second answers No, so level 2 stays.
        Phone.tap(Phone.FIRE);
        Phone.tap(Phone.FIRE);
        assertEquals("2", Phone.record("Level"));

        Phone.tap(Phone.FIRE);
        // Left moves the answer to Yes, which resets the level.
        Phone.tap(Phone.LEFT);
        Phone.tap(Phone.FIRE);
        assertEquals("1", Phone.record("Level"));

        Phone.tap(Phone.FIRE);
        Phone.waitFor("Menu");
    }
}
