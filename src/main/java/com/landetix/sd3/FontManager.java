/*
 * Turns strings into textures with an Android Paint and Canvas, keeps them in a cache of line
 * entries, and draws them through the ImageProcess taken from GameMain. DrawStr and DrawStrSize
 * look a string up by its text, size, colours and wrap width, build it with MakeTextTexture and
 * MakeTexture when it is absent, then walk the NextText chain of line entries and draw each
 * texture. Strings may carry "$" codes for line breaks, colour, size, gap and vibration, and the
 * width, height and drawing methods each parse these codes. A per-frame cycle of SetNewFrame, the
 * draw calls and DeleteNowFrame frees live entries that were not drawn in that frame. A separate
 * save list, selected by isUseSave, keeps its entries until DeleteAllSaveText. FontPaint, FontSize
 * and CheckPaint are static, so every instance and every static measuring helper shares them.
 */
package com.landetix.sd3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.image.Texture;

import java.util.ArrayList;
import java.util.List;

public class FontManager
{
    /**
     * Width each emoji or combining pair advances, as a multiple of FontSize, whatever its glyph
     * measures: at size 50 an emoji takes 50 × 1.15 = 57.5 pixels.
     */
    private static final float EMOJI_WID_GAP = 1.15f;

    protected static Typeface MPBFont;
    protected static Typeface NGEBFont;

    /**
     * Shared by all instances, and each constructor call replaces it. The static width helpers
     * measure with whatever size and typeface it has at the time.
     */
    public static Paint FontPaint;

    /**
     * Typeface type last applied by SetFontface; -1 makes sure the first call goes through.
     */
    private static int LastFontType = -1;
    /**
     * Base text size. Escape codes change FontPaint's size only while a line is measured or drawn,
     * and MakeTexture sets the paint back to this value after each line.
     */
    public static int FontSize = -1;
    /**
     * Anchors for the draw calls: x and y name the left, right or centre of the text, and the
     * BOTTOM variants put y at the bottom edge instead of the top.
     */
    public static final int POS_LEFT = 0;
    public static final int POS_RIGHT = 10;
    public static final int POS_CENTER = 20;
    /**
     * Set in the constructor, so it is not a compile-time constant and cannot serve as a case
     * label; DrawStr matches its value 30 directly.
     */
    public final int POS_BOTTOM_CENTER;
    public static final int POS_BOTTOM_LEFT = 40;
    public static final int POS_BOTTOM_RIGHT = 50;

    public GameMain gMain;
    public ImageProcess im;

    /**
     * Current fill colour as R, G, B, A in 0–255. It is used for the next texture built, and its
     * RGB part is compared in cache lookups.
     */
    public int[] FontColor;
    /**
     * Outline colour as R, G, B, A; a negative red value means no outline. SetFontColor and a
     * completed DrawStr or DrawStrSize reset it to -1, so set an outline after the fill colour and
     * before each draw.
     */
    public int[] StrokeColor;

    /**
     * Vertical step between lines. 0 uses the line height plus 2, a negative value is added to
     * that step, and a positive value replaces it.
     */
    private float LineGap;

    public final int MAX_TEXT_COUNT;
    public final int MAX_SAVE_TEXT_COUNT;

    public int TextCount;
    /**
     * Wrap width for the next build; 0 means no wrapping. It is also part of the cache key, so the
     * same text at different wrap widths gets separate entries.
     */
    public int FontMaxWid;
    /**
     * When true, "$NN" colour codes are still parsed but leave the colour unchanged.
     */
    public boolean NoChangeColor;

    /**
     * One flag per live slot. True means the entry has not been drawn yet this frame and
     * DeleteNowFrame will delete it.
     */
    public boolean TextDrawCheck[];
    /**
     * Live line entries, packed in slots 0 to TextCount - 1. A multi-line string takes consecutive
     * slots linked by NextText, and each entry names its texture slot in ImageData through imgnum.
     */
    public FontManagerData TextData[];
    /**
     * Texture pool whose slots GetImageNum hands out, independent of entry order; Loading marks a
     * slot as in use.
     */
    public FontManagerImage ImageData[];

    /**
     * Save-list counterparts of TextData and ImageData, filled while isUseSave is true and counted
     * by savecount.
     */
    FontManagerData SaveTextData[];
    FontManagerImage SaveImageData[];
    int savecount;

    /**
     * Switches lookup, building and deletion between the live list and the save list. SaveText and
     * DeleteAllSaveText set it only while they work.
     */
    public boolean isUseSave;

    /**
     * Palette for "$NN" codes: the two digits index a row of R, G, B, so "$03" picks row 3. A code
     * above the last row throws while building, and MakeTextTexture's catch removes the partial
     * string.
     */
    public int FontChangeColor[][];

    public static Paint CheckPaint;
    public static int checkSize;

    /**
     * When true, every parsing method treats '$' as an ordinary character.
     */
    public static boolean nonCheckScript;


    /**
     * Creates the data, image and ImgStack objects for every slot in both lists up front, so later
     * builds only fill them in. The defaults give black text of size 50, no outline and no line
     * gap.
     */
    public FontManager(GameMain model)
    {
        POS_BOTTOM_CENTER = 30;
        MAX_TEXT_COUNT = 200;
        MAX_SAVE_TEXT_COUNT = 400;

        // The row index is the number in a "$NN" code; row 0 is black.
        FontChangeColor = new int[][] {	/*RGB*/
                { 0, 0, 0 },
                { 255, 255, 255 },	//<font color=1> 		白
                { 255, 247, 207 },	//<font color=2>		薄黄色
                { 0, 204, 255 },	//<font color=3> 		水色
                { 0, 98, 143 },		//<font color=4> 		水色に黒
                { 255, 221, 101 },	//<font color=5>
                { 236, 202, 42 },	//<font color=6>		金GC
                { 222, 255, 134 },	//<font color=7> 		薄黄緑色
                { 255, 247, 207 },	//<font color=8> 		薄黄色
                { 29, 223, 166 },	//<font color=9>		水色

                { 247, 209, 6 },	//<font color=10>		金D
                { 255, 210, 0 },	//<font color=11>		金
                { 226, 234, 7 },	//<font color=12>		黄緑色
                { 255, 234, 0 },	//<font color=13>		金
                { 143, 0, 114 },	//<font color=14>		紫に黒
                { 255, 180, 0 },	//<font color=15>		オレンジ
                { 240, 232, 192 },//<font color=16>		肌色
                { 255, 211, 6 },	//<font color=17> 	金D
                { 220, 202, 153 },//<font color=18>		肌色に灰
                { 255, 240, 0 },//				明るい黄色

                { 40, 32, 22 },//<font color=20>		暗緑
                { 0, 107, 138 },//<font color=21>		水色に暗
                { 55, 49, 31 },//<font color=22>		茶緑
                { 98, 0, 134 },//<font color=23>		紫に黒
                { 255, 255, 0 },//<font color=24>		黄
                { 246, 255, 0 },//<font color=25>		黄緑
                { 255, 216, 0 },//<font color=26>
                { 250, 62, 93 },//<font color=27>		ピンク
                { 0, 210, 255 },//<font color=28>		水色
                { 255, 222, 13 },//<font color=29>
                { 255, 228, 0 },//<font color=30>		金M
                { 192, 226, 33 },//<font color=31>		黄緑
                { 207, 232, 67 },//<font color=32>
                { 228, 40, 255 },//<font color=33>
                { 255, 192, 0 },//<font color=34>
                { 252, 197, 30 },//<font color=35>
                { 247, 203, 0 },//<font color=36>		金M
                { 0, 255, 132 },//<font color=37>		水色
                { 229, 31, 73 },//<font color=38>
                { 91, 152, 244 },//<font color=39>

                { 0, 240, 255 },//<font color=40>
                { 255, 60, 0 },	//<font color=41>		赤オレンジ
                { 234, 188, 50 },//<font color=42>
                { 255, 48, 0 },//<font color=43>
                { 255, 144, 0 },//<font color=44>		オレンジ
                { 35, 92, 255 },//<font color=45>
                { 210, 255, 0 },//<font color=46>		黄緑
                { 0, 255, 198 },//<font color=47>		青水色
                { 255, 252, 0 },//<font color=48>		黄色
                { 255, 75, 75 },//<font color=49>

                { 195, 244, 0 },//<font color=50>
                { 12, 255, 0 },	//<font color=51>
                { 24, 177, 255 },//<font color=52>
                { 236, 88, 241 },//<font color=53>
                { 255, 241, 123 },//<font color=54>
                { 181, 173, 155 },//<font color=55>
                { 254, 223, 18 },//<font color=56>
                { 240, 0, 255 },//<font color=57>
                { 0, 255, 42 },	//<font color=58>
                { 209, 254, 0 },//<font color=59>

                { 243, 224, 166 },//<font color=60>
                { 216, 255, 0 },//<font color=61>
                { 251, 217, 134 },//<font color=62>
                { 251, 173, 134 },//<font color=63>		赤から肌色
                { 57, 189, 97 },//<font color=64>
                { 255, 88, 88 },//<font color=65>
                { 203, 0, 241 },//<font color=66>
                { 255, 237, 83 },//<font color=67>
                { 201, 255, 56 },//<font color=68>
                { 255, 56, 56 },//<font color=69>

                { 217, 0, 1 },//<font color=70>
                { 170, 231, 10 },//<font color=71>
                { 0, 198, 255},//<font color=72>
        };

        gMain = model;
        // The model's ImageProcess must already exist, because every draw and every texture upload
        // goes through it.
        im = gMain.im;

        TextCount = 0;
        FontMaxWid = 0;
        NoChangeColor = false;

        TextDrawCheck = new boolean[MAX_TEXT_COUNT];
        TextData = new FontManagerData[MAX_TEXT_COUNT];
        ImageData = new FontManagerImage[MAX_TEXT_COUNT];

        for (int i = 0; i < MAX_TEXT_COUNT; i++)
        {
            TextData[i] = new FontManagerData();
            ImageData[i] = new FontManagerImage();
            ImageData[i].img = new ImgStack();
        }

        SaveTextData = new FontManagerData[MAX_SAVE_TEXT_COUNT];
        SaveImageData = new FontManagerImage[MAX_SAVE_TEXT_COUNT];
        for (int i = 0; i < MAX_SAVE_TEXT_COUNT; i++)
        {
            SaveTextData[i] = new FontManagerData();
            SaveImageData[i] = new FontManagerImage();
            SaveImageData[i].img = new ImgStack();
        }
        savecount = 0;

        FontColor = new int[4];
        StrokeColor = new int[4];

        FontPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG);

