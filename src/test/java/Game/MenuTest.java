/*
 * Checks that Up and Down move the menu choice between entries 0 and 2, stopping at the last, and
 * that Fire opens Info or, on Exit, ends the game.
 */
package Game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class MenuTest
{
    @After
    public void stop() throws Exception
    {
        Phone.stop();
    }

    @Test
    public void upAndDownMoveTheChoiceAndFireOnInfoOpensIt() throws Exception
    {
        Phone.start("Skip_Logo: true");
        final Object menu = Phone.waitForKeys("Menu");
        Phone.tap(Phone.DOWN);
        // tap sleeps 20 ms after each key, so the choice can be read at once.
        assertEquals(1, Phone.number(menu, "Num"));
        Phone.tap(Phone.DOWN);
        Phone.tap(Phone.DOWN);
        // A third Down leaves the choice at Exit, entry 2.
        Phone.waitUntil("the choice to stop at Exit", () -> Phone.number(menu, "Num") == 2);
        Phone.tap(Phone.UP);
        assertEquals(1, Phone.number(menu, "Num"));
        Phone.tap(Phone.FIRE);
        Phone.waitFor("Info");
    }

    @Test
    public void fireOnExitEndsTheGame() throws Exception
    {
        Phone.start("Skip_Logo: true");
        Phone.waitForKeys("Menu");
        Phone.tap(Phone.DOWN);
        Phone.tap(Phone.DOWN);
        Phone.tap(Phone.FIRE);
        Phone.waitUntil("the game to end", () -> !Phone.running());
    }
}
