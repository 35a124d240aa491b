/*
 * Shows a modal message box: a frame built from eight edge and corner bitmaps, a wrapped text
 * block, and one or two buttons along the bottom edge. Callers configure it with setMessage, which
 * loads the button and frame bitmaps and resets the selection, then call show; draw paints only
 * while isShow is true. onTouch hit-tests against touchY, which drawButton records during drawing,
 * so touches are judged correctly only after at least one draw. keyDown moves focus between two
 * buttons and mirrors it into cmdId. close and free hide the box and recycle every bitmap, so
 * setMessage or init must run again before the box is shown and drawn.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.Father;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class ResultBox implements Father {
    public static final int TITLE_WIN = 0;
    public static final int TITLE_LOSE = 1;
    public static final int TITLE_NOTITLE = 2;
    public static final int TITLE_NORMAL = 3;

    public static final int BUTTONSTYLE_Y = 0;
    public static final int BUTTONSTYLE_YN = 1;
    public static final int BUTTONSTYLE_ZHENXING = 2;
    public static final int BUTTONSTYLE_NOBUTTON = -1;

    /**
     * Frame pieces from u_2.png to u_9.png. By where draw places them, 0–3 are the top-left,
     * top-right, bottom-left and bottom-right corners, 4 and 5 the top and bottom edges, and 6 and
     * 7 the left and right edges.
     */
    Bitmap[] image_u;
    Bitmap image_buttonBg;
    Bitmap[] image_button;
    public boolean isShow;
    int buttonStyle;
    int titleType;
    /**
     * Index of the focused button, where 0 is the left one; it is reset to 0 by initButton.
     */
    int buttonFocus;

    /**
     * Top y of the button row, written by drawButton and read by onTouch.
     */
    int touchY;
    /**
     * Caller-defined tag, stored and returned unchanged here and cleared to 0 by free.
     */
    int event;
    int fontColor;
    String content = "";
    String titleURL = "";
    /**
     * Index of the button chosen with the arrow keys; getCmdId returns it.
     */
    int cmdId;

    public ResultBox() {
        initData();
    }

    /**
     * A new array is allocated on each call, and slot i loads file u_(i+2), so slot 0 is u_2.png
     * and slot 7 is u_9.png.
     */
    private void initImage() {
        image_u = new Bitmap[8];
        for (int i = 0; i < 8; i++) {
            image_u[i] = ImageCreat.createImage("/gui/u_" + (i + 2) + ".png");
        }
    }

    @Override
    public void process_set(int value) {
    }

    @Override
    public void init() {
        // initButton switches on the current buttonStyle, which is 0 (single button) unless a
        // style was set before this call.
        initButton();
        initImage();
    }

    public void freeRes() {
        freeButton();
    }

    @Override
    public void initData() {

    }

    public void setTitle(String fontURL) {
        setTitleType(TITLE_NORMAL);
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    /**
     * buttonStyle must be assigned before initButton, which picks the images from it. This does
     * not set isShow, so show() is still needed.
     */
    public void setMessage(int titleType, int buttonStyle, String content, int fontColor) {

        this.titleType = titleType;
        this.content = content;
        this.fontColor = fontColor;
        this.buttonStyle = buttonStyle;
        initButton();
        initImage();
        cmdId = 0;
    }

    /**
     * Styles YN and ZHENXING load two labels and style Y loads one; all three share the u_14
     * background. No case matches BUTTONSTYLE_NOBUTTON, so that style loads nothing here.
     */
    private void initButton() {
        buttonFocus = 0;
        switch (buttonStyle) {
            case BUTTONSTYLE_Y:
                image_button = new Bitmap[1];
                image_button[0] = ImageCreat.createImage("/font/zi_2.png");
                image_buttonBg = ImageCreat.createImage("/gui/u_14.png");
                break;
            case BUTTONSTYLE_YN:
                image_button = new Bitmap[2];
                image_button[0] = ImageCreat.createImage("/font/zi_55.png");
                image_button[1] = ImageCreat.createImage("/font/zi_56.png");
                image_buttonBg = ImageCreat.createImage("/gui/u_14.png");
                break;
            case BUTTONSTYLE_ZHENXING:
                image_button = new Bitmap[2];
                image_button[0] = ImageCreat.createImage("/font/zi_50.png");
                image_button[1] = ImageCreat.createImage("/font/zi_51.png");
                image_buttonBg = ImageCreat.createImage("/gui/u_14.png");
                break;
        }
    }

    /**
     * Each bitmap is recycled and its reference nulled, and the null checks let this run again
     * harmlessly.
     */
    private void freeButton() {
        if (image_buttonBg != null) {
            image_buttonBg.recycle();
            image_buttonBg = null;
        }
        if (image_u != null) {
            for (int i = 0; i < image_u.length; i++) {
                if (image_u[i] != null) {
                    image_u[i].recycle();
                    image_u[i] = null;
                }
            }
            image_u = null;
        }
        if (image_button != null) {
            for (int i = 0; i < image_button.length; i++) {
                if (image_button[i] != null) {
                    image_button[i].recycle();
                    image_button[i] = null;
                }
            }
            image_button = null;
        }
    }

    @Override
    public void free() {
        // Clearing the flag first stops draw from touching the bitmaps that are recycled below.
        isShow = false;
        titleURL = null;
        event = 0;
        cmdId = 0;
        freeButton();
    }

    @Override
    public void draw(Graphics g) {
        // The default box is 1000 by 450 with its top-left corner at (160, 150).
        draw(g, 160, 150, 1000, 450);
    }

    public void draw(Graphics g, int x, int y, int w, int h) {
        if (isShow) {
            // The fill is inset 30 px on every side so the frame pieces cover its edges; for w =
            // 1000 the fill is 940 wide.
            g.setColor(0x284C62);
            g.fillRect(x + 30, y + 30, w - 60, h - 60);
            // The edge strips sit 22 px inside the outer rectangle.
            int offW = 22;
            int offH = 22;
            // The clip limits the top edge to the span between the two top corners. The edge image
            // is drawn at the left end, centred on the screen rather than on the box, and at the
            // right end, and the clip trims the overlaps.
            g.setClip(x + image_u[0].getWidth(), y + offH, w - image_u[0].getWidth() - image_u[1].getWidth(),
                    image_u[4].getHeight());
            g.drawImage(image_u[4], x + image_u[0].getWidth(), y + offH, 0);
            g.drawImage(image_u[4], Bit.SCREEN_WIDTH / 2 - image_u[4].getWidth() / 2, y + offH, 0);
            g.drawImage(image_u[4],
                    x + w - image_u[1].getWidth() - image_u[4].getWidth(), y + offH, 0);
            // The bottom edge is handled the same way, with its strip raised 22 px from the bottom
            // of the rectangle.
            g.setClip(x + image_u[0].getWidth(), y - offH + h - image_u[5].getHeight(), w
                    - image_u[0].getWidth() - image_u[1].getWidth(), image_u[5].getHeight());
            g.drawImage(image_u[5], x + image_u[0].getWidth(), y - offH + h - image_u[5].getHeight(), 0);
            g.drawImage(image_u[5], Bit.SCREEN_WIDTH / 2 - image_u[5].getWidth() / 2
                    , y - offH + h - image_u[5].getHeight(), 0);
            g.drawImage(image_u[5], x + w - image_u[5].getWidth() - image_u[1].getWidth(), y - offH + h
                    - image_u[5].getHeight(), 0);
            // The left edge is clipped to the height between the corners and drawn twice, once
            // aligned to the top and once to the bottom, so it closes the gap only when two copies
            // span it.
            g.setClip(x + offW, y + image_u[0].getHeight(), image_u[6].getWidth(),
                    h - image_u[0].getHeight() - image_u[1].getHeight());
            g.drawImage(image_u[6], x + offW, y + image_u[0].getHeight(), 0);
            g.drawImage(image_u[6], x + offW, y + h - image_u[0].getHeight() - image_u[6].getHeight(), 0);
            // The right edge mirrors the left edge, inset 22 px from the right side.
            g.setClip(x - offW + w - image_u[7].getWidth(), y + image_u[0].getHeight(),
                    image_u[7].getWidth(), h - image_u[0].getHeight() - image_u[1].getHeight());
            g.drawImage(image_u[7], x - offW + w - image_u[7].getWidth(), y + image_u[0].getHeight(), 0);
            g.drawImage(image_u[7], x - offW + w - image_u[7].getWidth(), y + h - image_u[0].getHeight()
                    - image_u[7].getHeight(), 0);
            // The clip is reset to the full screen so the corners, buttons and text are not
            // trimmed by the last edge clip.
            g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
            g.drawImage(image_u[0], x, y, 0);
            g.drawImage(image_u[1], x + w - image_u[1].getWidth(), y, 0);
            g.drawImage(image_u[2], x, y + h - image_u[2].getHeight(), 0);
            g.drawImage(image_u[3], x + w - image_u[3].getWidth(), y + h - image_u[3].getHeight(), 0);
            drawButton(g, x, y, w, h);
            drawString(g, x, y, w);
        }
    }

    private void drawString(Graphics g, int x, int y, int w) {

        // The text starts 140 px right of and 100 px below the box origin and wraps at w - 250,
        // which is 750 px for the default width of 1000.
        Tools.drawMultiString(g, content, x + 140, y + 100, fontColor, w - 250, 0, Tools.FontMediumBold);
    }

    /**
     * Buttons rest on the bottom of the rectangle, and each label is centred inside its
     * background. One button is centred on the screen. With two buttons, C as the screen centre
     * and a 200 px background, the left button spans C-250 to C-50 and the right one C+50 to
     * C+250.
     */
    private void drawButton(Graphics g, int x, int y, int w, int h) {
        if (image_button != null) {
            for (int i = 0; i < image_button.length; i++) {
                if (image_button.length == 1) {
                    g.drawImage(image_buttonBg, (Bit.SCREEN_WIDTH - image_buttonBg.getWidth()) / 2,
                            y + h - image_buttonBg.getHeight(), 0);
                    g.drawImage(
                            image_button[i],
                            (Bit.SCREEN_WIDTH - image_buttonBg.getWidth()) / 2
                                    + (image_buttonBg.getWidth() - image_button[i].getWidth()) / 2,
                            y + h - image_buttonBg.getHeight()
                                    + (image_buttonBg.getHeight() - image_button[i].getHeight()) / 2, 0);
                    touchY = y + h - image_buttonBg.getHeight();
                } else if (image_button.length == 2) {
                    if (i == 0) {
                        g.drawImage(image_buttonBg, Bit.SCREEN_WIDTH / 2 - image_buttonBg.getWidth() - 50,
                                y + h - image_buttonBg.getHeight(), 0);
                        g.drawImage(
                                image_button[i],
                                Bit.SCREEN_WIDTH / 2 - image_buttonBg.getWidth()
                                        - 50
                                        + (image_buttonBg.getWidth() - image_button[i].getWidth()) / 2,
                                y + h - image_buttonBg.getHeight()
                                        + (image_buttonBg.getHeight() - image_button[i].getHeight()) / 2, 0);
                    } else {
                        g.drawImage(image_buttonBg, Bit.SCREEN_WIDTH / 2 + 50, y + h - image_buttonBg.getHeight(), 0);
                        g.drawImage(
                                image_button[i],
                                Bit.SCREEN_WIDTH / 2 + 50
                                        + (image_buttonBg.getWidth() - image_button[i].getWidth()) / 2,
                                y + h - image_buttonBg.getHeight()
                                        + (image_buttonBg.getHeight() - image_button[i].getHeight()) / 2, 0);
                    }
                    touchY = y + h - image_buttonBg.getHeight();
                }
            }

        }
    }

    /**
     * side chooses which button of a pair is tested, 0 for the left and 1 for the right, and a
     * single button ignores it. All bounds are strict and match drawButton. A hit plays sound 0
     * and returns true, but it changes neither cmdId nor visibility.
     */
    public boolean onTouch(int side, int x, int y) {

        // touchY comes from the last draw and stays 0 until one has run.
        if (image_buttonBg != null && y > touchY && y < touchY + image_buttonBg.getHeight()) {
            if (image_button.length == 1) {
                if (x > (Bit.SCREEN_WIDTH - image_buttonBg.getWidth()) / 2
                        && x < (Bit.SCREEN_WIDTH + image_buttonBg.getWidth()) / 2) {
                    MainCanvas.mc.sound.start(0);
                    return true;
                }
            } else if (image_button.length == 2) {
                if (side == 0) {
                    if (x > Bit.SCREEN_WIDTH / 2 - image_buttonBg.getWidth() - 50
                            && x < Bit.SCREEN_WIDTH / 2 - 50) {
                        MainCanvas.mc.sound.start(0);
                        return true;
                    }
                } else if (side == 1) {
                    if (x > Bit.SCREEN_WIDTH / 2 + 50
                            && x < Bit.SCREEN_WIDTH / 2 + 50 + image_buttonBg.getWidth()) {
                        MainCanvas.mc.sound.start(0);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Centres the box on the screen using integer division, so an odd leftover pixel goes to the
     * right or bottom.
     */
    public void draw(int w, int h, Graphics g) {
        draw(g, (Bit.SCREEN_WIDTH - w) / 2, (Bit.SCREEN_HEIGHT - h) / 2, w, h);

    }

    @Override
    public void run() {

    }

    @Override
    public void keyDown(int keyCode) {
        // Key 4 closes the box only in the single-button style. Keys 21 and 22 keep the focus
        // within 0 to length-1: in style YN, pressing right twice from focus 0 stops at 1.
        switch (buttonStyle) {
            case BUTTONSTYLE_Y:
                switch (keyCode) {
                    case 4: // back
                        close();
                        break;
                }
                break;
            case BUTTONSTYLE_YN:
            case BUTTONSTYLE_ZHENXING:
                switch (keyCode) {
                    case 21: // left
                        if (buttonFocus > 0) {
                            buttonFocus--;
                            cmdId = buttonFocus;
                        }
                        break;
                    case 22: // right
                        if (buttonFocus < image_button.length - 1) {
                            buttonFocus++;
                            cmdId = buttonFocus;
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void keyUp(int keyCode) {
    }

    /**
     * This only raises the flag, so the bitmaps must already be loaded by setMessage or init.
     */
    public void show() {
        isShow = true;
    }

    /**
     * It is 0 after setMessage and changes only through keyDown.
     */
    public int getCmdId() {
        return cmdId;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Every bitmap is recycled, so reopening requires setMessage or init before show.
     */
    public void close() {
        free();
    }

}
