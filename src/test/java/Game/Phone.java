package Game;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's Headless phone and works it as a player does: keys in, the
 * current screen and the record stores out. The game's classes live in MicroEmulator's own class
 * loader, so its screens are read by reflection.
 */
final class Phone
{
    /**
     * Arrow and fire key codes as handed to the emulator's keyPressed and keyReleased.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    /**
     * Milliseconds each waitUntil allows before it fails the test.
     */
    private static final long LIMIT = 20000;

    /**
     * Starts the game with the descriptor, each "Key: value" given replacing that property. The
     * test classes folder adds the test maps.
     */
    static void start(String... properties) throws Exception
    {
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        BufferedReader in = new BufferedReader(new FileReader("src/main/jad/moon-taxi.jad"));
        for (String line; (line = in.readLine()) != null; )
        {
            for (String property : properties)
            {
                // The key is matched with its colon, so "Level:" is not matched by "Levels: 3".
                // Where several properties match, the last one wins.
                if (property.startsWith(line.substring(0, line.indexOf(':') + 1))) line = property;
            }
            out.write(line + "\n");
        }
        in.close();
        out.close();
        // Taken before the start, so the wait cannot pass on a MIDlet left over from an earlier
        // test.
        final MIDlet before = MIDletBridge.getCurrentMIDlet();
        // The test classes folder is on the game's class path so that it finds the test maps.
        Headless.main(new String[] { "--appclasspath", "target/classes" + File.pathSeparator + "target/test-classes", "Game.Java2ME", "--propertiesjad", jad.getPath() });
        waitUntil("the game to start", () -> MIDletBridge.getCurrentMIDlet() != before && running());
    }

    static boolean running()
    {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        return midlet != null && midlet.getClass().getName().equals("Game.Java2ME");
    }

    static void stop() throws Exception
    {
        // Only a running game is destroyed, as some tests end with the game already gone.
        if (running()) MIDletBridge.getMIDletAccess().destroyApp(true);
    }

    static Object screen()
    {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Null until the game has shown a screen.
        return display == null ? null : display.getCurrent();
    }

    static String screenName()
    {
        Object screen = screen();
        // Gives "none" for no screen, so waits and failure messages never compare or print a null.
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }

    /** Waits for the named screen and returns it. */
    static Object waitFor(final String name) throws Exception
    {
        waitUntil("screen " + name, () -> screenName().equals(name));
        return screen();
    }

