/*
 * Runs the transition into a level, or the ending once every level is done. The constructor reads
 * the saved level number and the "Levels" app property. Paint is then a phase machine in Faza: it
 * reveals a "Level n" caption, parses the map, and slides a black cover back in. It then either
 * starts Game_2 with the parsed data or shows MAP ERROR and exits. When the saved level exceeds
 * the count, it shows an ending image and score, resets the saved level to 1, and returns to the
 * Menu after a key. The phases are sequential ifs, so a phase set in one block runs in the same
 * paint call.
 */
package Game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Load extends Canvas implements Runnable
{
    private int Faza;
    /**
     * Left edge of the black cover. It starts at 0, so the first phase begins fully covered.
     */
    private int My_X;

    private int level;

    private int Col;
    private int Row;

    private int[] sCol;
    private int[] sRow;

    private int Type;

    private int[][] MAP;

    private String LEVEL;

    private int time;
    private int Levels;

    private Image image;

    /**
     * Set by any key on the ending screen to let the cover slide in.
     */
    private boolean Z;

    public Load()
    {
        Thread thread = new Thread();
        thread.start();

        try
        {
            // Uses the larger ending image on screens at least 240 pixels wide.
            if (Java2ME.W >= 240)
            {
                image = Image.createImage("/Images/Other/End_1.png");
            }
            else
            {
                image = Image.createImage("/Images/Other/End_2.png");
            }
        }
        catch (IOException ioe) {}

        StoreLoad();
    }

    private void StoreLoad()
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore("Level", true);
            RecordEnumeration re = store.enumerateRecords(null, null, false);

            re.rebuild();
            // The raw string is kept for the caption; level holds its parsed value and stays 0 if
            // the store cannot be read.
            LEVEL = new String(store.getRecord(1));

            level = Integer.parseInt(LEVEL);
            store.closeRecordStore();
        }
        catch (RecordStoreException rse) {}

        Levels = Integer.parseInt(Java2ME.midlet.getAppProperty("Levels"));

        // A level number past the count means every level was cleared, so the ending reveal in
        // phase 5 starts at once, for example with level 11 and Levels 10.
        if (level > Levels)
        {
            Faza = 5;
        }
    }

    protected void paint(Graphics g)
    {
        g.setFont(Java2ME.font);

        // Faza: 0 reveal, 1 load map, 2 cover, 3 start game, 4 map error, 5 ending reveal, 6
        // waiting for a key on the ending, 7 done once the next screen is set.
        if (Faza == 0)
        {
            g.setColor(0);
            g.fillRect(0, 0, Java2ME.W, Java2ME.H);

            g.setColor(0, 0xff, 0);
            g.drawString("Level " + LEVEL, Java2ME.W / 2, Java2ME.H / 2, Graphics.BASELINE | Graphics.HCENTER);

            g.setColor(0);
            g.fillRect(My_X, 0, Java2ME.W + 10, Java2ME.H);

            My_X -= 3;

            // The cover is fully off the left once its right edge, My_X + W + 10, is at most -10.
            // It is then parked just off the right edge for phase 2.
            if (My_X <= -Java2ME.W - 20)
            {
                My_X = Java2ME.W + 20;
                Faza = 1;
            }

            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException ie) {}
        }

        if (Faza == 1)
        {
            g.setColor(0);
            g.fillRect(0, 0, Java2ME.W, Java2ME.H);
            
            g.setColor(0, 0xff, 0);
            g.drawString("Level " + LEVEL, Java2ME.W / 2, Java2ME.H / 2, Graphics.BASELINE | Graphics.HCENTER);

            // The map is parsed inside paint, so the caption stays on screen while it loads, and
            // the 500 ms sleep keeps it there a moment longer.
            Map map = new Map(level);

            Col = map.getColumns();
            Row = map.getRows();
            
            sCol = map.getStartCol();
            sRow = map.getStartRow();
            
            Type = map.getType();

            MAP = map.getLevel();

            map = null;

            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException ie) {}

            Faza = 2;
        }
        
        if (Faza == 2)
        {
            g.setColor(0);
            g.fillRect(0, 0, Java2ME.W, Java2ME.H);
            
            g.setColor(0, 0xff, 0);
            g.drawString("Level " + LEVEL, Java2ME.W / 2, Java2ME.H / 2, Graphics.BASELINE | Graphics.HCENTER);

            g.setColor(0);
            g.fillRect(My_X, 0, Java2ME.W + 10, Java2ME.H);
            
            My_X -= 3;

            if (My_X <= 0)
            {
                // Only maps of at least 20 columns by 15 rows start. Smaller counts, including 0
                // when the header was not parsed, go to MAP ERROR.
                if (Col >= 20 && Row >= 15)
                {
                    My_X = 255;
                    Faza = 3;
                }
                else
                {
                    Faza = 4;
                }

            }

            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException ie) {}
        }

        if (Faza == 3)
        {
            Java2ME.game = new Game_2(MAP, Col, Row, Type, sCol, sRow);
            Java2ME.game.setFullScreenMode(true);
            Java2ME.display.setCurrent(Java2ME.game);
            // Clearing the static reference drops this screen. Faza 7 matches no branch, so later
            // paints only call repaint.
            Java2ME.load = null;
            Faza = 7;
        }
        
        if (Faza == 4)
        {
            g.setColor(0);
            g.fillRect(0, 0, Java2ME.W, Java2ME.H);

            g.setColor(0xff, 0x00, 0x00);
            g.setFont(Java2ME.font);
            g.drawString("MAP ERROR", Java2ME.W / 2, Java2ME.H / 2,
                    Graphics.BASELINE | Graphics.HCENTER);
            
            // Counts frames on the error screen. The MIDlet is destroyed on the paint where time
            // has reached 301, the 302nd frame of this phase.
            if (time > 300)
            {
                Java2ME.midlet.notifyDestroyed();
            }

            time++;
        }
        
        if (Faza == 5)
        {
            g.setColor(0);
            g.fillRect(0, 0, Java2ME.W, Java2ME.H);
            
            g.drawImage(image, Java2ME.W / 2, Java2ME.H / 3, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(0, 0xff, 0);
            g.setFont(Java2ME.font);
            g.drawString("Your Score: " + Integer.toString(Java2ME.Score), Java2ME.W / 2,
                    Java2ME.H / 2 + Java2ME.H / 4, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(0);
            g.fillRect(My_X, 0, Java2ME.W + 10, Java2ME.H);
            
            My_X -= 3;
            
            if (My_X <= -Java2ME.W - 20)
            {
                My_X = Java2ME.W + 20;
                Faza = 6;
            }
            
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException ie) {}
        }
        
        if (Faza == 6)
        {
            g.setColor(0);
            g.fillRect(0, 0, Java2ME.W, Java2ME.H);
            
            g.drawImage(image, Java2ME.W / 2, Java2ME.H / 3, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(0, 0xff, 0);
            g.setFont(Java2ME.font);
            g.drawString("Your Score: " + Integer.toString(Java2ME.Score), Java2ME.W / 2, Java2ME.H / 2 + Java2ME.H / 4,
                    Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(0);
            g.fillRect(My_X, 0, Java2ME.W + 10, Java2ME.H);

            // The cover stays parked off the right edge until a key sets Z, then closes at 3
            // pixels per frame.
            if (Z)
            {
                My_X -= 3;
            }
            
            if (My_X <= 0)
            {
                Java2ME.menu = new Menu(true);
                Java2ME.menu.setFullScreenMode(true);
                Java2ME.display.setCurrent(Java2ME.menu);
                Java2ME.load = null;
                Faza = 7;
            }
            
            // Runs on every frame of this phase, rewriting record 1 of "Level" to "1" so the next
            // game starts from level 1.
            try
            {
                RecordStore store = RecordStore.openRecordStore("Level", true);
			    RecordEnumeration re = store.enumerateRecords(null, null, false);
			    store.setRecord(1, Integer.toString(1).getBytes(), 0, 1);

			    re.rebuild();
			    store.closeRecordStore();
            }
            catch (RecordStoreException rse) {}
            
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException ie) {}
        }

        repaint();
    }
    
    public void keyPressed(int key)
    {
        // Keys only matter in phase 6, and a key code of 0 is ignored.
        if (Faza == 6 && key != 0)
        {
            Z = true;
        }
    }

    public void run() { }
}
