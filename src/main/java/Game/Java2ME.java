/*
 * Entry point that keeps the display, every screen, the viewport size, the run score and the
 * shared font in static fields used by the canvases. On start it makes sure the "Score" store has
 * a first record of "0" and the "Level" store has one of "1", then shows the Error screen.
 */
package Game;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Java2ME extends MIDlet
{
    
    //Objects
    static MIDlet midlet;
    static Display display;

    //Screens
    static Error error;
    static Menu menu;
    static Info info;
    static Game_2 game;
    static Load load;
    static Create create;
    static Start start;
    static GameOver game_over;

    //Game Info Of A Viewport
    static int W;
    /**
     * Screen width and height (W and H) that each canvas in these files fills and lays out
     * against.
     */
    static int H;

    //Game Settings
    static int Score;
    
    //Game Font
    static Font font;

    public Java2ME()
    {
    	midlet = this;
        display = Display.getDisplay(midlet);
        
        error = new Error();
        
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_LARGE);
    }

    public void startApp()
    {
    	// Record counts for the two stores. They stay 0 if opening fails, which also leads to the
    	// seeding below.
    	int Num_1 = 0, Num_2 = 0;
    	
    	try
    	{
			RecordStore record = RecordStore.openRecordStore("Score", true);
			Num_1 = record.getNumRecords();
			record.closeRecordStore();
		} catch (RecordStoreException rse) { }
    	
    	try
    	{
			RecordStore record = RecordStore.openRecordStore("Level", true);
			Num_2 = record.getNumRecords();
			record.closeRecordStore();
		} catch (RecordStoreException rse) { }

    	if (Num_1 == 0)
    	{
    		try
    		{
    			RecordStore record = RecordStore.openRecordStore("Score", true);
    			// Writes the one byte of "0" so that Info can find record 1 holding a parsable
    			// best score.
    			record.addRecord(Integer.toString(0).getBytes(), 0, 1);

    			RecordEnumeration re = record.enumerateRecords(null, null, false);
    			re.rebuild();

    			record.closeRecordStore();
    		} catch (RecordStoreException rse) { }
    	}
    	
    	if (Num_2 == 0)
    	{
    		try
    		{
    			RecordStore record = RecordStore.openRecordStore("Level", true);
    			// Seeds the saved level with "1", which Load reads to choose the first map.
    			record.addRecord(Integer.toString(1).getBytes(), 0, 1);

    			RecordEnumeration re = record.enumerateRecords(null, null, false);
    			re.rebuild();

    			record.closeRecordStore();
    		} catch (RecordStoreException rse) { }
    	}
        
        // Sets light 0 to level 100 through the device-control API before the first screen is
        // shown.
        DeviceControl.setLights(0, 100);
        error.setFullScreenMode(true);
        display.setCurrent(error);
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }
    
}
