/*
 * Builds the game's graphics layers: a tiled level map from a 2D cell array, and a background
 * scene of a sun, scattered stars and a tiled backdrop gathered into a LayerManager. Both methods
 * store their TiledLayer in the shared tl field, so each call replaces the layer from the one
 * before. Random placements come from MyRandom, which draws on one Random for the object's whole
 * lifetime.
 */
package Game;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class Create {
    /**
     * Holds the layer most recently built by CreateMap or CreateFon; both overwrite it.
     */
    private TiledLayer tl;
    private int X, Y; // X, Y - это положение солнца на экране
    private Random random = new Random();
    /**
     * minXValues, maxXValues, minYValues and maxYValues are parallel: entry z bounds the random
     * position of star sprite z+5, so star 0 lands with x in 225..335 and y in 275..335.
     */
    private int[] minXValues = { 225, 230, 280, 40, 305, 25, 170, 425, 160, 370, 150, 355, 315, 25, 115, 20, 425, 350, 125, 210, 170, 30, 280, 430, 335, 310, 290, 435, 440, 270, 190, 100, 15, 105, 350, 50, 210, 125, 390, 10, 20, 470, 425, 225, 105 };
    private int[] maxXValues = { 335, 270, 405, 130, 400, 100, 205, 480, 205, 425, 225, 395, 355, 130, 150, 105, 490, 445, 175, 275, 255, 150, 350, 500, 415, 415, 400, 490, 500, 340, 315, 205, 100, 215, 415, 175, 315, 270, 440, 140, 40, 500, 500, 305, 180 };
    private int[] minYValues = { 275, 160, 350, 480, 90, 85, 130, 75, 275, 415, 15, 230, 450, 415, 285, 210, 15, 270, 60, 450, 305, 15, 150, 240, 445, 5, 525, 425, 150, 210, 10, 440, 330, 210, 140, 150, 90, 300, 340, 540, 140, 300, 515, 415, 375 };
    // Это координаты звезд на экране
    private int[] maxYValues = { 335, 260, 430, 525, 155, 130, 220, 120, 570, 480, 50, 240, 490, 450, 315, 325, 190, 335, 150, 540, 350, 120, 230, 290, 540, 80, 570, 490, 230, 265, 75, 490, 400, 265, 215, 200, 140, 400, 390, 575, 225, 405, 565, 480, 420 };
    
    /* Это метод для создания уровня */  
    public TiledLayer CreateMap(int[][] MAP, int Col, int Row, int Type) {
        Image image = null;
        
        /* Тип - это тип фона */
        
        try {
            // Type picks the backdrop image Fon_<Type>.png; a failed load is swallowed and leaves
            // image null.
            image = Image.createImage("/Images/Fon/Fon_" + Integer.toString(Type) + ".png");
        } catch (IOException ioe) {}
        // TiledLayer takes columns before rows, so Row is the column count and Col the row count,
        // with 16x16 pixel tiles.
        tl = new TiledLayer(Row, Col, image, 16, 16);
        for(int z = 0; z < Row; z++) {
            for(int i = 0; i < Col; i++) {
                // setCell takes column then row, so MAP is indexed MAP[row][column].
                tl.setCell(z, i, MAP[i][z]);
            }
        }
        return tl;
    }
    // Это метод, создающий фон
    public LayerManager CreateFon() {
        Image image = null;
        // Slot 0 holds the sun image and slots 1..9 hold the star images.
        Image[] images = new Image[10];
        Sprite[] sprites = new Sprite[50];
        try {
            image = Image.createImage("/Images/Fon/Fon_0.png");
            for(int z = 0; z < 10; z++) {
                images[z] = null;
                images[z] = Image.createImage("/Images/Stars/Star_" + Integer.toString(z) + ".png");
            }
            // Fills sprites 5..49, five per star image: z/5 maps sprites 5..9 to image 1 and
            // 45..49 to image 9. Slots 0..4 are left null.
            for(int z = 5; z < 50; z += 5) {
                sprites[z] = new Sprite(images[z / 5]);
                sprites[z+1] = new Sprite(images[z / 5]);
                sprites[z+2] = new Sprite(images[z / 5]);
                sprites[z+3] = new Sprite(images[z / 5]);
                sprites[z+4] = new Sprite(images[z / 5]);
            }
        } catch (IOException ioe) {}
        // Every cell in row i gets tile i+1, so each row repeats one tile and the 36 rows step
        // through tiles 1 to 36.
        tl = new TiledLayer(32, 36, image, 16, 16); //Создает фоновый мир
        for(int z = 0; z < 32; z++) {
            for(int i = 0; i < 36; i++) {
                tl.setCell(z, i, i + 1);
            }
        }
        LayerManager lm = new LayerManager();
        // The sun's top-left corner is chosen with x in 5..375 and y in 40..370.
        X = MyRandom(5, 375);
        Y = MyRandom(40, 370);
        // The sun is one image placed four times as a 2x2 block, with copies rotated 90, 270 and
        // 180 degrees for the right, lower and diagonal quadrants.
        Sprite sun_1 = new Sprite(Image.createImage(images[0], 0, 0, images[0].getWidth(), images[0].getHeight(), Sprite.TRANS_NONE));
        Sprite sun_2 = new Sprite(Image.createImage(images[0], 0, 0, images[0].getWidth(), images[0].getHeight(), Sprite.TRANS_ROT90));
        Sprite sun_3 = new Sprite(Image.createImage(images[0], 0, 0, images[0].getWidth(), images[0].getHeight(), Sprite.TRANS_ROT270));
        Sprite sun_4 = new Sprite(Image.createImage(images[0], 0, 0, images[0].getWidth(), images[0].getHeight(), Sprite.TRANS_ROT180));
        sun_1.setPosition(X, Y);
        sun_2.setPosition(X + sun_2.getWidth(), Y);
        sun_3.setPosition(X, Y + sun_3.getHeight());
        sun_4.setPosition(X + sun_4.getWidth(), Y + sun_4.getHeight());
        // LayerManager paints the first-appended layer on top, so the sun covers the stars, and
        // the tiled backdrop, appended last, lies beneath everything.
        lm.append(sun_1);
        lm.append(sun_2);
        lm.append(sun_3);
        lm.append(sun_4);
        for(int z = 0; z < 45; z++) {
            sprites[z+5].setPosition(MyRandom(minXValues[z], maxXValues[z]), MyRandom(minYValues[z], maxYValues[z]));
            // Centers each star's reference pixel so transforms turn it about its middle.
            sprites[z+5].defineReferencePixel(sprites[z+5].getWidth() / 2, sprites[z+5].getHeight() / 2);
        }
        for(int z = 5; z < 50; z++) {
            lm.append(sprites[z]);
        }
        lm.append(tl);
        return lm;
    }
    
    /**
     * Returns a value in min..max inclusive; the unsigned shift drops the sign so the remainder is
     * never negative. One Random serves every call.
     */
    public int MyRandom(int min, int max) {
        /* min - минимум
           max - максимум */
        return min + ((random.nextInt() >>> 1) % (max + 1 - min));
    }
}
