/*
 * Shows the about screen: the title, vendor, version, a date read from a bundled text file, the
 * best score from the "Score" record store, and a two-step "Reset Game" option. Each paint draws
 * the whole screen and then moves a black cover. The cover first slides away to reveal the screen.
 * After a key selects the title, it slides back in before the display is handed to a new Menu.
 * Keys are ignored while either slide runs, and confirming the reset rewrites the first record of
 * the "Level" store to "1". Because paint calls repaint at its end, the animation keeps running.
 */
package Game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Info extends Canvas implements Runnable 
{
	private String vendor = Java2ME.midlet.getAppProperty("MIDlet-Vendor");
	private String version = Java2ME.midlet.getAppProperty("MIDlet-Version");

	private String stringScore;
	/**
	 * Best score parsed from record 1 of the "Score" store; it stays 0 if the store cannot be
	 * read.
	 */
	private int Score;

	/**
	 * Line pitch for the text rows, set to the large font's height minus 2; row n is drawn at y =
	 * 5 + Z * n.
	 */
	private int Z;
	/**
	 * Highlighted item: 0 is the title, 1 is "Reset Game", 2 is the confirm prompt with "No"
	 * highlighted, and 3 is the prompt with "Yes" highlighted.
	 */
	private int Num;

	/**
	 * Left edge of the black cover; 0 means the whole screen is covered.
	 */
	private int My_X;

	private boolean start;
	private boolean back;
	private boolean keyListener;

	private byte[] Date = new byte[10];

	private Font MyFont_1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_LARGE);
	private Font MyFont_2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC | Font.STYLE_UNDERLINED, Font.SIZE_LARGE);
	private Font MyFont_3 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
	private Font MyFont_4 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC | Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
	
    public Info()
    {
    	try
    	{
    		RecordStore record = RecordStore.openRecordStore("Score", true);
    		RecordEnumeration re = record.enumerateRecords(null, null, false);

    		re.rebuild();
    		// Record IDs start at 1, so this reads the first record, which startApp seeds with the
    		// digits "0" when the store is empty.
    		stringScore = new String(record.getRecord(1)); 
    		Score = Integer.parseInt(stringScore);

    		record.closeRecordStore();
    	} catch (RecordStoreException rse) { }
    	
    	Thread thread = new Thread();
    	thread.start();
    	
    	My_X = 0;
    	start = true;
    	
    	Z = MyFont_1.getHeight() - 2;
    	
    	// Caps the shown score at eight digits, so 123456789 is shown as 99999999.
    	if (Score > 99999999)
    	{
    		Score = 99999999;
    	}
    }

    protected void paint(Graphics g)
    {
    	g.setColor(0, 0, 0);
    	g.fillRect(0, 0, Java2ME.W, Java2ME.H);
        
        g.setColor(0, 0xff, 0);
        g.setFont(Java2ME.font);
        g.drawString("Moon Taxi", Java2ME.W / 2, 5, Graphics.TOP | Graphics.HCENTER);

        // The last bytes of Help.txt hold the build date
        InputStream inputStream = this.getClass().getResourceAsStream("/Help.txt");
		try
		{
			// Skips to the last ten bytes: with 250 bytes available it skips 240 and then reads
			// bytes 240 to 249 into Date.
			inputStream.skip(inputStream.available() - Date.length);
			inputStream.read(Date, 0, Date.length);
			inputStream.close();
		} catch (IOException ioe) { }
		String MyDate = new String(Date);
		g.setFont(MyFont_3);
		g.drawString("@uthor " + vendor, 3, 5 + Z * 2, Graphics.TOP | Graphics.LEFT);
		g.drawString("Version " + version, 3, 5 + Z * 3, Graphics.TOP | Graphics.LEFT);
		g.drawString(MyDate, 3, 5 + Z * 4, Graphics.TOP | Graphics.LEFT);
		g.drawString("Made in Ukraine", 3, 5 + Z * 5, Graphics.TOP | Graphics.LEFT);

		g.drawString("Best Score: " + Integer.toString(Score),
				3, 5 + Z * 7, Graphics.TOP | Graphics.LEFT);
		
		g.drawString("Reset Game", 3, Java2ME.H - 7,
				Graphics.BASELINE | Graphics.LEFT);

        // Each state redraws the highlighted item over its plain copy in an underlined font. In
        // states 2 and 3, "Yes" sits left of "No", offset by the width of "No" plus two spaces.
        if (Num == 0)
        {
        	g.setFont(MyFont_2);
        	g.drawString("Moon Taxi", Java2ME.W / 2, 5, Graphics.TOP | Graphics.HCENTER);
        }
        
        if (Num == 1)
        {
        	g.setFont(MyFont_4);
        	g.drawString("Reset Game", 3, Java2ME.H - 7, Graphics.BASELINE | Graphics.LEFT);
        }
        
        if (Num == 2)
        {
        	g.setFont(MyFont_4);
        	g.drawString("Reset Game", 3, Java2ME.H - 7, Graphics.BASELINE | Graphics.LEFT);
        	g.drawString("No", Java2ME.W - 1 - 7, Java2ME.H - 7, Graphics.BASELINE | Graphics.RIGHT);
        	g.setFont(MyFont_3);
        	g.drawString("Yes", Java2ME.W - 1 - 7 - MyFont_4.stringWidth("No  "), Java2ME.H - 7, Graphics.BASELINE | Graphics.RIGHT);
        }
        
        if (Num == 3)
        {
        	g.setFont(MyFont_4);
        	g.drawString("Reset Game", 3, Java2ME.H - 7, Graphics.BASELINE | Graphics.LEFT);
        	g.setFont(MyFont_3);
        	g.drawString("No", Java2ME.W - 1 - 7, Java2ME.H - 7, Graphics.BASELINE | Graphics.RIGHT);
        	g.setFont(MyFont_4);
        	g.drawString("Yes", Java2ME.W - 1 - 7 - MyFont_4.stringWidth("No  "), Java2ME.H - 7, Graphics.BASELINE | Graphics.RIGHT);
        }
        
    	g.setColor(0);
    	// The black cover starts at x=My_X and is wider than the screen by 10, so it covers
    	// everything right of My_X.
    	g.fillRect(My_X, 0, Java2ME.W + 10, Java2ME.H);
    	
    	// During the reveal the cover moves 3 pixels left per frame. Once My_X <= -W - 20, its
    	// right edge is off screen, so it is parked at W + 20 and keys are enabled.
    	if (start)
        {
        	keyListener = false;
        	My_X -= 3;
        }
    	
    	if (My_X <= -Java2ME.W - 20 && start)
    	{
    		My_X = Java2ME.W + 20;
        	start = false;
        	keyListener = true;
    	}
        
        if (back)
        {
        	keyListener = false;
        	My_X -= 3;
        }
        
        // During the closing slide the cover runs from W + 20 until it reaches 0 and covers the
        // screen. Only then is a Menu built with back set, so the Menu starts covered and reveals
        // itself; clearing Java2ME.info drops this screen.
        if (My_X <= 0 && back)
        {
        	back = false;
        	Java2ME.menu = new Menu(true);
        	Java2ME.menu.setFullScreenMode(true);
        	Java2ME.display.setCurrent(Java2ME.menu);
        	Java2ME.info = null;
        }
        
        try
        {
			Thread.sleep(1);
		} catch (InterruptedException ie) { }
        
        repaint();
    }
    
    /**
     * Resets level progress by overwriting record 1 of the "Level" store with the single byte of
     * "1". Store errors are swallowed, so the reset can fail without notice.
     */
    public void StoreReset()
    {
    	try
    	{
			RecordStore store = RecordStore.openRecordStore("Level", true);
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			store.setRecord(1, Integer.toString(1).getBytes(), 0, 1);

			re.rebuild();
			store.closeRecordStore();
		} catch (RecordStoreException rse) { }
    }

    protected void keyPressed(int key)
    {
        if (keyListener)
        {
            // Key -5 acts like 5 (confirm), -3 like 4 (No to Yes), -4 like 6 (Yes to No), and -1
            // and -2 like 2 and 8 (title and Reset Game). In the confirm states (Num 2 or 3), 2
            // and 8 are ignored.
            switch(key)
            {
                case KEY_NUM5:
                	// On Reset Game, confirm opens the prompt on No; on No it closes back to Reset
                	// Game; on Yes it resets and returns to the title; on the title it starts the
                	// closing slide.
                	if (Num == 1)
                	{
                		Num = 2;
                	} else
                	if (Num == 2)
                	{
                		Num = 1;
                	} else
                	if (Num == 3)
                	{
                		Num = 0;
                		StoreReset();
                	} else
                	if (Num == 0)
                	{
                		back = true;
                	}
                break;
                case KEY_NUM4:
                	if (Num == 2)
                	{
                		Num = 3;
                	}
                break;
                case KEY_NUM6:
                	if (Num == 3)
                	{
                		Num = 2;
                	}
                break;
                case KEY_NUM2:
                	if (Num < 2)
                	{
                		Num = 0;
                	}
                break;
                case KEY_NUM8:
                	if (Num < 2)
                	{
                		Num = 1;
                	}
                break;
                case -5:
                	if (Num == 1)
                	{
                		Num = 2;
                	} else
                	if (Num == 2)
                	{
                		Num = 1;
                	} else
                	if (Num == 3)
                	{
                		Num = 0;
                		StoreReset();
                	} else
                	if (Num == 0)
                	{
                		back = true;
                	}
                break;
                case -3:
                	if (Num == 2)
                	{
                		Num = 3;
                	}
                break;
                case -4:
                	if (Num == 3)
                	{
                		Num = 2;
                	}
                break;
                case -1:
                	if (Num < 2)
                	{
                		Num = 0;
                	}
                break;
                case -2:
                	if (Num < 2)
                	{
                		Num = 1;
                	}
                break;
            }
        }
    }

	public void run() { }
}
