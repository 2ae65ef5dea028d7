/*
 * Splash screen: a logo slides from right to left across a white screen, one pixel per frame,
 * pausing three seconds when centred. A black cover then slides in at two pixels per frame, and
 * the Menu is shown in its revealing mode.
 */
package Game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Start extends Canvas implements Runnable
{
    private Image Logo;

    private int X;

    private int Faza;

    public Start()
    {
        Thread thread = new Thread();
        thread.start();

        try
        {
            Logo = Image.createImage("/Images/Other/Logo.png");
        } catch (IOException ioe) { }

        X = Java2ME.W + Logo.getWidth();
    }

    protected void paint(Graphics g)
    {
    	g.setColor(0xff, 0xff, 0xff);
    	g.fillRect(0, 0, Java2ME.W, Java2ME.H);

    	if (Faza == 0)
    	{
    		g.drawImage(Logo, X, Java2ME.H / 2, Graphics.VCENTER | Graphics.HCENTER);

    		// X drops by 1 from W plus the logo width, so it equals W / 2 exactly once and the
    		// pause happens once.
    		if (X == (Java2ME.W / 2))
    		{
    			try
    			{
					Thread.sleep(3000);
				} catch (InterruptedException ie) { }
    		}

    		if (X <= -Logo.getWidth())
    		{
    			Faza = 1;
    			X = Java2ME.W + 10;
    		}

    		X--;
    	}

    	if (Faza == 1)
    	{
    		g.setColor(0xff, 0xff, 0xff);
    		g.fillRect(0, 0, Java2ME.W, Java2ME.H);

    		g.setColor(0);
    		g.fillRect(X, 0, Java2ME.W + 10, Java2ME.H);

    		if (X <= 0)
    		{
    			Faza = 2;    			
    		}

    		X -= 2;
    	}

    	if (Faza == 2)
    	{
    		Java2ME.menu = new Menu(true);
    		Java2ME.menu.setFullScreenMode(true);
    		Java2ME.display.setCurrent(Java2ME.menu);
    		// Faza 3 matches no branch, so later paints only fill white and repaint.
    		Java2ME.start = null;
    		Faza = 3;
    	}

    	try
    	{
    		Thread.sleep(1);
    	} catch (InterruptedException ie) { }

    	repaint();
    }

    public void run() { }
}
