/*
 * Checks that a hero story longer than one page shows only its first page. The test launches the
 * game, gives the first hero a long intro and opens the story screen. It then screenshots the
 * screen and counts bright red pixels in the band where a tenth text row would fall. The first
 * page holds nine rows, so any light pixel there means a line from a later page was drawn.
 */
package android.tlcs.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.tlcs.data.HeroData;
import android.tlcs.data.XmlData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import host.GameHost;
import host.GameRunner;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The heroes' stories. */
@RunWith(GameRunner.class)
public class HeroStoryExplainTest {
    @Test
    public void aStoryLongerThanOnePageShowsNoLineOfALaterPageOnTheFirst() throws Exception {
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        // The hero table is read here so that element 0 exists before its intro is replaced.
        XmlData.readHeroXML();
        ((HeroData) XmlData.heroData.elementAt(0)).setIntro("一二三四五六七八九十甲乙丙丁戊己庚辛壬癸子丑寅卯辰巳午未申酉戌亥春夏秋冬东南西北金木水火");
        MainCanvas.mc.process_set(MainCanvas.SCREEN_HEROSTORYEXPLAIN);
        host.run(1500);
        // The screenshot is written to a temporary PNG and decoded back into a bitmap, so its
        // pixels can be read.
        Bitmap shot = BitmapFactory.decodeFile(host.screenshot(File.createTempFile("story", ".png")).getPath());
        int light = 0; // the tenth row, below the nine that the first page holds
        // The band is 160 × 28 px, x 720 to 879 and y 440 to 467; a red channel above 200 counts
        // as drawn text.
        for (int x = 720; x < 880; x++)
            for (int y = 440; y < 468; y++)
                if (Color.red(shot.getPixel(x, y)) > 200) light++;
        assertEquals(0, light);
        host.finish();
        // Runs after finish, following the readHeroXML at the start and the intro change made to
        // its first row.
        XmlData.removeHeroData();
    }
}
