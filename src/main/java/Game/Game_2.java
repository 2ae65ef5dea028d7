/*
 * Runs one level of a taxi-landing game on a Canvas: a taxi sprite flies over a tiled map under
 * gravity, lands on three pads with its gear down, and carries passengers from one pad to another.
 * The game loop is paint itself: each call applies the key flags set by keyPressed and
 * keyReleased, moves and clamps the taxi and camera, reacts to collisions found on the previous
 * frame, draws, sleeps, then calls repaint. After three deliveries the stored level number is
 * raised and the screen fades to Load; a crash fades to GameOver.
 */
package Game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Game_2 extends Canvas implements Runnable 
{
	private LayerManager layerManager;
	private LayerManager backgroundLayers;
	/**
	 * x and y are the map scroll offsets, always clamped to zero or below; X and Y are the taxi's
	 * map position. Col is used as the map height in tiles and Row as its width, 16 pixels each.
	 * My_X is the left edge of the black fade overlay, and Sleep is the per-frame delay in
	 * milliseconds.
	 */
	private int x, y, X, Y, Col, Row, My_X, Sleep;
	private boolean fadeIn, fadeToLoad, fadeToGameOver, keyListener;
	private TiledLayer tiledLayer;
	private Sprite Taxi, Taxi_1, Taxi_2, Fire, Fire_1, Fire_2, Fires;
	private boolean Down, Up, Right, Left;
	private Sprite Gear, Gear_1, Gear_2;
	private boolean MyGear;
	private int[] sCol, sRow;
	/**
	 * Velocities in pixels per frame, truncated to int when added to X and Y: up stays in [-5,0],
	 * down in [0,9], left in [0,10] and right in [-10,0].
	 */
	private double up, left, right, down;
	private boolean Collision_1, Collision_2;
	private Image gearArea, taxiArea;
	/**
	 * S lets the level-up step run once, Vibra lets a crash vibrate once, and NotDeath turns off
	 * both crash checks.
	 */
	private boolean gear_1, gear_2, gear_3, A_1, A_2, A_3, S, Vibra, NotDeath;
	private Sprite Explosion, People;
	/**
	 * Q paces the passenger animation; P is the index of the pad where the passenger waits.
	 */
	private int Q, People_X[] = new int[3], People_Y[] = new int[3], P;
	/**
	 * Num is 1 while a passenger is aboard and D is the 0-based destination pad. W1 and W2 count
	 * frames since the pickup and drop-off messages, each shown while below 50. Z counts
	 * deliveries, and M is the 1-based pad of the last drop-off.
	 */
	private int Num, D, W1, W2, Z, M;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	
	public Game_2(int[][] MAP, int Col, int Row, int Type, int sCol[], int sRow[])
	{
		this.Col=Col;
		this.Row=Row;
		this.sCol=sCol;
		this.sRow=sRow;
		// If the property is missing or holds any other text, NotDeath keeps its default of false.
		if("false".equals(Java2ME.midlet.getAppProperty("Not_Death"))) NotDeath = false;
		if("true".equals(Java2ME.midlet.getAppProperty("Not_Death"))) NotDeath = true;
		fadeIn = true;
		MyGear = true;
		Vibra = true;
		S = true;
		W1 = 50;
		W2 = 50;
		M = 1;
		Thread thread = new Thread();
		thread.start();
		Java2ME.create=new Create();
		layerManager = new LayerManager();
		backgroundLayers = Java2ME.create.CreateFon();
		tiledLayer = Java2ME.create.CreateMap(MAP, Col, Row, Type);
		x=0;
		// The camera starts scrolled to the bottom of the map, e.g. Col=30 and H=320 give y =
		// -(480-320) = -160.
		y=16*Col-Java2ME.H;
		y*=-1;
		// The taxi starts on pad 0, two tiles above its row; sRow[0]=3 and sCol[0]=10 give X=54,
		// Y=131.
		X=sRow[0]*16+6;
		Y=(sCol[0]-2)*16+3;
		if(sRow[0] == 0) {X=50;y=0;}
		if(sCol[0] == 0) {Y=50;}
		for(int z=0; z<3; z++)
		{
			// Each passenger spot sits on its pad, one tile above the pad row.
			People_X[z]=(sRow[z]*16)+12;
			People_Y[z]=(sCol[z]-1)*16-9;
		}
		try {
				Image taxiImage = Image.createImage("/Images/Taxi/Taxi.png");
				Taxi_1=new Sprite(taxiImage);
				// Mirrored copies are used when the taxi faces left.
				Taxi_2=new Sprite(Image.createImage(taxiImage, 0, 0, taxiImage.getWidth(), taxiImage.getHeight(), Sprite.TRANS_MIRROR));
				
				Image fireImage = Image.createImage("/Images/Taxi/Fire_1.png");
				Fire_1=new Sprite(fireImage);
				Fire_2=new Sprite(Image.createImage(fireImage, 0, 0, fireImage.getWidth(), fireImage.getHeight(), Sprite.TRANS_MIRROR));
				
				Image firesImage = Image.createImage("/Images/Taxi/Fire_2.png");
				Fires=new Sprite(firesImage);
				
				People=new Sprite(Image.createImage("/Images/Other/People.png"), 7, 9);
				
				Explosion = new Sprite(Image.createImage("/Images/Taxi/Fire_0.png"), 21, 10);
				
				// These blank images serve only as collision rectangles: 4x4 for the pad contact
				// point and 64x16 for the landing zone.
				taxiArea = Image.createImage(4, 4);
				
				gearArea = Image.createImage(64, 16);
				Image gearImage = Image.createImage("/Images/Taxi/Gear.png");
				Gear_1=new Sprite(gearImage);
				Gear_2=new Sprite(Image.createImage(gearImage, 0, 0, gearImage.getWidth(), gearImage.getHeight(), Sprite.TRANS_MIRROR));
				
				taxiImage = null;
				fireImage = null;
				firesImage = null;
				gearImage = null;
		} catch(IOException ioe) {}
		Taxi=Taxi_1;
		Fire=Fire_1;
		Gear=Gear_1;
		// setPeople needs layerManager, People and M set first.
		setPeople();
	}
	
	protected void paint(Graphics g)
	{
		// Z reaches 3 after the third delivery. Record 1 of the Level store holds the level as
		// decimal text; the new value is written with length 1 below 10 and 2 from 10, then the
		// fade to Load starts from the right edge.
		if(Z == 3 && S)
		{
			People.setPosition(-100, -100);
			try {
				RecordStore store = RecordStore.openRecordStore("Level", true);
				RecordEnumeration re = store.enumerateRecords(null, null, false);
				String stringLevel = new String(store.getRecord(1));
				int Level = Integer.parseInt(stringLevel);
				if((Level+1) < 10) store.setRecord(1, Integer.toString(Level+1).getBytes(),0,1);
				if((Level+1) >= 10) store.setRecord(1, Integer.toString(Level+1).getBytes(),0,2);
				re.rebuild();
				store.closeRecordStore();
				
				S = false;
				Java2ME.Score += 25;
				My_X=Java2ME.W+10;
				fadeToLoad=true;
				} catch(RecordStoreException rse) {}
		}
		// The camera only follows once the taxi is past the middle of the screen, and not near the
		// far edges of the map.
		if(Y > (Java2ME.H/2-Taxi.getHeight()/2)) y-=Math.abs(down);
		if(X > (Java2ME.W/2-Taxi.getWidth()/2)) x-=Math.abs(left);
		if(X < 16*Row-((Java2ME.W/2-Taxi.getWidth()/2)+Taxi.getWidth())) x+=Math.abs(right);
		if(Y < 16*Col-((Java2ME.H/2-Taxi.getHeight()/2)+Taxi.getHeight())) y+=Math.abs(up);
		// While falling, down grows by 0.1 each frame; releasing Up resets it to 1. Holding Up
		// sets Down false, so gravity acts whenever Up is not held.
		if(Down) down+=0.1;
		if(!Down) down=1;
		if(Right) left+=1;
		if(!Right) left-=1;
		if(Left) right-=1;
		if(!Left) right+=1;
		if(Up) {up-=1; Down=false;}
		if(!Up) {up+=1; Down=true;}
		if(down < 0) down=0;
		if(down > 9) down=9;
		if(up > 0) up=0;
		if(up < -5) up=-5;
		if(left < 0) left=0;
		if(left > 10) left=10;
		if(right > 0) right=0;
		if(right < -10) right=-10;
		// Each landing zone starts one tile left of and two tiles above its pad; touching one
		// resets the fall speed to 1.
		gear_1=Gear.collidesWith(gearArea, (sRow[0]-1)*16, (sCol[0]-2)*16, true);
		gear_2=Gear.collidesWith(gearArea, (sRow[1]-1)*16, (sCol[1]-2)*16, true);
		gear_3=Gear.collidesWith(gearArea, (sRow[2]-1)*16, (sCol[2]-2)*16, true);
		if(gear_1) down = 1;
		if(gear_2) down = 1;
		if(gear_3) down = 1;
		// A_1 to A_3 are true while the taxi covers the 4x4 contact point of that pad.
		A_1=Taxi.collidesWith(taxiArea, (sRow[0]*16+14), (sCol[0]*16-19), true);
		A_2=Taxi.collidesWith(taxiArea, (sRow[1]*16+14), (sCol[1]*16-19), true);
		A_3=Taxi.collidesWith(taxiArea, (sRow[2]*16+14), (sCol[2]*16-19), true);
		// Collision_1 comes from the previous frame. Touching ground with gear down at down of 2.6
		// or less stops the taxi; faster is a crash. Starting from 1, roughly sixteen frames of
		// unbroken fall pass that limit.
		if(Collision_1 && MyGear && down <= 2.6) 
		{
			down=0;
		}
		if(Collision_1 && MyGear && down > 2.6 && !NotDeath) 
		{
			down=0;
			Taxi.setPosition(X, Y-5);
			layerManager.remove(Taxi);
			Taxi = Explosion;
			MyGear=false;
			keyListener=false;
			if(Vibra) {Java2ME.display.vibrate(300); Vibra=false;}
			// The overlay restarts at the right edge only if the fade-in already slid it off
			// screen.
			if(My_X <=-Java2ME.W) My_X=Java2ME.W+10;
			fadeToGameOver=true;
		}
		// Any contact between the taxi body and the map is a crash, whatever the speed.
		if(Collision_2 && !NotDeath) 
		{
			up=0;
			down=0;
			left=0;
			right=0;
			Up=false;
			Down=false;
			Left=false;
			Right=false;
			MyGear=false;
			layerManager.remove(Taxi);
			Taxi = Explosion;
			keyListener=false;
			if(Vibra) {Java2ME.display.vibrate(300); Vibra=false;}
			if(My_X <=-Java2ME.W) My_X=Java2ME.W+10;
			fadeToGameOver=true;
		}
		Y+=(int)down;
		Y+=(int)up;
		X+=(int)left;
		X+=(int)right;

		g.setColor(0x000000);
		g.fillRect(0, 0, Java2ME.W, Java2ME.H);
		g.setColor(0x00FF00);
		g.setFont(font);
		
		// Facing sprites are swapped and the side flame is placed behind the taxi.
		if(Right) 
		{
			layerManager.remove(Taxi);
			layerManager.remove(Fire);
			layerManager.remove(Gear);
			Taxi = Taxi_1;
			Fire = Fire_1;
			Gear = Gear_1;
			Fire.setPosition(X-Fire.getWidth(), Y+2);
			layerManager.append(Fire);
		}
		if(Left) 
		{
			layerManager.remove(Taxi);
			layerManager.remove(Fire);
			layerManager.remove(Gear);
			Taxi = Taxi_2;
			Fire = Fire_2;
			Gear = Gear_2;
			Fire.setPosition(X+(Taxi.getWidth()), Y+2);
			layerManager.append(Fire);
		}
		
		if(Taxi == Taxi_1) Fires.setPosition(X+5, Y+Taxi.getHeight());
		if(Taxi == Taxi_2) Fires.setPosition(X+4, Y+Taxi.getHeight());

		if(!Right && !Left) { layerManager.remove(Fire);}

		// Camera and taxi are clamped to the map, so the map must be at least one screen in each
		// direction.
		if(x > 0) x=0;
		if(x < -1*((16*Row)-Java2ME.W)) x=-1*((16*Row)-Java2ME.W);
		if(y > 0) y=0;
		if(y < -1*((16*Col)-Java2ME.H)) y=-1*((16*Col)-Java2ME.H);
		if(X < 0) X=0;
		if(Y < 0) Y=0;
		if(X > 16*Row-Taxi.getWidth()) X=16*Row-Taxi.getWidth();
		if(Y > 16*Col-Taxi.getHeight()) Y=16*Col-Taxi.getHeight();
		
		// At a map edge or the top, the flame sprites are placed again from the clamped position.
		if(X >= 16*Row-Taxi.getWidth())  { Fire.setPosition(16*Row-Taxi.getWidth()-Fire.getWidth(), Y + 2); if(Taxi == Taxi_1) Fires.setPosition(X+5, Y+Taxi.getHeight()); if(Taxi == Taxi_2) Fires.setPosition(X+4, Y+Taxi.getHeight()); }
		if(X <= 0) { Fire.setPosition(Taxi.getWidth(), Y + 2); if(Taxi == Taxi_1) Fires.setPosition(X+5, Y+Taxi.getHeight()); if(Taxi == Taxi_2) Fires.setPosition(X+4, Y+Taxi.getHeight()); }
		if(Taxi == Taxi_1 && Y <= 0) { Fires.setPosition(X+5, Taxi.getHeight()); Fire.setPosition(X-Fire.getWidth(), Y + 2); }
		if(Taxi == Taxi_2 && Y <= 0) { Fires.setPosition(X+4, Taxi.getHeight()); Fire.setPosition(X+Taxi.getWidth(), Y + 2); }
		
		Taxi.setPosition(X, Y);
		if(Taxi == Taxi_1) Gear.setPosition(X+2, Y+Taxi.getHeight());
		if(Taxi == Taxi_2) Gear.setPosition(X+1, Y+Taxi.getHeight());
		Taxi.nextFrame();
		// Layers are appended every frame in the same order, so the tiled map, appended last, is
		// drawn behind everything.
		layerManager.append(People);
		layerManager.append(Taxi);
		if(MyGear) layerManager.append(Gear);
		if(!MyGear) layerManager.remove(Gear);
		if(Up) layerManager.append(Fires); if(!Up) layerManager.remove(Fires);
		layerManager.append(tiledLayer);
		// The background scrolls at one fifth of the map's offset.
		backgroundLayers.paint(g, x/5, y/5);
		layerManager.paint(g, x, y);
		
		// A pickup needs the taxi to touch the passenger while on any pad with gear down; the
		// passenger is hidden and a destination other than P is drawn.
		if(Taxi.collidesWith(People, true) && (A_1 || A_2 || A_3) && MyGear) 
		{
			Num=1;
			People.setPosition(-100, -100);
			setDestination();
			W1=0;
		}
		// D is 0-based, so D+1 is matched against the pad number. Setting M keeps the next
		// passenger off this pad.
		if(A_1 && Num == 1 && D+1 == 1 && MyGear) { Num=0; M=1; setPeople(); Z++; W2=0; Java2ME.Score += 25;}
		if(A_2 && Num == 1 && D+1 == 2 && MyGear) { Num=0; M=2; setPeople(); Z++; W2=0; Java2ME.Score += 25;}
		if(A_3 && Num == 1 && D+1 == 3 && MyGear) { Num=0; M=3; setPeople(); Z++; W2=0; Java2ME.Score += 25;}
		// W1 starts at 50, so no message shows until the first pickup.
		if(W1 < 50)
		{
			String str = "Pad " + String.valueOf(D+1) + " " + "Please";
			int T = Java2ME.H/4;
			if(Java2ME.W < 240) T = Java2ME.H/4 - 2;
			g.setColor(0x000000);
			g.fillRoundRect(Java2ME.W/2 - font.stringWidth(str)/2 - 3, T, font.stringWidth(str) + 5, font.getHeight() + 2, 5, 5);
			g.setColor(0xFFFFFF);
			g.drawRoundRect(Java2ME.W/2-font.stringWidth(str)/2-3, T, font.stringWidth(str) + 5, font.getHeight()+1, 5, 5);
			g.setColor(0x00FF00);
			g.drawString(str, Java2ME.W/2, Java2ME.H/4, Graphics.HCENTER|Graphics.TOP);
		}
		if(W2 < 50)
		{
			String str = "Thank you";
			int T = Java2ME.H/4;
			if(Java2ME.W < 240) T = Java2ME.H/4-2;
			g.setColor(0x000000);
			g.fillRoundRect(Java2ME.W/2-font.stringWidth(str)/2-3, T, font.stringWidth(str)+5, font.getHeight()+2, 5, 5);
			g.setColor(0xFFFFFF);
			g.drawRoundRect(Java2ME.W/2-font.stringWidth(str)/2-3, T, font.stringWidth(str)+5, font.getHeight()+1, 5, 5);
			g.setColor(0x00FF00);
			g.drawString(str, Java2ME.W/2, Java2ME.H/4, Graphics.HCENTER|Graphics.TOP);
		}
		// The overlay slides left 3 pixels a frame with a 1 ms delay; once it passes -W-20, keys
		// are enabled and the delay becomes 10 ms.
		if(fadeIn)
		{
			Sleep = 1;
			g.setColor(0x000000);
			g.fillRect(My_X, 0, Java2ME.W+10, Java2ME.H);
			if(My_X <= -Java2ME.W-20) {My_X=-Java2ME.W-20; fadeIn=false; Sleep=10; keyListener=true;}
			My_X-=3;
		}
		if(fadeToLoad)
		{
			keyListener=false;
			Sleep = 1;
			g.setColor(0x000000);
			g.fillRect(My_X, 0, Java2ME.W+10, Java2ME.H);
			// When the overlay covers the whole screen the Load screen replaces this one.
			if(My_X <= 0) {My_X=0; fadeToLoad=false; Java2ME.load=new Load(); Java2ME.load.setFullScreenMode(true); Java2ME.display.setCurrent(Java2ME.load); Java2ME.game=null;}
			My_X-=3;
		}
		if(fadeToGameOver)
		{
			keyListener=false;
			Sleep = 1;
			g.setColor(0x000000);
			g.fillRect(My_X, 0, Java2ME.W+10, Java2ME.H);
			if(My_X <= 0) {My_X=0; Java2ME.game_over=new GameOver(); Java2ME.game_over.setFullScreenMode(true); Java2ME.display.setCurrent(Java2ME.game_over); Java2ME.game=null;}
			My_X-=3;
		}
		// Collisions are tested after drawing and used on the next frame.
		Collision_1=Gear.collidesWith(tiledLayer, false);
		Collision_2=Taxi.collidesWith(tiledLayer, false);
		
		// The passenger advances one animation frame every 20 frames.
		if(Q > 20) Q = 1;
		if(Q == 1) People.nextFrame();
		Q++;
		W1++;
		W2++;
		try { Thread.sleep(Sleep); } catch(InterruptedException ie) {}
		repaint(); 
	}
	
	// Device key codes: -1 up, -3 left, -4 right, -5 fire/select
	public void keyPressed(int key)
	{
		// Keys are ignored during fades and after a crash. Sideways thrust works only with the
		// gear up, and the gear toggles only when not thrusting sideways; with the gear down, keys
		// 1 and 3 give only upward thrust.
		if(keyListener)
		{
			switch(key)
			{
				case Canvas.KEY_NUM1: if(!MyGear) { Up=true; Left=true; break; } Up=true;
					break;
				case Canvas.KEY_NUM3: if(!MyGear) { Up=true; Right=true; break; } Up=true;
					break;	
				case Canvas.KEY_NUM5: if(!Left && !Right) { MyGear=!MyGear; }
					break;
				case Canvas.KEY_NUM2: Up=true;
					break;
				case Canvas.KEY_NUM4: if(!MyGear) { Left=true; }
					break;
				case Canvas.KEY_NUM6: if(!MyGear) { Right=true; }
					break;
				case -1: Up=true;
					break;
				case -5: if(!Left && !Right) { MyGear=!MyGear; }
					break;
				case -3: if(!MyGear) { Left=true; }
					break;
				case -4: if(!MyGear) { Right=true; }
					break;	 		
			}
		}
	}
	
	/**
	 * Releases clear the same flags; the gear has no release case because it toggles on press.
	 */
	public void keyReleased(int key)
	{
		if(keyListener)
		{
			switch(key)
			{
				case Canvas.KEY_NUM1: Up=false; Left=false;
					break;
				case Canvas.KEY_NUM3: Up=false; Right=false;
					break;
				case Canvas.KEY_NUM2: Up=false;
					break;
				case Canvas.KEY_NUM4: Left=false;
					break;
				case Canvas.KEY_NUM6: Right=false;
					break;
				case -1: Up=false;
					break;
				case -3: Left=false;
					break;
				case -4: Right=false;
					break;	 		
			}
		}
	}
	
	public void run()
	{
		
	}
	
	/**
	 * Picks a random pad for the next passenger that differs from the last drop-off pad, retrying
	 * until MyRandom returns such a value.
	 */
	private void setPeople()
	{
		boolean found = false;
		while (!found) 
		{
			int p = Java2ME.create.MyRandom(0, 2);
			if(p != M-1) {found=true; P=p;}
		}
		layerManager.remove(People);
		People.setPosition(People_X[P], People_Y[P]);
		layerManager.append(People);
	}
	
	/**
	 * Picks a destination that differs from the pickup pad P, retrying the same way.
	 */
	private void setDestination()
	{
		boolean found = false;
		while (!found) 
		{
			int d = Java2ME.create.MyRandom(0, 2);
			if(d != P) {found=true; D=d;}
		}
	}
}
