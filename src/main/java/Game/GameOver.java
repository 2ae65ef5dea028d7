/*
 * Shows the end-of-game picture and final score, saves a new high score and animates black wipes.
 * paint draws a frame, sleeps 1 ms and calls repaint, so it drives its own animation loop. A first
 * wipe slides a black panel off to the left to reveal the screen. Once it ends, any nonzero key
 * starts a second wipe sliding in from the right, and when it finishes the display switches to a
 * new Menu.
 */
package Game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameOver extends Canvas implements Runnable {
    private Image image;
    private boolean firstWipe, secondWipe;
    private int My_X;
    public GameOver() {
        Thread thread = new Thread();
        thread.start();
        firstWipe = true;
        try {
            // Screens at least 240 pixels wide use End_1, and narrower ones use End_2.
            if (Java2ME.W >= 240) {
                image = Image.createImage("/Images/Other/End_1.png");
            } else image = Image.createImage("/Images/Other/End_2.png");
        } catch (IOException ioe) {}
    }
    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, Java2ME.W, Java2ME.H);
        g.drawImage(image, Java2ME.W / 2, Java2ME.H / 3, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0x00FF00);
        g.setFont(Java2ME.font);
        g.drawString("Your Score: " + Integer.toString(Java2ME.Score), Java2ME.W / 2, (Java2ME.H / 2) + (Java2ME.H / 4), Graphics.HCENTER | Graphics.TOP);
        // Runs on every frame and reopens the record store each time.
        BestScore();
        if(firstWipe) {
            g.setColor(0x000000);
            // My_X starts at 0 and drops 3 per frame; with W at 240 the panel is off screen once
            // My_X reaches -261, then My_X becomes 250 and drops to 247, above W, which lets
            // keyPressed accept keys.
            g.fillRect(My_X, 0, Java2ME.W + 10, Java2ME.H);
            if(My_X <= -Java2ME.W - 20) {
                My_X = Java2ME.W + 10;
                firstWipe = false;
            }
            My_X -= 3;
        }
        if (secondWipe) {
            g.setColor(0x000000);
            g.fillRect(My_X, 0, Java2ME.W + 10, Java2ME.H);
            // The panel enters from the right until it covers the screen from x 0, then a new Menu
            // replaces this screen.
            if(My_X <= 0) {
                My_X = 0;
                secondWipe = false;
                Java2ME.menu = new Menu(true);
                Java2ME.menu.setFullScreenMode(true);
                Java2ME.display.setCurrent(Java2ME.menu);
                Java2ME.game_over = null;
            }
            My_X -= 3;
        }
        try {
            Thread.sleep(1);
        } catch (InterruptedException ie) {}
        this.repaint();
    }
    
    private void BestScore() {
        try {
            // Record 1 holds the best score as decimal text; if it is missing, the
            // RecordStoreException is swallowed and nothing is saved.
            RecordStore store = RecordStore.openRecordStore("Score", true);
            RecordEnumeration re = store.enumerateRecords(null, null, false);
            String stringScore = new String(store.getRecord(1));
            int Score = Integer.parseInt(stringScore);
            if (Java2ME.Score > Score) {
                store.setRecord(1, Integer.toString(Java2ME.Score).getBytes(), 0,
                        Integer.toString(Java2ME.Score).length());
                re.rebuild();
            }
            store.closeRecordStore();
        } catch (RecordStoreException rse) {}
    }
    
    public void keyPressed(int key) {
        // Ignores key code 0 and every key while My_X is below W, which covers the whole first
        // wipe.
        if (key == 0 || My_X < Java2ME.W);
        else secondWipe = true;
    }
    
    public void run() {}
}
