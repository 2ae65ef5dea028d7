/*
 * Checks that the level screen starts the game on the stored level's map, and that a map that is
 * too small shows MAP ERROR and ends the game.
 */
package Game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class LoadTest
{
    @After
    public void stop() throws Exception
    {
        Phone.stop();
    }

    @Test
    public void theLevelScreenLoadsTheStoredLevelsMapAndStartsIt() throws Exception
    {
        Phone.start("Skip_Logo: true");
        assertEquals("2", Phone.get(Phone.load("2"), "LEVEL"));
        Object game = Phone.waitFor("Game_2");
        // Level 2's map is 22 columns by 24 rows, and X follows padX: 18 * 16 + 6 = 294.
        assertEquals(22, Phone.number(game, "Col"));
        assertEquals(24, Phone.number(game, "Row"));
        // Level 2 has pad 1 in cell 18 of its last line.
        assertEquals(18 * 16 + 6, Phone.number(game, "X"));
    }

    @Test
    public void aMapUnder20By15ShowsMapErrorAndEndsTheGame() throws Exception
    {
        // Replacing Levels with 3 lets level 3's map, under 20 by 15, be loaded.
        Phone.start("Skip_Logo: true", "Levels: 3");
        final Object load = Phone.load("3");
        Phone.waitUntil("MAP ERROR", () -> Phone.number(load, "Faza") == 4);
        Phone.waitUntil("the game to end", () -> !Phone.running());
    }
}
