/*
 * Main menu with a logo and the items Game, Info and Exit; keys 2 and 8 move the highlight and 5
 * chooses. Choosing Game or Info slides a black cover in from the right and, once it covers the
 * screen, shows Load or Info in its place. Built with back set, it starts covered and slides the
 * cover off to the left before keys work.
 */
package Game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu extends Canvas implements Runnable
{
    private Image Logo;

    private int Num;
    private int My_X;

    private boolean start;
    private boolean back;
    private boolean info;
    private boolean keyListener;

    private String[] Menu = { "Game", "Info", "Exit" };

    public Menu(boolean back)
    {
        this.back = back;

        // Each visit to the menu starts a new run with a score of 0.
        Java2ME.Score = 0;

        // Parks the cover just off the right edge, where a Game or Info choice slides it in from.
        My_X = (Java2ME.W + 10);

        Thread thread = new Thread();
        thread.start();

        try
        {
            if (Java2ME.W >= 240)
            {
                Logo = Image.createImage("/Images/Other/Start_1.png");
            }
            else
            {
                Logo = Image.createImage("/Images/Other/Start_2.png");
            }
            
        } catch (IOException ioe) { }

        keyListener = true;

        if (this.back)
        {
            My_X = 0;
            keyListener = false;
        }
    }

    public void paint(Graphics g)
    {
    	g.setColor(0, 0, 0);
    	g.fillRect(0, 0, Java2ME.W, Java2ME.H);
    	
    	// Centres the logo above the items: with H of 320 and a 20-pixel font, y = (320 - 20 - 40)
    	// / 2 = 130.
    	int y = (Java2ME.H - Java2ME.font.getHeight() - Java2ME.font.getHeight() * (Menu.length - 1)) / 2;
    	g.drawImage(Logo, Java2ME.W / 2, y, Graphics.HCENTER | Graphics.VCENTER);
    	
    	// keyPressed moves Num without bounds, and it is only clamped here, so it can briefly read
    	// -1 or 3 until the next frame.
    	if (Num < 0)
    	{
    		Num = 0;
    	}

    	if (Num > (Menu.length - 1))
    	{
    		Num = (Menu.length - 1);
    	}
    	
    	for (int z = 0; z < Menu.length; z++)
        {
    		g.setColor(0, 0xff, 0);

    		// Puts the last item's baseline at H - 7 and stacks the others one font height apart.
    		// With H of 320 and a 20-pixel font, the baselines are 273, 293 and 313.
    		int z2 = Java2ME.H - 7 + ((z * Java2ME.font.getHeight()) - (Menu.length - 1) * Java2ME.font.getHeight());
    		g.drawString(Menu[z], 3, z2, Graphics.BASELINE | Graphics.LEFT);

    		if (Num == z)
    		{
    			g.setColor(0xff, 0xff, 0x00);

    			g.drawString(Menu[z], 3, z2, Graphics.BASELINE | Graphics.LEFT);
    		}

        }

        g.setColor(0);
        g.fillRect(My_X, 0, Java2ME.W + 10, Java2ME.H);

        if (start)
        {
        	keyListener = false;
        	My_X -= 3;
        }

        if (My_X <= 0 && start)
        {
        	start = false;
        	Java2ME.load = new Load();
        	Java2ME.load.setFullScreenMode(true);
        	Java2ME.display.setCurrent(Java2ME.load);
        	Java2ME.menu = null;
        }

        if (info)
        {
        	keyListener = false;
        	My_X -= 3;
        }

        if (My_X <= 0 && info)
        {
        	info = false;
        	Java2ME.info = new Info();
        	Java2ME.info.setFullScreenMode(true);
        	Java2ME.display.setCurrent(Java2ME.info);        	
        	Java2ME.menu = null;
        }

        if (back)
        {
        	My_X -= 3;
        }

        // Once the cover has slid fully off the left, it is parked at W + 20 and keys are enabled.
        if (My_X <= -Java2ME.W - 20 && back)
        {
        	My_X = (Java2ME.W + 20);
        	back = false;
        	keyListener = true;
        }

    	try
    	{
    		Thread.sleep(5);
    	} catch (InterruptedException ie) { }

    	repaint();
    }
	
    protected void keyPressed(int key)
    {
    	if ((key == KEY_NUM5 || key == -5) && keyListener && Num == 0)
    	{
    		start = true;
    	}

    	if ((key == KEY_NUM5 || key == -5) && keyListener && Num == 1)
    	{
    		info = true;
    	}

    	if ((key == KEY_NUM5 || key == -5) && keyListener && Num == 2)
    	{
    		Java2ME.midlet.notifyDestroyed();
    	}

    	if ((key == KEY_NUM2 || key == -1) && keyListener)
    	{
    		Num--;
    	}

    	if ((key == KEY_NUM8 || key == -2) && keyListener)
    	{
    		Num++;
    	}
    }


	public void run() { }

}
