package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A region drawn as DCharacter draws a turned sprite part, under a clip, on a scaled canvas. */
@RunWith(GameRunner.class)
public class GraphicsTest {
    @Test
    public void turnedRegionLandsAtSpritePointInsideReplacedClip() {
        // A 5x4 image whose 3x2 region at (1, 1) has a colour of its own in each pixel.
        Bitmap img = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888);
        for (int u = 0; u < 3; u++)
            for (int v = 0; v < 2; v++) img.setPixel(1 + u, 1 + v, 0xFF000000 | (u + 1) * 0x400000 | (v + 1) * 0x60);
        Bitmap screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screen);
        Paint p = new Paint();
        p.setFilterBitmap(false); // whole scaled pixels, no blending at their edges
        Graphics g = new Graphics(c, p);
        c.scale(2, 2); // as MainCanvas.run: the canvas is scaled after the Graphics is made
        int saves = c.getSaveCount();

        // DCharacter with transform 5 (ROT90) at sprite point (10, 5) moves x back by the height:
        // the region turns clockwise into the 2x3 box left of the point, x 8..9, y 5..7.
        g.setClip(0, 0, 9, 20);
        g.drawRegion(img, 1, 1, 3, 2, 5, 10 - 2, 5, 20);
        assertEquals(img.getPixel(1, 2), screen.getPixel(16, 10)); // region (0,1) at (8,5)
        assertEquals(img.getPixel(3, 2), screen.getPixel(17, 15)); // region (2,1) at (8,7)
        assertEquals(0, screen.getPixel(18, 10));                  // x 9 is outside the clip

        g.setClip(0, 0, 1280, 720); // replaces the narrow clip
        g.drawRegion(img, 1, 1, 3, 2, 5, 10 - 2, 5, 20);
        assertEquals(img.getPixel(1, 1), screen.getPixel(19, 11)); // region (0,0) at (9,5)
        assertEquals(img.getPixel(3, 1), screen.getPixel(18, 14)); // region (2,0) at (9,7)
        assertEquals(0, screen.getPixel(20, 10));                  // nothing right of the point
        assertEquals(0, screen.getPixel(18, 16));                  // nor below the box
        assertEquals(saves, c.getSaveCount());
    }
}
