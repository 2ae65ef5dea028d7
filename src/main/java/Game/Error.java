/*
 * Serves as the first screen. The constructor records the full-screen size in Java2ME.W and
 * Java2ME.H for the other screens. The first paint switches to the menu when the Skip_Logo app
 * property is exactly "true", otherwise to the Start screen, and then drops Java2ME.error.
 */
package Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Error extends Canvas{
    private String SkipLogo;
    
    public Error() {
        setFullScreenMode(true);
        Java2ME.W = getWidth();
        Java2ME.H = getHeight();
        SkipLogo = Java2ME.midlet.getAppProperty("Skip_Logo");
    }
    
    protected void paint(Graphics g) {
        if("true".equals(SkipLogo)) {
            Java2ME.menu = new Menu(false);
            Java2ME.menu.setFullScreenMode(true);
            Java2ME.display.setCurrent(Java2ME.menu);
            Java2ME.error = null;
        } else {
            Java2ME.start = new Start();
            Java2ME.start.setFullScreenMode(true);
            Java2ME.display.setCurrent(Java2ME.start);
            Java2ME.error = null;
        } 
    }
}
