/*
 * Opens every asset file the game names through the game's own loaders: ImageCreat.createImage for
 * images, ResManager.getDAnimat for .role animations and the AssetManager's openFd for sounds.
 * Each failure is added to missing, and one assertion at the end reports them all together. A
 * second test draws the digit strip and a framed box through Tools onto an off-screen 1280×720
 * bitmap and checks pixels. setUp places an activity in TLCSActivity.DEFAULT_ACTIVITY before each
 * test, and tearDown clears it.
 */
package android.tlcs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.tlcs.animat.DAnimat;
import android.tlcs.animat.ResManager;
import android.tlcs.data.BattleData;
import android.tlcs.main.TLCSActivity;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import host.GameRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Every file the code names opens through the game's own loaders, and the cut images draw through Tools. */
@RunWith(GameRunner.class)
public class AssetsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> missing = new ArrayList<String>();

    @Before
    public void setUp() {
        // ResManager opens every asset through this activity's AssetManager.
        TLCSActivity.DEFAULT_ACTIVITY = Robolectric.buildActivity(TLCSActivity.class).get();
    }

    @After
    public void tearDown() {
        // Cleared so that no later test sees this activity through the static field.
        TLCSActivity.DEFAULT_ACTIVITY = null;
    }

    @Test
    public void everyNamedFileLoads() throws Exception {
        // Each space-separated name is put between the prefix and the suffix, so "/load/load" with
        // "0" and ".png" opens /load/load0.png.
        images("/logo/", ".jpg", "logo1 logo2");
        images("/load/load", ".png", "0 1 2");
        images("/sound/", ".png", "wwww wwww1 bk_on 12 11 sui1 sui2 tt fui4 jia jian");
        images("/servermenu/", ".png", "644f0 644f3 644f4 644f5 fz1 fz2 fz3 fz4 fz5 fz6 fz7 fz8");
        // Scenes 8 and 24 come in parts: i = 8 opens changjing8_1, 8_2 and 8_3, and every other i
        // opens changjing plus its number.
        for (int i = 1; i <= 25; i++)
            images("/serveropeningshow/changjing", ".png", i == 8 ? "8_1 8_2 8_3" : i == 24 ? "24_1 24_2" : "" + i);
        images("/serveropeningshow/", ".png", "emochengbao644");
        images("/maincity/", ".png", "city zzz level u2_2 u1_1 u1_2 u3_1 u3_2 zi_67");
        images("/maincity/u_", ".png", "4 5 6 7 8 9 10 11 12 13 14 15 17 18 19 20 21 23 24 25 26 27");
        images("/", ".png", "tsjy zi_137 biaoti_24");
        images("/headfont/b", ".png", "1 2 3 7 8 9 11 12 13 14 19 20 21");
        for (int i = 0; i <= 28; i++)
            images("/gui/u_", ".png", "" + i);
        images("/gui/", ".png", "u_29 u_30 u_31 u_32 u_32b u_36 u_39 u_44 u_47 u_48 u_49 u_52 u_53 u_scene ui_137 ui_138");
        for (int c = 1; c <= 5; c++)
            images("/gui/k" + c + "_", ".png", "1 2 3 4");
        for (int i = 2; i <= 24; i++)
            images("/font/zi_", ".png", "" + i);
        images("/font/zi_", ".png", "29 30 31 32 33 34 35 36 37 38 39 41 43 44 45 46 48 50 51 52 53 54 55 56 61 63 64 65 66 67 68 73 77 82");
        images("/font/", ".png", "u_54 u_136");
        images("/common/", ".png", "num1 num3 num4 num5 num6 nei7 nei8 gang shanbi");
        for (int i = 0; i <= 14; i++)
            images("/common/guan", ".png", "" + i);
        images("/battle/", ".png", "VS xuetiao1280 xue1280 huiheshu xue0 xue1 nu0 nu1 7jian jbz jj0 jj1 jj2 jj3 jj4"
                + " fftb_zysp ffjn_lxzp ffjn_xysyc ffjn_tszg huangfeimuyuan jireshamo heianzhaozhe binfengshanmai shengyuan");
        images("/skillname/p", ".png", "1 2");
        for (int i = 1; i <= 25; i++)
            images("/skillname/ji", ".png", "" + i);
        // Ids are padded to two digits, so id 7 opens /face_l/t_07_1.png and /face_r/t_07.png.
        for (int id = 1; id <= 18; id++) {
            String nn = (id < 10 ? "0" : "") + id;
            images("/face_l/t_", "_1.png", nn);
            images("/face_r/t_", ".png", nn);
        }
        for (int i = 1; i <= 24; i++)
            images("/item/daoju", ".png", "" + i);
        images("/item/", ".png", "u_57");
        images("/equip/", ".png", "zhuangbei bubingduanjian bowenjian pojiajian shuangyizhijian lieyanzhijian shenglizhijian"
                + " aruisizhijian huimuduanzhang shouguzhang xiangshufazhang shanmuzhigun zhongrushizhang shuijingzhizhang"
                + " luojishenzhang jinjisuojia yinlinxiongjia jingangbanjia gedezhanjia taijinduanjia nijinzhongjia"
                + " yanusizhikai muma yanggao xionglu manniu zhanma dujiaoshou jueshishenshou");
        for (int i = 2; i <= 11; i++)
            images("/map/g_", ".png", "" + i);
        images("/map/", "_ditu.png", "mudi shamo zhaose bing shenyuan");
        images("/map/buff/", ".png", "zou10 zou14 zou15");
        images("/role/enemy/", ".png", "yi_1 yi_2 yi_3");

        // .role files with the number of actions the code asks for (setDire index + 1)
        roles(1, 1, "shu_1 sword1 guankajiantou chuzhenjian_1280 upup xuankuang");
        roles(1, 2, "caidanchilun_1280 funv_1280 gou_1280 laotou_1280 mao_1280 changbaoqizhi_1280 jinjichang_1280"
                + " jiuguan_1280 luzi_1280 shenmiwu_1280");
        roles(1, 3, "mizhibaoxiang");
        roles(1, 4, "chenbaonv_1280 gezi_644");
        // Each hero animation must have at least 14 actions.
        for (String hero : BattleData.PNG_hero)
            roles(2, 14, hero);
        for (String skill : BattleData.PNG_Skill) {
            // Each skill has two files: the one ending in 1 needs 2 actions and the one ending in
            // 2 needs 1.
            roles(4, 2, skill + "1");
            roles(4, 1, skill + "2");
        }
        roles(4, 2, "shan1");
        roles(4, 1, "thunder_1 longxue sanyecao xingg_1 jinu tianshizhiguang jueduifangyu1_z kuchujueze1_z"
                + " linghunjiasuo1_z yuansuyinji1_z weishe1_z");
        for (String enemy : BattleData.PNG_enemy)
            roles(5, 8, enemy + "_1280");
        // Type 1 has 19 files and types 2 to 5 have 16; the name is the type followed by a
        // two-digit index, so type 3 with i = 5 gives 305.role.
        for (int type = 1; type <= 5; type++)
            for (int i = 1; i <= (type == 1 ? 19 : 16); i++)
                roles(6, 1, type + (i < 10 ? "0" : "") + i);
        roles(6, 7, "sezi");
        roles(7, 1, "zhende_1 fuleiya_1 yanuxi_1 tangjikede_1 kaisa_1 arunsi_1 meiling_1 bosaidong_1 luoji_1 lilisi_1"
                + " atala_1 suoluomen_1 puluomi_1 qiubite_1 luyi_1 yadianna_1 pujing_1 yasewang_1");

        // SoundPool and MediaPlayer open these with openFd, which needs them stored uncompressed
        for (String s : ("ui maincity1 maincity2 opening map1 map2 map3 battle focus collect levelup win lose dead atk"
                + " skill1 skill2 skill3 skill4 skill5 skill6 skill7 skill8 skill9 skill10 skill11 skill12 skill13"
                + " skill14 skill15 skill16 skill17 skill18 skill19 skill20 skill21 skill22 skill23 skill24 skill25").split(" ")) {
            try {
                // The descriptor is closed at once; any exception, including a missing file,
                // records the path.
                TLCSActivity.DEFAULT_ACTIVITY.getAssets().openFd("sound/" + s + ".ogg").close();
            } catch (Exception e) {
                missing.add("sound/" + s + ".ogg");
            }
        }
        // Comparing against an empty list makes a failure print every missing path, not just the
        // first.
        assertEquals("missing or unreadable", new ArrayList<String>(), missing);
    }

    @Test
    public void digitStripAndNineCellFrameDrawThroughTools() {
        // A new ARGB_8888 bitmap starts all zero, so any nonzero pixel below was put there by
        // drawing.
        Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Graphics g = new Graphics(new Canvas(screen), new Paint());
        Bitmap num = ImageCreat.createImage("/common/num1.png");
        // Draws the digit 8 at the origin.
        Tools.drawNum(g, num, 8, 0, 0, 0);
        boolean digit = false;
        // The check takes a tenth of the strip's width as one glyph, and looks for any drawn pixel
        // inside that first cell.
        for (int x = 0; x < num.getWidth() / 10; x++)
            for (int y = 0; y < num.getHeight(); y++)
                digit |= screen.getPixel(x, y) != 0;
        assertTrue("glyph 8 shows in the first cell", digit);
        Tools.drawSquares(g, ImageCreat.createImage("/sound/sui1.png"), 500, 450, 390, 135);
        // The two pixels fit the call read as a 500 × 450 box at 390, 135: one sits just inside
        // the top-left corner and the other at (390 + 500 − 1, 135 + 450 − 1).
        assertTrue("frame corner drawn", screen.getPixel(391, 136) != 0 && screen.getPixel(889, 584) != 0);
    }

    private void images(String prefix, String suffix, String names) {
        for (String n : names.split(" ")) {
            try {
                Bitmap b = ImageCreat.createImage(prefix + n + suffix);
                // Either a null bitmap or one with zero width counts as a missing file.
                if (b == null || b.getWidth() == 0)
                    missing.add(prefix + n + suffix);
            } catch (RuntimeException e) {
                // A loader that throws instead of returning null is recorded too, so one bad file
                // does not stop the sweep.
                missing.add(prefix + n + suffix);
            }
        }
    }

    private void roles(int nType, int actions, String names) {
        for (String n : names.split(" ")) {
            // The path is the name between a leading / and .role; the animation fails if it is
            // null or has fewer actions than asked.
            DAnimat a = ResManager.getDAnimat("/" + n + ".role", nType);
            if (a == null || a.action.length < actions)
                missing.add(nType + ":" + n + ".role");
        }
    }
}