        SetFontSize(50);
        SetLinegap(0);
        SetFontColor(0, 0, 0, 255);
        SetStrokeColor(-1, -1, -1, 255);
        FontPaint.setTypeface(null);

        CheckPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG);
        isUseSave = false;
        nonCheckScript = false;
    }

    /**
     * Maps 0 to the monospace face and 1 and 2 to MPBFont and NGEBFont. Any other value changes
     * nothing on the paint but is still recorded. The early return skips the work when the type
     * matches the last call.
     */
    public static void SetFontface(int type)
    {
        if(LastFontType == type){ return; }

        switch (type)
        {
            case 0:
                FontPaint.setTypeface(Typeface.MONOSPACE);
                break;
            case 1:
                FontPaint.setTypeface(MPBFont);
                break;
            case 2:
                FontPaint.setTypeface(NGEBFont);
                break;
        }

        LastFontType = type;
    }

    public void SetLinegap(float x)
    {
        LineGap = x;
    }

    /**
     * Starts a frame by marking every slot as undrawn, so DeleteNowFrame can remove any string
     * this frame did not draw.
     */
    public void SetNewFrame()
    {
        for (int i = 0; i < MAX_TEXT_COUNT; i++)
        {
            TextDrawCheck[i] = true;
        }
    }

    /**
     * Ends a frame by removing each live entry still marked undrawn. Call it after the frame's
     * draws, with SetNewFrame before them.
     */
    public void DeleteNowFrame()
    {
        for (int i = 0; i < TextCount; i++)
        {
            if (TextDrawCheck[i])
            {
                DeleteText(i);
                i--; // DeleteText shifts the following entries down, so the same index is checked again
            }
        }
    }

    /**
     * Frees the texture of entry n, then moves each later entry down one slot to close the gap.
     * Each moved NextText link drops by one so chains still point at the right slots: with a chain
     * 3 → 4, deleting entry 1 moves the chain to slots 2 → 3. The vacated last slot is cleared.
     * Only entry n is removed, not the rest of its chain.
     */
    public void DeleteText(int n)
    {
        if(isUseSave)
        {
            int i;

            // The texture slot is released before the entries shift, while SaveTextData[n] still
            // names it.
            ImageLoader.DeleteImgStack(SaveImageData[SaveTextData[n].imgnum].img);

            SaveImageData[SaveTextData[n].imgnum].Loading = false;

            for (i = n; i < savecount - 1; i++)
            {
                SaveTextData[i].Set(SaveTextData[i + 1]);
                if (SaveTextData[i].NextText >= 0)
                {
                    SaveTextData[i].NextText--;
                }
            }

            savecount--;

            SaveTextData[savecount].Text = "";
            SaveTextData[savecount].Color[0] = -1;
            SaveTextData[savecount].Color[1] = -1;
            SaveTextData[savecount].Color[2] = -1;

            return;
        }

        int i;

        ImageLoader.DeleteImgStack(ImageData[TextData[n].imgnum].img);

        ImageData[TextData[n].imgnum].Loading = false;

        // The copy reads slot i + 1 only up to slot TextCount - 1, so it stays within the array.
        for (i = n; i < TextCount - 1; i++)
        {
            TextData[i].Set(TextData[i + 1]);
            if (TextData[i].NextText >= 0)
            {
                TextData[i].NextText--;
            }

            // The draw flag moves with its entry so DeleteNowFrame still reads the right marks;
            // the save list keeps no such flags.
            TextDrawCheck[i] = TextDrawCheck[i + 1];
        }

        TextCount--;

        TextData[TextCount].Text = "";
        TextData[TextCount].Color[0] = -1;
        TextData[TextCount].Color[1] = -1;
        TextData[TextCount].Color[2] = -1;
    }

    public void DeleteSaveText(String s)
    {
    }

    /**
     * Builds szStr into the save list with the current font settings and FontMaxWid, unless the
     * list is full or a matching entry already exists. isUseSave is on only around
     * MakeTextTexture.
     */
    public void SaveText(String szStr, int FontGap)
    {
        if (savecount >= MAX_SAVE_TEXT_COUNT){ return; }

        int n = GetSaveTextNum(szStr);

        if (n < 0)
        {
            isUseSave = true;
            MakeTextTexture(szStr, FontMaxWid, savecount, FontGap);
            isUseSave = false;
        }
    }

    /**
     * Empties the save list by deleting slot 0 until savecount reaches 0; each deletion shifts the
     * rest of the list down.
     */
    public void DeleteAllSaveText()
    {
        isUseSave = true;
        while (savecount > 0)
        {
            DeleteText(0);
        }
        isUseSave = false;
    }

    /**
     * Returns the first live slot that starts a chain and matches the text, FontSize, fill and
     * outline RGB and wrap width, or -1 if none does. Alpha values are not part of the match.
     */
    private int GetTextNum(String s)
    {
        int i;

        for (i = 0; i < TextCount; i++)
        {
            FontManagerData fd = TextData[i];

            if (fd.isFirst)
            {
                if (fd.Text.compareTo(s) == 0)
                {
                    if (FontSize == fd.Size)
                    if (FontColor[0] == fd.Color[0] && FontColor[1] == fd.Color[1] && FontColor[2] == fd.Color[2])
                    if (StrokeColor[0] == fd.StrokeColor[0] && StrokeColor[1] == fd.StrokeColor[1] && StrokeColor[2] == fd.StrokeColor[2])
                    if (fd.MaxFontWid == FontMaxWid)
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same match as GetTextNum, run over the save list.
     */
    private int GetSaveTextNum(String s)
    {
        int i;

        for (i = 0; i < savecount; i++)
        {
            FontManagerData fd = SaveTextData[i];
            if (fd.isFirst)
            {
                if (fd.Text.compareTo(s) == 0)
                {
                    if (FontSize == fd.Size)
                    if (FontColor[0] == fd.Color[0] && FontColor[1] == fd.Color[1] && FontColor[2] == fd.Color[2])
                    if (StrokeColor[0] == fd.StrokeColor[0] && StrokeColor[1] == fd.StrokeColor[1] && StrokeColor[2] == fd.StrokeColor[2])
                    if (fd.MaxFontWid == FontMaxWid)
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sets typeface, size and fill colour in one call. Setting the fill colour also clears any
     * outline.
     */
    public void SetFont(int type, int size, int r, int g, int b, int a)
    {
        SetFontface(type);

        SetFontSize(size);
        SetFontColor(r, g, b, a);
    }

    /**
     * Sets up the separate CheckPaint and checkSize used by the _CheckMode helpers and leaves
     * FontPaint alone. Unlike SetFontface it keeps no cache and always applies.
     */
    public static void SetCheckFont(int type, int size)
    {
        switch (type)
        {
            case 0:
                CheckPaint.setTypeface(Typeface.MONOSPACE);
                break;
            case 1:
                CheckPaint.setTypeface(MPBFont);
                break;
            case 2:
                CheckPaint.setTypeface(NGEBFont);
                break;
        }

        CheckPaint.setTextSize(size);

        checkSize = size;
    }

    public void SetFontColor(int r, int g, int b, int a)
    {
        FontColor[0] = r;
        FontColor[1] = g;
        FontColor[2] = b;
        FontColor[3] = a;

        SetStrokeColor(-1, -1, -1, 255);
    }

    /**
     * setTextSize runs only when size differs from FontSize. Code that changes FontPaint's size
     * directly, as GetHeight does, leaves FontSize as it was.
     */
    public static void SetFontSize(int size)
    {
        if (FontSize != size)
        {
            FontPaint.setTextSize(size);
        }
        FontSize = size;
    }

    public void SetStrokeColor(int r, int g, int b, int a)
    {
        StrokeColor[0] = r;
        StrokeColor[1] = g;
        StrokeColor[2] = b;
        StrokeColor[3] = a;
    }

    /**
     * Draws s wrapped at MaxWid. FontMaxWid holds MaxWid only for this call, both to wrap the text
     * and as part of the cache key, and goes back to 0 afterwards.
     */
    public float DrawStrWid(String s, float x, float y, int gap, int pos, int MaxWid)
    {
        FontMaxWid = MaxWid;
        float len = DrawStr(s, x, y, gap, pos);
        FontMaxWid = 0;

        return len;
    }

    /**
     * Returns the total height drawn: each line adds its texture height plus 2. The argument order
     * is gap then pos, the reverse of DrawStrSize. Only a non-empty string draws anything, and any
     * exception is caught, prints s and returns the height reached so far.
     */
    public float DrawStr(String s, float x, float y, int gap, int pos)
    {

        float retY = 0;

        int tn;

        try{


            if (s != null && s.length() > 0)
            {
                if (isUseSave)
                {
                    tn = GetSaveTextNum(s);
                }
                else
                {
                    tn = GetTextNum(s);
                }

                // Not cached, so the string is built at the end of the chosen list and its chain
                // starts at slot tn.
                if (tn < 0)
                {
                    if (isUseSave)
                    {
                        tn = savecount;
                    }
                    else
                    {
                        tn = TextCount;
                    }
                    MakeTextTexture(s, FontMaxWid, tn, gap);
                    // The count grows only when MakeTexture finishes, and a failed build is rolled
                    // back, so a count not past tn means nothing was made.
                    if (tn >= (isUseSave ? savecount : TextCount)) { return 0; }

                }

                // Anchors other than the centre move y up by half of font_heigap, the padding
                // MakeTexture adds to each line's height.
                if (pos != POS_CENTER)y -= font_heigap / 2;

                while (true)
                {
                    FontManagerData fd;
                    FontManagerImage fi;
                    if (isUseSave)
                    {
                        fd = SaveTextData[tn];
                        fi = SaveImageData[fd.imgnum];
                    }
                    else
                    {
                        // Clearing the undrawn mark keeps this entry through DeleteNowFrame.
                        TextDrawCheck[tn] = false;

                        fd = TextData[tn];
                        fi = ImageData[fd.imgnum];
                    }

                    if (fi == null || fi.img == null){ return 0; }

                    // An outlined texture holds the fill at offset (1,1), so the anchor moves up
                    // and left one pixel to line the fill up with plain text. The offset is undone
                    // after drawing.
                    if (fd.isStroke)
                    {
                        x -= 1;
                        y -= 1;
                    }

                    // Positions use the text area wid × hei, not the rounded texture size.
                    // Example: wid 120 and hei 40 at (200,100) draw from (140,80) for POS_CENTER
                    // and from (80,100) for POS_RIGHT.
                    switch (pos)
                    {
                        case POS_LEFT:
                            im.DrawImgS(fi.img, 0, x, y, fi.img.si[0].wid, fi.img.si[0].hei);
                            break;
                        case POS_RIGHT:
                            im.DrawImgS(fi.img, 0, x - fi.img.si[0].wid, y, fi.img.si[0].wid, fi.img.si[0].hei);
                            break;
                        case POS_CENTER:
                            im.DrawImgS(fi.img, 0, x - fi.img.si[0].wid / 2, y - fi.img.si[0].hei / 2, fi.img.si[0].wid, fi.img.si[0].hei);
                            break;
                        case 30:	// POS_BOTTOM_CENTER
                            im.DrawImgS(fi.img, 0, x - fi.img.si[0].wid / 2, y - fi.img.si[0].hei + font_heigap, fi.img.si[0].wid, fi.img.si[0].hei);
                            break;
                        case POS_BOTTOM_LEFT:
                            im.DrawImgS(fi.img, 0, x, y - fi.img.si[0].hei + font_heigap, fi.img.si[0].wid, fi.img.si[0].hei);
                            break;
                        case POS_BOTTOM_RIGHT:
                            im.DrawImgS(fi.img, 0, x - fi.img.si[0].wid, y - fi.img.si[0].hei + font_heigap, fi.img.si[0].wid, fi.img.si[0].hei);
                    }

                    if (fd.isStroke)
                    {
                        x += 1;
                        y += 1;
                    }

                    // The 2 matches the padding MakeTexture adds to lines without an outline.
                    retY += fi.img.si[0].hei + 2;

                    if (fd.NextText < 0)
                    {
                        break;
                    }

                    tn = fd.NextText;

                    // Step to the next line. With hei 40 and font_heigap 0, LineGap 0 moves 42,
                    // LineGap -5 moves 37 and LineGap 30 moves exactly 30.
                    if (LineGap == 0)
                    {
                        y += (fi.img.si[0].hei - font_heigap + 2);
                    }
                    else
                    {
                        if (LineGap < 0)
                        {
                            y += fi.img.si[0].hei - font_heigap + 2 + LineGap ;
                        }
                        else
                        {
                            y += LineGap;
                        }
                    }
                }
                // The outline is reset after every draw, whether or not this string used one.
                SetStrokeColor(-1, -1, -1, 255);

                return retY;
            }
            else
            {
                return 0;
            }

        }catch(Exception e) {
            System.err.println(s);
        }

        return retY;
    }

    /**
     * Scaled version of DrawStrWid; here pos comes before gap.
     */
    public float DrawStrWidSize(String s, float x, float y, int pos, int gap, int MaxWid, float szX, float szY)
    {
        FontMaxWid = MaxWid;
        float len = DrawStrSize(s, x, y, pos, gap, szX, szY);
        FontMaxWid = 0;

        return len;
    }

    /**
     * Works like DrawStr but scales each texture, the outline offset, the line step and the
     * returned height by szX and szY. It has no exception guard, and an image with count 0 ends
     * the draw.
     */
    public float DrawStrSize(String s, float x, float y, int pos, int gap, float szX, float szY)
    {
        float retY = 0;

        int tn;

        if (s != null && s.length() > 0)
        {
            if (isUseSave)
            {
                tn = GetSaveTextNum(s);
            }
            else
            {
                tn = GetTextNum(s);
            }

            if (tn < 0)
            {
                if (isUseSave)
                {
                    tn = savecount;
                }
                else
                {
                    tn = TextCount;
                }

                MakeTextTexture(s, FontMaxWid, tn, gap);
                if (tn >= (isUseSave ? savecount : TextCount)) { return 0; }
            }

            // Same half-padding shift as DrawStr, scaled by szY.
            if (pos != POS_CENTER)y -= font_heigap / 2 * szY;

            while (true)
            {
                FontManagerData fd;
                FontManagerImage fi;
                if (isUseSave)
                {
                    fd = SaveTextData[tn];
                    fi = SaveImageData[fd.imgnum];
                }
                else
                {
                    TextDrawCheck[tn] = false;

                    fd = TextData[tn];
                    fi = ImageData[fd.imgnum];
                }

                if (fi == null || fi.img == null || fi.img.count == 0){ return 0; }

                if (fd.isStroke)
                {
                    x -= szX;
                    y -= szY;
                }

                switch (pos)
                {
                    case POS_LEFT:
                        im.DrawImgS(fi.img, 0, x, y, fi.img.si[0].wid * szX, fi.img.si[0].hei * szY);
                        break;
                    case POS_RIGHT:
                        im.DrawImgS(fi.img, 0, x - fi.img.si[0].wid * szX, y, fi.img.si[0].wid * szX, fi.img.si[0].hei * szY);
                        break;
                    case POS_CENTER:
                        im.DrawImgS(fi.img, 0, x - fi.img.si[0].wid * szX / 2, y - fi.img.si[0].hei * szY / 2, fi.img.si[0].wid * szX, fi.img.si[0].hei * szY);
                        break;
                    case POS_BOTTOM_LEFT:
                        im.DrawImgS(fi.img, 0, x, y - (fi.img.si[0].hei - font_heigap) * szY, fi.img.si[0].wid * szX, fi.img.si[0].hei * szY);
                        break;
                    case POS_BOTTOM_RIGHT:
                        im.DrawImgS(fi.img, 0, x - fi.img.si[0].wid * szX, y - (fi.img.si[0].hei - font_heigap) * szY, fi.img.si[0].wid * szX, fi.img.si[0].hei * szY);
                        break;
                }

                if (fd.isStroke)
                {
                    x += szX;
                    y += szY;
                }

                retY += (fi.img.si[0].hei + 2) * szY;

                if (fd.NextText < 0)
                {
                    break;
                }

                tn = fd.NextText;

                // Line step. For LineGap 0 the scaled line height plus 2 is added and gap_buf then
                // adds 0. A negative LineGap adds (hei - font_heigap + 2 + LineGap) × szY, and a
                // positive one adds LineGap × szY. Example: hei 40, LineGap -5 and szY 0.5 move
                // 18.5.
                if (LineGap == 0)
                {
                    y += (fi.img.si[0].hei - font_heigap + 2) * szY;
                }
                float gap_buf = LineGap;
                if (LineGap < 0)
                {
                    gap_buf = (fi.img.si[0].hei - font_heigap) + 2 + LineGap;
                }
                y += gap_buf * szY;
            }
            SetStrokeColor(-1, -1, -1, 255);

            return retY;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Vertical padding added to each line's height, with half of it above the baseline; it starts
     * at 0.
     */
    private float font_heigap=0;

    /**
     * Builds s into line entries starting at slot tn. When maxWid is set and s is wider, a line
     * breaks where the next character would pass maxWid; otherwise lines break only at "$n". Each
     * line goes to MakeTexture, which fills the slot at the end of the current list and raises the
     * count, and the previous line's NextText then points to it. Example: with TextCount 5, two
     * lines fill slots 5 → 6 and leave TextCount at 7.
     */
    public void MakeTextTexture(String s, int maxWid, int tn, int gap)
    {
        // Kept so the catch can delete every entry this call added and leave the list as it was.
        int startCount = isUseSave ? savecount : TextCount;
        try{

            int width = (int)GetStrWidth(s, gap);

            if(maxWid > 0 && width > maxWid)
            {
                String tStr;

                int wid=0;
                int i;
                int StartCnt=0;

                // Adds up character widths. A '$' followed by anything other than '$', '.' or 'v'
                // skips three characters, such as a "$12" colour code. For "$." and "$v" only the
                // '$' is passed over.
                for(i=0; i<s.length(); i++)
                {
                    if(!nonCheckScript && s.charAt(i) == '$')
                    {
                        if(s.charAt(i+1) != '$')
                        {
                            if(s.charAt(i+1) != '.' && s.charAt(i+1) != 'v')
                            {
                                i+=2;
                                continue;
                            }

                            i++;
                        }
                    }

                    if (wid + GetFontWidth(s.substring(i,i+1)) > maxWid)
                    {
                        if (StartCnt > 0)
                        {
                            if (isUseSave)
                                SaveTextData[tn].isFirst = false;
                            else
                                TextData[tn].isFirst = false;
                        }

                        tStr = s.substring(StartCnt, i);

                        MakeTexture(tStr, s, wid, tn, gap);

                        // Links the finished line to the slot the next line will take, since
                        // MakeTexture has just raised the count to tn + 1.
                        if (isUseSave)
                            tn = SaveTextData[tn].NextText = tn + 1;
                        else
                            tn = TextData[tn].NextText = tn + 1;

                        if (isUseSave)
                            tn = savecount;
                        else
                            tn = TextCount;

                        StartCnt=i;
                        wid = 0;
                    }

                    wid += GetFontWidth(s.substring(i,i+1));

                    // An emoji pair counts as one step, so its second char is not measured on its
                    // own.
                    if(isEmoji(s,i)==true)
                        i++;
                }

                // The remainder, from the last break to the end, is the final line.
                tStr = s.substring(StartCnt, i);

                MakeTexture(tStr, s, wid, tn, gap);

                // The final wrapped line closes the chain and is marked as not starting one, so
                // lookups land on an earlier slot.
                if (isUseSave)
                {
                    SaveTextData[tn].isFirst = false;
                    SaveTextData[tn].NextText = -1;
                }
                else
                {
                    TextData[tn].isFirst = false;
                    TextData[tn].NextText = -1;
                }
            }
            else
            {
                String tStr;

                int StartCnt=0;
                int i;

                // Path without wrapping: only "$n" splits, and "$$" is stepped over so its second
                // '$' is not read as a code.
                for (i = 0; i < s.length(); i++)
                {
                    if(!nonCheckScript && s.charAt(i) == '$')
                    {
                        //改行入れ
                        if (s.charAt(i + 1) == 'n')
                        {
                            if (StartCnt > 0)
                            {
                                if (isUseSave)
                                    SaveTextData[tn].isFirst = false;
                                else
                                    TextData[tn].isFirst = false;
                            }

                            tStr = s.substring(StartCnt, i);

                            MakeTexture(tStr, s, width, tn, gap);

                            if (isUseSave)
                                tn = SaveTextData[tn].NextText = tn + 1;
                            else
                                tn = TextData[tn].NextText = tn + 1;

                            // Steps over the 'n' so the next line starts after "$n".
                            i++;

                            if (isUseSave)
                                tn = savecount;
                            else
                                tn = TextCount;

                            StartCnt=i+1;
                        }
                        else if (s.charAt(i + 1) == '$')
                        {
                            i++;
                        }
                    }
                }

                tStr = s.substring(StartCnt, i);

                MakeTexture(tStr, s, width, tn, gap);
            }

        }
        catch(Exception e)
        {
            // Any failure lands here, such as a '$' at the end of s that makes charAt read past
            // the end. Entries this call added are deleted from the end, so no partial chain
            // remains.
            System.err.println(e);
            while ((isUseSave ? savecount : TextCount) > startCount)
            {
                DeleteText((isUseSave ? savecount : TextCount) - 1);
            }
        }
    }

    /**
     * Renders one line tStr into a bitmap and uploads it as a texture in a free image slot. It
     * records the result in slot tn of the current list and then raises that list's count. s is
     * the full string, stored as the cache key.
     */
    private void MakeTexture(String tStr, String s, int Wid, int tn, float gap)
    {
        // An empty line is built from a single space so it still gets a texture.
        if( tStr !=null && tStr.length() > 0){
        }
        else {
            System.err.println("#####");
            tStr =" ";
        }

        int tx, ty, j;
        float jj;
        float a;

        float gapbuf = gap;

        Bitmap bm;
        Bitmap bm1 = null;
        Bitmap buf = null;

        FontManagerData fd;
        if (isUseSave)
        {
            fd = SaveTextData[tn];
        }
        else
        {
            fd = TextData[tn];
        }

        Rect rect = new Rect();

        // Height comes from the glyph bounds, where top is negative above the baseline and bottom
        // is positive below it. Example: top -36 and bottom 9 give 45; with bottom 0 the height is
        // 36.
        tx = (int)GetStrWidth(tStr, (int)gap);
        FontPaint.getTextBounds(tStr, 0, tStr.length(), rect);

        if (rect.bottom > 0)
            ty = Math.abs(rect.top) + Math.abs(rect.bottom);
        else
            ty = Math.abs(rect.top) - Math.abs(rect.bottom);

        ty = (int)(ty + font_heigap);

        // A negative red stroke value means no outline. An outline adds 3 pixels of room instead
        // of 2, to fit the shifted stroke copies.
        if (StrokeColor[0] >= 0)
        {
            tx += 3;
            ty += 3;
            fd.isStroke = true;
        }
        else
        {
            tx += 2;
            ty += 2;
            fd.isStroke = false;
        }

        // Baseline inside the bitmap, placing the top of the glyphs half the padding below the
        // bitmap's top.
        a= -rect.top + font_heigap/2;

        // texture size is rounded up, the text area keeps tx / ty
        int texWid = Utils.Get2MultiPller(tx);
        int texHei = Utils.Get2MultiPller(ty);

        bm = Bitmap.createBitmap(texWid, texHei, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Canvas strokeCanvas = null;
        Canvas fillCanvas = null;

        // Outlined text is drawn twice per character, once in the stroke colour on bm1 and once in
        // the fill colour on buf. The two layers are merged into bm after the loop.
        if (fd.isStroke)
        {
            bm1 = Bitmap.createBitmap(texWid, texHei, Bitmap.Config.ARGB_8888);
            strokeCanvas = new Canvas(bm1);
            buf = Bitmap.createBitmap(texWid, texHei, Bitmap.Config.ARGB_8888);
            fillCanvas = new Canvas(buf);
        }


        FontPaint.setColor(Color.argb(FontColor[3], FontColor[0], FontColor[1], FontColor[2]));
        jj = 0;
        j = 0;

        // The cache key stores the colours in effect before any "$NN" code in the line changes
        // them.
        fd.Color[0] = FontColor[0];
        fd.Color[1] = FontColor[1];
        fd.Color[2] = FontColor[2];

        fd.StrokeColor[0] = StrokeColor[0];
        fd.StrokeColor[1] = StrokeColor[1];
        fd.StrokeColor[2] = StrokeColor[2];

        int ji;

        // j indexes tStr and jj is the pen's x. Escape codes change the paint or other state and
        // draw nothing; each continue skips the code's characters.
        while (j < tStr.length())
        {
            if(!nonCheckScript && tStr.charAt(j)=='$' )
            {
                if(tStr.charAt(j+1)!='$' && tStr.charAt(j+1)!='.')
                {
                    // $v sets the talk vibration
                    if(tStr.charAt(j+1)=='v')
                    {
                        // Sets the shared vibration value in GameMain when this line is built, not
                        // when it is drawn, so a cached line does not set it again.
                        GameMain.TALK_VIB=20;
                        j += 2;

                        continue;
                    }
                    else if(tStr.charAt(j+1)=='s')
                    {
                        // Three digits give an absolute size, and the gap scales with it: gap 2
                        // with "$s025" at FontSize 50 gives size 25 and gap 1.
                        float sfont = Integer.parseInt(tStr.substring(j+2, j+5));
                        FontPaint.setTextSize(sfont);
                        gapbuf = gapbuf * sfont / FontSize;

                        j+=5;

                        continue;
                    }
                    else if (tStr.charAt(j + 1) == 'f')
                    {
                        // "$fpNN" and "$fmNN" add two digits to FontSize or subtract them, "$fsNN"
                        // sets the gap, and "$fNN" sets an absolute size.
                        if (tStr.charAt(j + 2) == 'p')
                        {
                            FontPaint.setTextSize(FontSize + Integer.parseInt(tStr.substring(j + 3, j + 5)));
                            j += 5;
                            continue;
                        }
                        else if (tStr.charAt(j + 2) == 'm')
                        {
                            FontPaint.setTextSize(FontSize - Integer.parseInt(tStr.substring(j + 3, j + 5)));
                            j += 5;
                            continue;
                        }
                        else if (tStr.charAt(j + 2) == 's')
                        {
                            gapbuf = Integer.parseInt(tStr.substring(j + 3, j + 5));
                            j += 5;
                            continue;
                        }
                        else
                        {
                            FontPaint.setTextSize(Integer.parseInt(tStr.substring(j + 2, j + 4)));
                            j += 4;
                            continue;
                        }
                    }
                    else if (tStr.charAt(j + 1) >= '0' && tStr.charAt(j + 1) <= '9')
                    {
                        int colorNum;
                        // Two digits pick a FontChangeColor row. FontColor itself is overwritten,
                        // so the new colour lasts beyond this call until SetFontColor runs; the
                        // paint here takes it at full opacity.
                        colorNum	= Integer.parseInt(tStr.substring(j + 1, j + 3));

                        if(!NoChangeColor)
                        {
                            FontColor[0]	= FontChangeColor[colorNum][0];
                            FontColor[1]	= FontChangeColor[colorNum][1];
                            FontColor[2]	= FontChangeColor[colorNum][2];

                            FontPaint.setColor(Color.rgb(FontColor[0], FontColor[1], FontColor[2]));
                        }

                        j += 3;

                        continue;
                    }

                    // Any other code drops only the '$', and the next character is drawn normally.
                    j++;
                    continue;
                }
                else
                {
                    // "$$" or "$." draws the following character
                    canvas.drawText(tStr.substring(j + 1, j + 2), jj, a, FontPaint);
                    jj += GetFontWidth(tStr.substring(j + 1, j + 2)) + gapbuf;
                    j += 2;
                    continue;
                }
            }
            else
            {
                // skip a leading space
                if (tStr.charAt(j) == ' ' && j == 0)
                {
                    j++;
                    continue;
                }

                // An emoji or combining pair is drawn as one two-char string and advances by
                // FontSize × EMOJI_WID_GAP instead of its measured width.
                int jPlus=1;

                if(isEmoji(tStr, j)==true){
                    jPlus=2;
                }

                ji = j+jPlus;

                // The paint colour switches per character so each layer gets its own colour, and
                // it ends on the fill colour.
                if (fd.isStroke)
                {
                    FontPaint.setColor(Color.argb(StrokeColor[3], StrokeColor[0], StrokeColor[1], StrokeColor[2]));
                    strokeCanvas.drawText(tStr.substring(j, ji), jj, a, FontPaint);
                    FontPaint.setColor(Color.argb(FontColor[3], FontColor[0], FontColor[1], FontColor[2]));
                    fillCanvas.drawText(tStr.substring(j, ji), jj, a, FontPaint);
                }
                else
                {
                    canvas.drawText(tStr.substring(j, ji), jj, a, FontPaint);
                }

                if(jPlus>1){
                    jj += FontSize * EMOJI_WID_GAP ;
                }else {
                    jj += GetFontWidth(tStr.substring(j, j + 1)) + gapbuf;
                }

                j +=jPlus;
            }

        }

        // Undoes any size code so the shared paint is back at FontSize.
        FontPaint.setTextSize(FontSize);

        // Eight copies of the stroke layer, at offsets from (0,0) to (3,3), thicken it around the
        // fill, which goes on last at (1,1).
        if (fd.isStroke)
        {
            // outline: stroke layer at shifted positions, then the fill layer on top
            canvas.drawBitmap(bm1, 0, 1, null);
            canvas.drawBitmap(bm1, 3, 1, null);

            canvas.drawBitmap(bm1, 1, 0, null);
            canvas.drawBitmap(bm1, 1, 2, null);

            canvas.drawBitmap(bm1, 0, 0, null);
            canvas.drawBitmap(bm1, 2, 0, null);

            canvas.drawBitmap(bm1, 3, 3, null);
            canvas.drawBitmap(bm1, 0, 2, null);

            canvas.drawBitmap(buf, 1, 1, null);

            buf.recycle();
            bm1.recycle();
        }

        // Every line gets isFirst true and NextText -1 here; the caller may then link the line or
        // clear isFirst.
        fd.isFirst = true;
        fd.NextText = -1;
        fd.Text = s;
        fd.Size = FontSize;
        fd.MaxFontWid = FontMaxWid;

        FontManagerImage fi;

        int imgnum;
        if (isUseSave)
        {
            imgnum = GetSaveImageNum();
        }
        else
        {
            imgnum = GetImageNum();
        }

        // When every image slot is in use this is -1, and the array access below throws. The catch
        // in MakeTextTexture prints the exception and frees the lines made so far.
        if(imgnum < 0)
        {
            System.err.println("??????????????????????");
        }

        fd.imgnum = imgnum;

        if (isUseSave)
        {
            fi = SaveImageData[fd.imgnum];
        }
        else
        {
            fi = ImageData[fd.imgnum];
        }

        // One sub-image covers the text area; count is set before MakeStackImage is called.
        fi.img.count = 1;
        ImgStack.MakeStackImage(fi.img);

        fi.img.width = texWid;
        fi.img.height = texHei;

        fi.img.si[0].wid = tx;
        fi.img.si[0].hei = ty;

        // Texture coordinates for four corners as (u,v) pairs, where u and v are the fractions of
        // the rounded texture that the text fills. Example: text 120 × 45 in a 128 × 64 texture
        // gives u 0.9375 and v 0.703125.
        float[] ce = fi.img.si[0].coordpointer;
        ce[4] = ce[0] = 0;		//初期化
        ce[3] = ce[1] = 0;
        ce[2] = ce[6] = ((float)fi.img.si[0].wid) / fi.img.width;
        ce[5] = ce[7] = ((float)fi.img.si[0].hei) / fi.img.height;

        fi.img.mTexture = new Texture();
        im.CreateTextureFromBitmap(fi.img.mTexture, bm);


        // Marks the image slot as in use so GetImageNum skips it until DeleteText clears it. The
        // bitmap is not needed once it has been uploaded.
        fi.Loading = true;
        bm.recycle();

        // The count rises only here, after every step that could throw, and the callers' count
        // checks rely on that.
        if(isUseSave)
        {
            savecount++;
        }
        else
            TextCount++;
    }

    /**
     * Returns the first free texture slot in the live pool, or -1 when all 200 are in use.
     */
    private int GetImageNum()
    {
        for (int i = 0; i < MAX_TEXT_COUNT; i++)
        {
            if (ImageData[i].Loading == false)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search over the 400 save slots.
     */
    private int GetSaveImageNum()
    {
        for (int i = 0; i < MAX_SAVE_TEXT_COUNT; i++)
        {
            if (SaveImageData[i].Loading == false)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Renders s in black straight into the caller's ImgStack, outside both caches, and the caller
     * owns the resulting texture. A leading space picks size 17 and anything else picks 23; that
     * size stays as FontSize afterwards.
     */
    public void GetImgStackByString(ImgStack img, String s, int gap)
    {
        if(s.isEmpty()==true){
            s=" ";
        }

        if(s.substring(0, 1).compareTo(" ")==0){
            SetFontSize(17);
        }else{
            SetFontSize(23);
        }

        Rect rc=new Rect();
        FontPaint.getTextBounds(s, 0, s.length(), rc);
        FontPaint.setColor(Color.BLACK);

        //大きさ
        int tx = (int)GetStrWidth(s, gap);
        int ty;

        if(rc.bottom>0){
            ty = Math.abs(rc.top)+Math.abs(rc.bottom);
        }else{
            ty = Math.abs(rc.top)-Math.abs(rc.bottom);
        }

        // A string with no visible glyph bounds still gets an image 1 pixel high.
        if(ty<=0) {
            ty=1;
        }

        //基準位置
        float a =-rc.top;
        //画像
        int texWid = Utils.Get2MultiPller(tx);
        int texHei = Utils.Get2MultiPller(ty);

        Bitmap bm = Bitmap.createBitmap(texWid, texHei, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        canvas.drawText(s, 0, a, FontPaint);

        img.count = 1;

        ImgStack.MakeStackImage(img);

        img.width = texWid;
        img.height = texHei;

        img.si[0].wid = tx;
        img.si[0].hei = ty;

        float[] ce = img.si[0].coordpointer;
        ce[4] = ce[0] = 0;		//初期化
        ce[3] = ce[1] = 0;
        ce[2] = ce[6] = ((float)img.si[0].wid) / img.width;
        ce[5] = ce[7] = ((float)img.si[0].hei) / img.height;

        img.mTexture = new Texture();
        im.CreateTextureFromBitmap(img.mTexture, bm);

        bm.recycle();
    }

    /**
     * Returns the width of s with one gap between characters. It ignores escape codes and uses
     * FontPaint's measure of the whole string. -100 signals a string containing "$n". Example: a
     * measure of 60 for three characters with gap 2 gives 64.
     */
    public static float GetStrWidth_NoneCheck(String s, float gap)
    {
        if (s == null || s.length() <= 0)
        {
            return 0;
        }

        if (s.indexOf("$n") >= 0)
        {
            return -100;
        }

        float dx = 0;

        dx += GetFontWidth(s) + ((s.length()-1) * gap);

        return dx;
    }

    /**
     * Sums each character's width plus gap and drops the trailing gap, skipping escape codes and
     * applying size and gap codes as it goes. Example: characters of 20 and 22 with gap 2 give 44.
     * It returns -100 as soon as it meets "$n", which callers take to mean a multi-line string. An
     * emoji counts as FontSize × EMOJI_WID_GAP.
     */
    public static float GetStrWidth(String s, float gap)
    {
        if (s == null || s.length() <= 0){ return 0; }

        float dx = 0;
        int buf = FontSize;
        int jPlus;

        for(int i=0; i< s.length(); i++)
        {
            if(!nonCheckScript && s.charAt(i) == '$')
            {
                // A lone '$' at the end is skipped.
                if(i+1 >= s.length()){ i++; continue; }
                if(s.charAt(i+1)=='$')
                {
                    // "$$" counts as one '$'.
                    dx += GetFontWidth(s.substring(i, i+1)) + gap;
                    i++;
                    continue;
                }
                else if(s.charAt(i+1)=='v')
                {
                    i++;
                    continue;
                }
                else if(s.charAt(i+1)=='n')
                {
                    return -100;
                }
                else if(s.charAt(i+1)=='s')
                {
                    // Size code "$sNNN" takes five characters, counting the loop's own step, and
                    // the gap scales with the new size.
                    int sfont = Integer.parseInt(s.substring(i+2, i+5));
                    FontPaint.setTextSize(sfont);

                    gap = (gap*sfont)/FontSize;

                    i+=4;
                    continue;
                }
                else if(s.charAt(i+1)=='f')
                {
                    if(s.charAt(i+2)=='p')
                    {
                        FontPaint.setTextSize(FontSize +Integer.parseInt(s.substring(i+3, i+5)));
                        i+=4;
                        continue;
                    }
                    else if(s.charAt(i+2)=='m')
                    {
                        FontPaint.setTextSize(FontSize -Integer.parseInt(s.substring(i+3, i+5)));
                        i+=4;
                        continue;
                    }
                    else if(s.charAt(i+2)=='s')
                    {
                        gap = Integer.parseInt(s.substring(i+3, i+5));
                        i+=4;
                        continue;
                    }
                    else
                    {
                        FontPaint.setTextSize(Integer.parseInt(s.substring(i+2, i+4)));
                        i+=3;
                        continue;
                    }
                }
                // Any other code, such as a "$NN" colour, skips three characters including the
                // loop's own step.
                i+=2;
            }
            else
            {
                jPlus=1;

                if(isEmoji(s,i)==true)
                {
                    jPlus=2;
                    dx += FontSize * EMOJI_WID_GAP;
                }
                else
                {
                    dx += GetFontWidth(s.substring(i, i+1)) + gap;
                }

                i+=(jPlus-1);
            }
        }

        // Puts back the shared paint size that size codes may have changed.
        if(buf != FontPaint.getTextSize())
        {
            FontPaint.setTextSize(buf);
        }

        dx -= gap;

        return dx;
    }

    /**
     * Same width rule as GetStrWidth, but measured with CheckPaint and checkSize so FontPaint is
     * untouched. CheckPaint's size is not set back at the end.
     */
    public static float GetStrWidth_CheckMode(String s, float gap)
    {
        if (s == null || s.length() <= 0){ return 0; }

        float dx = 0;
        int jPlus;

        for(int i=0; i<s.length(); i++)
        {
            if(!nonCheckScript && s.charAt(i) == '$')
            {
                if(i+1 >= s.length()){ i++; continue; }
                if(s.charAt(i+1)=='$')
                {
                    dx += GetFontWidth_CheckMode(s.substring(i, i+1)) + gap;
                    i++;
                    continue;
                }
                else if(s.charAt(i+1)=='v')
                {
                    i++;
                    continue;
                }
                else if(s.charAt(i+1)=='n')
                {
                    return -100;
                }
                else if(s.charAt(i+1)=='s')
                {
                    int buf = Integer.parseInt(s.substring(i+2, i+5));
                    CheckPaint.setTextSize(buf);
                    gap = (gap*buf)/checkSize;
                    i+=4;
                    continue;
                }
                else if(s.charAt(i + 1) == 'f')
                {
                    if (s.charAt(i + 2) == 'p')
                    {
                        CheckPaint.setTextSize(checkSize + Integer.parseInt(s.substring(i + 3, i + 5)));
                        i += 4;
                        continue;
                    }
                    else if (s.charAt(i + 2) == 'm')
                    {
                        CheckPaint.setTextSize(checkSize - Integer.parseInt(s.substring(i + 3, i + 5)));
                        i += 4;
                        continue;
                    }
                    else if (s.charAt(i + 2) == 's')
                    {
                        gap = Integer.parseInt(s.substring(i + 3, i + 5));
                        i += 4;
                        continue;
                    }
                    else
                    {
                        CheckPaint.setTextSize(Integer.parseInt(s.substring(i + 2, i + 4)));
                        i += 3;
                        continue;
                    }
                }
                i+=2;
                continue;
            }
            else
            {
                jPlus=1;

                if(isEmoji(s,i)==true)
                {
                    jPlus=2;
                    dx += checkSize * EMOJI_WID_GAP;
                }
                else
                {
                    dx += GetFontWidth_CheckMode(s.substring(i, i+1)) + gap;
                }

                i+=(jPlus-1);
            }
        }

        dx -= gap;

        return dx;
    }

    /**
     * Estimates text height as pLinegap per line: one line, plus one per "$n", plus one per wrap
     * where the next character would pass MaxWid when MaxWid is positive. Example: MaxWid 100 and
     * eight characters of width 30 wrap before the 4th and 7th characters, giving 3 × pLinegap.
     * With MaxWid 0 it returns pLinegap.
     */
    public static float getTextHei_CheckMode(String s, int fontGap, int MaxWid, float pLinegap)
    {
        // The width is discarded; the only lasting effect is any text size a "$s" or "$f" code
        // leaves on CheckPaint.
        GetStrWidth_CheckMode(s, fontGap);
        float y = pLinegap;

        if(MaxWid > 0)
        {
            float ty = pLinegap;
            float Wid = 0;

            for(int i=0; i<s.length(); i++){
                // For a '$' not followed by '$': "$n" starts a line, "$." and "$v" are passed over
                // whole, and any other code skips three characters.
                if(!nonCheckScript && s.charAt(i) == '$' && s.charAt(i+1) != '$')
                {
                    if(s.charAt(i+1) == 'n'){ ty+=pLinegap; Wid = 0; i++; continue; }

                    if(s.charAt(i+1) == '.' || s.charAt(i+1) == 'v'){ i++; continue; }

                    i+=2;
                    continue;
                }

                float buf = GetFontWidth_CheckMode(s.substring(i, i+1));

                if(buf + Wid > MaxWid){ ty += pLinegap; Wid = 0; }

                Wid += buf;

                if(isEmoji(s,i)==true)
                    i++;
            }
            y = ty;
        }

        return y;
    }

    /**
     * Counts "$n" breaks, which is one fewer than the number of lines: "A$nB$nC" gives 2. Other
     * codes are stepped over so none of their characters is read as a '$'.
     */
    public int GetLineCount(String s)
    {
        int LineCount = 0;
        int i;

        for (i = 0; i < s.length(); i++)
        {
            if(!nonCheckScript && s.charAt(i) == '$')
            {
                if(i+1 >= s.length()){ i++; continue; }
                if(s.charAt(i+1)=='$')
                {
                    i++;
                    continue;
                }
                else if(s.charAt(i+1)=='v')
                {
                    i++;
                    continue;
                }
                else if(s.charAt(i+1)=='n')
                {
                    LineCount++;
                    i++;
                    continue;
                }
                else if(s.charAt(i+1)=='s')
                {
                    i+=4;
                    continue;
                }
                i+=2;
                continue;
            }
        }


        return LineCount;
    }

    private static float GetFontWidth(String s)
    {
        return FontPaint.measureText(s);
    }

    private static float GetFontWidth_CheckMode(String s)
    {
        return CheckPaint.measureText(s);
    }

    /**
     * Measures str in typeface type at the given size, adding gap fg after every character, the
     * last one included. If str holds "$f", the first such code sets FontSize before measuring and
     * that size stays; otherwise FontSize becomes size. "$s" codes set the paint back to size
     * without reading their digits.
     */
    public float GetFontWidGab(String str, int type, int size, int fg)
    {
        SetFontface(type);

        int i;
        float dx =0;

        if(str.indexOf("$f")>=0)
        {
            int u =str.indexOf("$f");

            if (str.charAt(u + 2) == 'p')
            {
                int buf = FontSize;
                SetFontSize(buf +Integer.parseInt(str.substring(u + 3, u + 5)));
            }
            else if (str.charAt(u + 2) == 'm')
            {
                int buf = FontSize;
                SetFontSize(buf -Integer.parseInt(str.substring(u + 3, u + 5)));
            }
            else
            {
                SetFontSize(Integer.parseInt(str.substring(u + 2, u + 4)));
            }
        }
        else
        {
            SetFontSize(size);
        }

        for (i = 0; i < str.length(); i++)
        {
            if(!nonCheckScript && str.charAt(i) == '$')
            {
                if(str.charAt(i+1)!='$' && str.charAt(i+1)!='.')
                {
                    if(str.charAt(i+1)=='v')
                    {
                        i++;
                        continue;
                    }
                    else if(str.charAt(i+1)=='s')
                    {
                        FontPaint.setTextSize(size);
                        i+=4;
                        continue;
                    }
                    else if (str.charAt(i + 1) == 'f')
                    {
                        if (str.charAt(i + 2) == 'p')
                        {
                            FontPaint.setTextSize(FontSize + Integer.parseInt(str.substring(i + 3, i + 5)));
                            i += 4;
                            continue;
                        }
                        else if (str.charAt(i + 2) == 'm')
                        {
                            FontPaint.setTextSize(FontSize - Integer.parseInt(str.substring(i + 3, i + 5)));
                            i += 4;
                            continue;
                        }
                        else if (str.charAt(i + 2) == 's')
                        {
                            fg = Integer.parseInt(str.substring(i + 3, i + 5));
                            i += 4;
                            continue;
                        }
                        else
                        {
                            FontPaint.setTextSize(Integer.parseInt(str.substring(i + 2, i + 4)));
                            i += 3;
                            continue;
                        }
                    }
                    // color number: skip its two digits
                    else if(str.charAt(i+1) >= '0' && str.charAt(i+1) <= '9')
                    {
                        i+=2;
                    }
                }
                else
                {
                    i++;	//$を消してから切り取らないといけない
                    dx += GetFontWidth((str.substring(i, i+1)) )+fg;
                }

            }
            else
            {
                // A leading space adds no width.
                if(str.charAt(i)==' ' && i==0){
                    continue;
                }

                dx += GetFontWidth((str.substring(i, i+1)) )+fg;

                // For an emoji only its first char is measured; the second is then skipped.
                if(isEmoji(str, i)==true)
                    i++;
            }
        }

        return dx;
    }

    /**
     * Returns true when the code point at loc lies in one of the listed pictograph, dingbat or
     * enclosed-character ranges, or when the char after loc is a combining mark for symbols. A
     * code point at the last index always gives false, because a following char is required.
     */
    public static boolean isEmoji(String emoji, int loc)
    {
        if( emoji.length()<=(loc+1) ){return false;}

        // Formatting to hex and parsing it back gives the code point's value. codePointAt returns
        // a full supplementary code point when loc starts a surrogate pair.
        String strHex = String.format("%04x", emoji.codePointAt(loc));
        long high = Integer.parseInt(strHex,16);

        if (high >= 0x1f300 && high <= 0x1f5ff) {
            return true;
        } else if (high >= 0x1f601 && high <= 0x1f64f) {
            return true;
        } else if (high >= 0x1f680 && high <= 0x1f6c0) {
            return true;
        }else if(high >= 0x2700 && high <= 0x27BF) {
            return true;
        }else if(high >= 0x2460 && high <= 0x24FF) {
            return true;
        }else if(high >= 0x1f100 && high <= 0x1f1ff) {
            return true;
        }else if(high >= 0x1f200 && high <= 0x1f2ff) {
            return true;
        }

        // combining marks for symbols on the following character
        strHex = String.format("%04x", emoji.codePointAt(loc+1));
        high = Integer.parseInt(strHex,16);

        if(high>=0x20d0 && high<=0x20ff){
            return true;
        }

        return false;
    }

    /**
     * Returns the longest prefix narrower than u, as GetStrWidth measures it, with err appended,
     * or s unchanged when all of it fits. Example: characters of width 40, gap 0 and u 100 give
     * "AB" at 80 and "ABC" at 120, so the result is "AB" + err.
     */
    public static String GetWidInString(String s, int u, int fg, String err)
    {
        String str="";
        String SPSstr="";

        float dx = 0;

        for(int i=0; i<s.length(); i++)
        {
            String sbuf = s.substring(i, i+1);
            str += sbuf;
            try
            {
                dx = GetStrWidth(str, fg);
            }
            catch(IndexOutOfBoundsException e)
            {
                FontPaint.setTextSize(FontSize);
                continue;
            }
            if(dx >= u)
            {
                return SPSstr+err;
            }
            SPSstr = str;
        }

        return s;
    }

    /**
     * Unlike GetWidInString, this keeps the character that reaches u before adding err. The width
     * grows by each character's measure minus fg, or by FontSize × EMOJI_WID_GAP for an emoji,
     * whose two chars are copied together. Escape codes are measured as plain text. A null s or
     * err acts as empty.
     */
    public static String GetWidInStringEmoji(String s, int u, int fg, String err)
    {
        String str="";

        float dx = 0;

        if(s==null)s="";
        if(err==null)err="";

        int i;
        for(i=0; i<s.length(); i++)
        {
            String sbuf = s.substring(i, i+1);
            str += sbuf;

            if(isEmoji(s, i)==true)
            {
                i++;
                if( i >= (s.length())){ str += s.substring(i, i);}else{str += s.substring(i, i+1); }
                dx += FontSize * EMOJI_WID_GAP;
            }else{
                dx += GetFontWidth(sbuf) -fg;
            }

            if(dx >= u)
            {
                return str+err;
            }
        }

        return s;
    }

    /**
     * Drops emoji pairs and otherwise truncates like GetWidInStringEmoji. When the width never
     * reaches u it returns the emoji-free text without err.
     */
    public static String GetWidInStringNoneEmoji(String s, int u, int fg, String err)
    {
        String str="";

        float dx = 0;

        int i;
        for(i=0; i<s.length(); i++)
        {
            if(isEmoji(s, i)==true)
            {
                i++;
            }
            else
            {
                String sbuf = s.substring(i, i+1);
                str += sbuf;

                dx += GetFontWidth(sbuf) -fg;
                if(dx >= u)
                {
                    return str+err;
                }
            }
        }

        return str;
    }

    /**
     * Cuts s to len chars plus err, taking one more char when the cut would split an emoji pair.
     * Example: s of 6 chars with a pair at 3–4 and len 4 gives the first 5 chars plus err.
     */
    public static String GetLenInString(String s, int len, String err)
    {
        if(s.length() <= len)
        {
            return s;
        }

        String sbuf;

        if(isEmoji(s, len-1)==true) {
            sbuf= s.substring(0, len +1);
        }else {
            sbuf= s.substring(0, len);
        }

        return sbuf+err;
    }

    /**
     * Keeps the first len non-emoji chars and appends err once that count is reached, even when no
     * char follows. Shorter results come back without err. Example: "abcd" with len 3 gives "abc"
     * + err.
     */
    public static String GetLenInStringEmojiNone(String s, int len, String err)
    {
        String str="";

        int i;

        for(i=0; i<s.length(); i++)
        {
            if(isEmoji(s, i)==true)
            {
                i++;
            }
            else
            {
                str += s.substring(i, i+1);

                if(str.length()>=len)
                {
                    return str+err;
                }
            }
        }

        return str;
    }

    /**
     * Returns the line height of szStr at the given type and size, plus font_heigap, falling back
     * to size when the bounds are empty. It sets FontPaint's size directly, so FontSize keeps its
     * old value.
     */
    public int GetHeight(String szStr, int size, int type)
    {
        Rect bounds = new Rect();

        SetFontface(type);
        FontPaint.setTextSize(size);
        FontPaint.getTextBounds(szStr, 0, szStr.length(), bounds);

        int randHeight;

        if(bounds.bottom>0){
            randHeight = Math.abs(bounds.top)+Math.abs(bounds.bottom);
        }else{
            randHeight = Math.abs(bounds.top)-Math.abs(bounds.bottom);
        }


        if(randHeight == 0){randHeight += size;}

        return (int)(randHeight + font_heigap);
    }

    // char を分割
    public String[] split_wid(String av, float wid, int size, int type) {
        // Splits av into pieces that each end at the first char that takes their width to wid or
        // more: before each char is added, the current piece is closed if GetStrWidth with gap 0
        // measures it at wid or more. Example: chars of width 20 and wid 50 turn "ABCDE" into
        // "ABC" (60) and "DE". FontSize stays at size afterwards.
        SetFontface(type);
        SetFontSize(size);

        List<String>lis = new ArrayList<String>();

        String a0 = "";
        int i=0;

        while(i<av.length()) {
            String ch = Character.toString(av.charAt(i));

            if((int)GetStrWidth( a0, 0) >= wid) {
                lis.add(a0);

                a0="";
            }

            a0+=ch;
            i++;
        }

        // The last piece is always added, so an empty av gives one empty string.
        lis.add(a0);

        String[] result = new String[lis.toArray().length];

        System.arraycopy(lis.toArray(),0,result,0,result.length);

        return result;
    }

}
