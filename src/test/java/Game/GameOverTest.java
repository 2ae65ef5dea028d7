package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

public class GameOverTest
{
    /** A spot on level 1's ground away from every pad. */
    private static final int GROUND = 100;

    @After
    public void stop() throws Exception
    {
        Phone.stop();
    }

    @Test
    public void aCrashEndsTheGameKeepingTheBestScore() throws Exception
    {
        Phone.start("Skip_Logo: true");
        final Object game = Phone.play();
        // One delivery, which scores 25.
        Phone.deliver(game);
        // Gear up on the ground: the taxi drops onto it.
        Phone.tap(Phone.FIRE);
        final Object over = Phone.waitFor("GameOver");
        // 25 is kept because no higher score is stored.
        Phone.waitUntil("best score 25", () -> Phone.record("Score").equals("25"));
        // Fire is tapped only once the opening wipe has finished.
        Phone.waitUntil("the screen to open", () -> !(Boolean) Phone.get(over, "firstWipe"));
        Phone.tap(Phone.FIRE);
        Phone.waitFor("Menu");
    }

    @Test
    public void aHardLandingExplodesAndALowerScoreIsNotKept() throws Exception
    {
        Phone.start("Skip_Logo: true");
        Phone.waitForKeys("Menu");
        // Set higher than this game can score, so the new score must not replace it.
        Phone.setRecord("Score", "999");
        Object game = Phone.play();
        // Gear down over bare ground at the top of the map. Releasing Up drops the taxi from
        // there.
        Phone.fly(game, GROUND);
        Phone.release(Phone.UP);
        final Object over = Phone.waitFor("GameOver");
        Phone.waitUntil("the screen to open", () -> !(Boolean) Phone.get(over, "firstWipe"));
        assertEquals("999", Phone.record("Score"));
        Phone.tap(Phone.FIRE);
        Phone.waitFor("Menu");
        // Only a closed store can be deleted: the game over screen closes what it opens.
        RecordStore.deleteRecordStore("Score");
    }

    @Test
    public void notDeathSurvivesAHardLanding() throws Exception
    {
        Phone.start("Skip_Logo: true", "Not_Death: true");
        final Object game = Phone.play();
        Phone.fly(game, GROUND);
        Phone.release(Phone.UP);
        // The fall ends at the bottom of the map.
        Phone.waitUntil("the fall to end", () -> Phone.number(game, "Y") == 20 * 16 - 10);
        // Leaves time for an explosion or a game over screen to show up.
        Thread.sleep(200);
        assertEquals("Game_2", Phone.screenName());
        // Taxi must not have become the Explosion object.
        assertNotSame(Phone.get(game, "Explosion"), Phone.get(game, "Taxi"));
    }
}