    static void waitUntil(String what, BooleanSupplier condition) throws Exception
    {
        long end = System.currentTimeMillis() + LIMIT;
        while (!condition.getAsBoolean())
        {
            // The message names the screen on show, which is usually what went wrong.
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + what + " (screen " + screenName() + ")");
            // Polls every 2 ms, so a screen shown for a shorter time can be missed.
            Thread.sleep(2);
        }
    }

    /** Waits until the screen takes keys: its keyListener is on. */
    static Object waitForKeys(String name) throws Exception
    {
        final Object screen = waitFor(name);
        // Keys sent before keyListener is on are not acted on, so key-driven tests wait for it.
        waitUntil(name + " taking keys", () -> (Boolean) get(screen, "keyListener"));
        return screen;
    }

    static void press(int key)
    {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
    }

    static void release(int key)
    {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
    }

    static void tap(int key) throws Exception
    {
        press(key);
        // The pauses let the game's loop see the key held and then let go.
        Thread.sleep(20);
        release(key);
        Thread.sleep(20);
    }

    static Object get(Object object, String name)
    {
        try
        {
            // A Class is read as a static field, which takes null in place of an instance.
            Class<?> type = object instanceof Class ? (Class<?>) object : object.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object instanceof Class ? null : object);
        } catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    static int number(Object object, String name)
    {
        // Goes through Number so that a field of any whole number type reads as an int.
        return ((Number) get(object, name)).intValue();
    }

    /** Java2ME.Score, the score of the running game. */
    static int score()
    {
        // Score is a static field of the MIDlet class.
        return number(MIDletBridge.getCurrentMIDlet().getClass(), "Score");
    }

    static String record(String store)
    {
        try
        {
            // With false the store must already exist.
            RecordStore records = RecordStore.openRecordStore(store, false);
            String value = new String(records.getRecord(1));
            // Closed again so that a test can delete the store afterwards.
            records.closeRecordStore();
            return value;
        } catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    static void setRecord(String store, String value) throws Exception
    {
        RecordStore records = RecordStore.openRecordStore(store, false);
        // length() is used as the byte count, so values must be single-byte text such as digits.
        records.setRecord(1, value.getBytes(), 0, value.length());
        records.closeRecordStore();
    }

    /** From the menu, fire on Game: the level screen, then the game once it takes keys. */
    static Object play() throws Exception
    {
        waitForKeys("Menu");
        tap(FIRE);
        waitFor("Load");
        // Game_2 is the class name of the playing screen.
        return waitForKeys("Game_2");
    }

    /** From the menu, with level stored: fire on Game opens the level screen. */
    static Object load(String level) throws Exception
    {
        waitForKeys("Menu");
        // Stored before Fire so that the level screen reads this level.
        setRecord("Level", level);
        tap(FIRE);
        return waitFor("Load");
    }

    /** The X at which the taxi stands on pad number pad (0 to 2). */
    static int padX(Object game, int pad)
    {
        // 16-pixel cells, plus 6 to stand on the pad. For cell 18: 18 * 16 + 6 = 294.
        return ((int[]) get(game, "sRow"))[pad] * 16 + 6;
    }

    /**
     * The autopilot: climbs to the top of the map, raises the gear, flies to x and lowers the gear,
     * still holding Up.
     */
    static void fly(final Object game, final int x) throws Exception
    {
        press(UP);
        // Y 0 is the top of the map.
        waitUntil("climb", () -> number(game, "Y") == 0);
        // Fire raises the gear, without which the taxi will not move sideways.
        tap(FIRE);
        // Within 3 pixels counts as arrived.
        while (Math.abs(x - number(game, "X")) > 3)
        {
            final int way = x > number(game, "X") ? 1 : -1;
            // Flying right reads the field named left, and the other way round.
            final String speed = way > 0 ? "left" : "right";
            int key = way > 0 ? RIGHT : LEFT;
            press(key);
            // Lets go once the distance left is what the taxi needs to stop, one pixel less a frame.
            waitUntil("flight", () -> {
                int v = Math.abs(number(game, speed));
                // The taxi loses one pixel of speed a frame, so it stops within v + (v-1) + ... +
                // 1. At speed 4 that is 10 pixels.
                return (x - number(game, "X")) * way <= v * (v + 1) / 2;
            });
            release(key);
            // A full stop is awaited before any correction in the other direction.
            waitUntil("stop", () -> number(game, "left") == 0 && number(game, "right") == 0);
        }
        // Up is still held, so the taxi hovers with the gear down until it is let go.
        tap(FIRE);
    }

    /** Lands by the passenger and waits until the taxi has taken them on. */
    static void pickUp(final Object game) throws Exception
    {
        flyTo(game, padX(game, number(game, "P")));
        // Num 1 means the passenger is aboard.
        waitUntil("pickup", () -> number(game, "Num") == 1);
    }

    /** Picks up the passenger and flies them to the pad that they ask for. */
    static void deliver(final Object game) throws Exception
    {
        // Z counts deliveries. The count is read first so that the wait knows the one to expect.
        final int done = number(game, "Z") + 1;
        pickUp(game);
        flyTo(game, padX(game, number(game, "D")));
        waitUntil("delivery", () -> number(game, "Z") == done);
    }

    /** Flies to x and drops until the taxi stands, or the game leaves the screen. */
    static void flyTo(final Object game, int x) throws Exception
    {
        fly(game, x);
        release(UP);
        // A crash also ends the wait, because the game then leaves the screen.
        waitUntil("landing", () -> screen() != game || (Boolean) get(game, "Collision_1") && number(game, "down") == 0);
    }
}
