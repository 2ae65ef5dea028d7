/*
 * Checks play on level 1: deliveries score and the third opens level 2, sideways keys move the
 * taxi only with the gear up, and a pad other than the destination keeps the passenger.
 */
package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;

public class PlayTest
{
    @After
    public void stop() throws Exception
    {
        Phone.stop();
    }

    @Test
    public void threeDeliveriesScoreAndOpenTheNextLevel() throws Exception
    {
        Phone.start("Skip_Logo: true");
        final Object game = Phone.play();
        for (int delivery = 1; delivery <= 3; delivery++)
        {
            Phone.deliver(game);
            // The first two deliveries add 25 each; after the third, the score is read once the
            // level screen opens, where it is 100.
            if (delivery < 3) assertEquals(25 * delivery, Phone.score());
        }
        Object load = Phone.waitFor("Load");
        assertEquals("2", Phone.get(load, "LEVEL"));
        assertEquals("2", Phone.record("Level"));
        assertEquals(100, Phone.score());
    }

    @Test
    public void withTheGearDownOnlyUpWorks() throws Exception
    {
        Phone.start("Skip_Logo: true");
        final Object game = Phone.play();
        int x = Phone.number(game, "X");
        Phone.press(Phone.UP);
        // Climbing lowers Y, so below 200 the taxi is in the air with the gear still down.
        Phone.waitUntil("climb", () -> Phone.number(game, "Y") < 200);
        Phone.press(Phone.RIGHT);
        Thread.sleep(200);
        assertEquals(x, Phone.number(game, "X"));
        Phone.release(Phone.RIGHT);
        // Fire raises the gear, after which Right moves the taxi more than one 16-pixel cell.
        Phone.tap(Phone.FIRE);
        assertFalse((Boolean) Phone.get(game, "MyGear"));
        Phone.press(Phone.RIGHT);
        Phone.waitUntil("flight to the right", () -> Phone.number(game, "X") > x + 16);
    }

    @Test
    public void onlyThePadAskedForTakesThePassenger() throws Exception
    {
        Phone.start("Skip_Logo: true");
        final Object game = Phone.play();
        int pickup = Phone.number(game, "P");
        Phone.pickUp(game);
        // Pads are numbered 0 to 2, so this picks the pad that is neither pickup nor destination:
        // pickup 0 and destination 2 give pad 1.
        Phone.flyTo(game, Phone.padX(game, 3 - pickup - Phone.number(game, "D")));
        Thread.sleep(200);
        assertEquals(1, Phone.number(game, "Num"));
        assertEquals(0, Phone.number(game, "Z"));
        assertEquals(0, Phone.score());
    }
}
