/*
 * Renders a full set of 52 card faces once at a fixed 180 by 276 working size, and stores a
 * scaled-down copy of each in SurfaceScreen.bmpCard. DrawCards drives everything. For each main
 * index 0–3 and sub index 1–13 it clears one shared work bitmap and draws the border, the optional
 * picture, the corner index images and the small symbols. It then adds either two large symbols or
 * a pip layout, and copies the result into a new scaled bitmap. GetEfuda and GetResIDNum return
 * nothing; they write the static m_iResID and m_iResIDrev fields, which DrawCards reads right
 * after each call, before a later switch overwrites them. CleanUp recycles the static work
 * bitmaps, and Save_Image writes a bitmap as a PNG file under external storage.
 */
package jp.renvilia.ginrummy;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore.Images;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CreatePlayingCards {

    static BitmapDrawable drawable;
    /**
     * Most recently decoded resource image. It is reassigned for every layer drawn, so after
     * DrawCards only the last decode is left for CleanUp to recycle.
     */
    static Bitmap bmpimage;
    static Bitmap bmpimagerev;
    /**
     * Resource ids written by GetEfuda, GetResIDNum and the symbol switches in DrawCards. They
     * only carry a value from the setter to the decode that directly follows it.
     */
    static int m_iResID;
    static int m_iResIDrev;
    /**
     * Shared 180x276 work surface reused for every card. Each card is fully repainted on it before
     * being scaled out, so nothing carries over from one card to the next.
     */
    static Bitmap newbitmap;
    /**
     * Canvas over the current scaled output bitmap; it is replaced for every card.
     */
    static Canvas canvasWork;
    static Bitmap bmpAce;
    // Pip positions on the 180x276 work card
    static int[] iNormalX = new int[15];
    static int[] iNormalY = new int[15];
    // Per pip position: 0 = none, 1 = upright symbol, 2 = inverted symbol
    static int[] iNormalSet = new int[15];
    /**
     * Filtering and anti-aliasing smooth the downscale into the output bitmaps. The paint is
     * shared, and DrawCards changes its colour, style and stroke width as it goes, so each shape
     * step sets what it needs first.
     */
    static Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Needs SurfaceScreen.fscXFinal set, and SurfaceScreen.bmpCard allocated with at least 4 rows
     * and 14 columns, since indices run main 0–3 and sub 1–13. Column 0 is never written. Each
     * call allocates 52 new output bitmaps and replaces those already in the array.
     */
    static public void DrawCards(Context context) {

        // Fifteen pip slots in three columns at x 32, 74 and 116. The outer columns have rows at y
        // 32, 89, 118, 146 and 203; the middle column has rows at 32, 65, 118, 171 and 203. Slot 7
        // at (74,118) is therefore the centre.
        iNormalX[0] = 32;
        iNormalY[0] = 32;
        iNormalX[1] = 32;
        iNormalY[1] = 89;
        iNormalX[2] = 32;
        iNormalY[2] = 118;
        iNormalX[3] = 32;
        iNormalY[3] = 146;
        iNormalX[4] = 32;
        iNormalY[4] = 203;
        iNormalX[5] = 74;
        iNormalY[5] = 32;
        iNormalX[6] = 74;
        iNormalY[6] = 65;
        iNormalX[7] = 74;
        iNormalY[7] = 118;
        iNormalX[8] = 74;
        iNormalY[8] = 171;
        iNormalX[9] = 74;
        iNormalY[9] = 203;
        iNormalX[10] = 116;
        iNormalY[10] = 32;
        iNormalX[11] = 116;
        iNormalY[11] = 89;
        iNormalX[12] = 116;
        iNormalY[12] = 118;
        iNormalX[13] = 116;
        iNormalY[13] = 146;
        iNormalX[14] = 116;
        iNormalY[14] = 203;

        Rect dst1;
        Rect src1;

        // The source covers the whole work bitmap, and the destination is 80x123 scaled by
        // fscXFinal. With fscXFinal 1.5 the destination is 120x184, because 123*1.5=184.5 is
        // truncated by the int cast.
        src1 = new Rect();
        dst1 = new Rect();
        src1.left = 0;
        src1.top = 0;
        src1.right = 180;
        src1.bottom = 276;
        dst1.left = 0;
        dst1.top = 0;
        dst1.right = (int) (80* SurfaceScreen.fscXFinal);
        dst1.bottom = (int) (123* SurfaceScreen.fscXFinal);

        Rect bmpSrc = new Rect(0, 0, 0, 0);
        RectF bmpDst = new RectF(0, 0, 0, 0);

        // Float rectangle matching the work bitmap, used both to fill the background and to stroke
        // the border.
        RectF rectScreen1 = new RectF(0, 0, 180, 276);

        Resources refRes = context.getResources();

        // RGB_565 has no alpha, so every card is fully opaque and the resources are blended onto a
        // solid white ground.
        newbitmap = Bitmap.createBitmap(180, 276, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newbitmap);

        // The outer loop picks one of four symbol and colour sets, and the inner loop picks the
        // rank 1–13. Byte counters are enough, since the largest value reached is 14.
        for (byte main = 0; main < 4; main++) {

            for (byte sub = 1; sub < 14; sub++) {
                // drawColor and the white fill both clear the previous card. The black border is
                // then stroked on the same rectangle; a 2.5 stroke is centred on the edge, so
                // about half of it falls outside the bitmap and is clipped.
                canvas.drawColor(Color.WHITE );

                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawRect(rectScreen1, paint);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.5f);
                canvas.drawRect(rectScreen1, paint);

                // Ranks 11–13 get a picture. GetEfuda sets m_iResID, which is decoded at once and
                // drawn with its top-left at (30,28), then outlined with a 2px black stroke.
                if (10 < sub) {
                    GetEfuda(main, sub);
                    bmpimage = BitmapFactory.decodeResource(refRes, m_iResID);
                    bmpSrc.left = 0;
                    bmpSrc.top = 0;
                    bmpSrc.right = bmpimage.getWidth();
                    bmpSrc.bottom = bmpimage.getHeight();
                    bmpDst.left = 30;
                    bmpDst.top = 28;
                    // The destination size equals the source size, so the picture is drawn
                    // unscaled. bmpDst also serves as the rectangle for the outline drawn below.
                    bmpDst.right = bmpDst.left + bmpSrc.width();
                    bmpDst.bottom = bmpDst.top + bmpSrc.height();
                    canvas.drawBitmap(bmpimage, bmpSrc, bmpDst, paint);

                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2f);

                    canvas.drawRect(bmpDst, paint);
                }

                // Corner index images for the rank; main 0 and 3 share one image set, and 1 and 2
                // share the other. The upright copy goes at (4,15) near the top-left and the
                // reversed copy at (153,232) near the bottom-right.
                GetResIDNum(main, sub);
                bmpimage = BitmapFactory.decodeResource(refRes, m_iResID);
                canvas.drawBitmap(bmpimage, 4, 15,paint);
                bmpimage = BitmapFactory.decodeResource(refRes, m_iResIDrev);
                canvas.drawBitmap(bmpimage, 153, 232,paint);

                // Small symbol under each corner index, at (4,50) and mirrored at (153,197). This
                // switch overwrites the ids that GetResIDNum set, which works only because those
                // images have already been drawn.
                switch (main) {
                    case 0:
                        m_iResID = R.drawable.symbols;
                        m_iResIDrev = R.drawable.symbolsrev;
                        break;
                    case 1:
                        m_iResID = R.drawable.symbolh;
                        m_iResIDrev = R.drawable.symbolhrev;
                        break;
                    case 2:
                        m_iResID = R.drawable.symbold;
                        m_iResIDrev = R.drawable.symboldrev;
                        break;
                    case 3:
                        m_iResID = R.drawable.symbolc;
                        m_iResIDrev = R.drawable.symbolcrev;
                        break;
                }
                bmpimage = BitmapFactory.decodeResource(refRes, m_iResID);
                canvas.drawBitmap(bmpimage, 4, 50,paint);
                bmpimage = BitmapFactory.decodeResource(refRes, m_iResIDrev);
                canvas.drawBitmap(bmpimage, 153, 197,paint);

                // Large symbol pair, upright and reversed, used for the pips and for the two
                // symbols on ranks 11–13.
                switch (main) {
                    case 0:
                        m_iResID = R.drawable.esymbols;
                        m_iResIDrev = R.drawable.esymbolsrev;
                        break;
                    case 1:
                        m_iResID = R.drawable.esymbolh;
                        m_iResIDrev = R.drawable.esymbolhrev;
                        break;
                    case 2:
                        m_iResID = R.drawable.esymbold;
                        m_iResIDrev = R.drawable.esymboldrev;
                        break;
                    case 3:
                        m_iResID = R.drawable.esymbolc;
                        m_iResIDrev = R.drawable.esymbolcrev;
                        break;
                }
                bmpimage = BitmapFactory.decodeResource(refRes, m_iResID);
                bmpimagerev = BitmapFactory.decodeResource(refRes, m_iResIDrev);
                // Ranks 11–13 draw only two large symbols, upright at (32,32) and reversed at
                // (116,204), on top of the picture drawn earlier.
                if (10 < sub) {
                    canvas.drawBitmap(bmpimage, 32, 32,paint);
                    canvas.drawBitmap(bmpimagerev, 116, 204,paint);
                } else {
                    // Each case sets all 15 slots, so no pattern from an earlier rank leaks
                    // through, and the number of non-zero entries equals the rank. For 5, slots 0,
                    // 10 and 7 are upright at (32,32), (116,32) and (74,118), and slots 4 and 14
                    // are reversed at (32,203) and (116,203).
                    switch (sub) {
                        case 1:
                            // Rank 1 uses only the centre slot. That holds for main 1–3, while
                            // main 0 replaces the pip with the ace image below.
                            iNormalSet[0] = 0;
                            iNormalSet[1] = 0;
                            iNormalSet[2] = 0;
                            iNormalSet[3] = 0;
                            iNormalSet[4] = 0;
                            iNormalSet[5] = 0;
                            iNormalSet[6] = 0;
                            iNormalSet[7] = 1;
                            iNormalSet[8] = 0;
                            iNormalSet[9] = 0;
                            iNormalSet[10] = 0;
                            iNormalSet[11] = 0;
                            iNormalSet[12] = 0;
                            iNormalSet[13] = 0;
                            iNormalSet[14] = 0;
                            break;
                        case 2:
                            iNormalSet[0] = 0;
                            iNormalSet[1] = 0;
                            iNormalSet[2] = 0;
                            iNormalSet[3] = 0;
                            iNormalSet[4] = 0;
                            iNormalSet[5] = 1;
                            iNormalSet[6] = 0;
                            iNormalSet[7] = 0;
                            iNormalSet[8] = 0;
                            iNormalSet[9] = 2;
                            iNormalSet[10] = 0;
                            iNormalSet[11] = 0;
                            iNormalSet[12] = 0;
                            iNormalSet[13] = 0;
                            iNormalSet[14] = 0;
                            break;
                        case 3:
                            iNormalSet[0] = 0;
                            iNormalSet[1] = 0;
                            iNormalSet[2] = 0;
                            iNormalSet[3] = 0;
                            iNormalSet[4] = 0;
                            iNormalSet[5] = 1;
                            iNormalSet[6] = 0;
                            iNormalSet[7] = 1;
                            iNormalSet[8] = 0;
                            iNormalSet[9] = 2;
                            iNormalSet[10] = 0;
                            iNormalSet[11] = 0;
                            iNormalSet[12] = 0;
                            iNormalSet[13] = 0;
                            iNormalSet[14] = 0;
                            break;
                        // From rank 4 up, the four outer corner slots 0, 4, 10 and 14 are always
                        // filled; higher ranks add further outer rows and middle-column slots.
                        case 4:
                            iNormalSet[0] = 1;
                            iNormalSet[1] = 0;
                            iNormalSet[2] = 0;
                            iNormalSet[3] = 0;
                            iNormalSet[4] = 2;
                            iNormalSet[5] = 0;
                            iNormalSet[6] = 0;
                            iNormalSet[7] = 0;
                            iNormalSet[8] = 0;
                            iNormalSet[9] = 0;
                            iNormalSet[10] = 1;
                            iNormalSet[11] = 0;
                            iNormalSet[12] = 0;
                            iNormalSet[13] = 0;
                            iNormalSet[14] = 2;
                            break;
                        case 5:
                            iNormalSet[0] = 1;
                            iNormalSet[1] = 0;
                            iNormalSet[2] = 0;
                            iNormalSet[3] = 0;
                            iNormalSet[4] = 2;
                            iNormalSet[5] = 0;
                            iNormalSet[6] = 0;
                            iNormalSet[7] = 1;
                            iNormalSet[8] = 0;
                            iNormalSet[9] = 0;
                            iNormalSet[10] = 1;
                            iNormalSet[11] = 0;
                            iNormalSet[12] = 0;
                            iNormalSet[13] = 0;
                            iNormalSet[14] = 2;
                            break;
                        case 6:
                            iNormalSet[0] = 1;
                            iNormalSet[1] = 0;
                            iNormalSet[2] = 1;
                            iNormalSet[3] = 0;
                            iNormalSet[4] = 2;
                            iNormalSet[5] = 0;
                            iNormalSet[6] = 0;
                            iNormalSet[7] = 0;
                            iNormalSet[8] = 0;
                            iNormalSet[9] = 0;
                            iNormalSet[10] = 1;
                            iNormalSet[11] = 0;
                            iNormalSet[12] = 1;
                            iNormalSet[13] = 0;
                            iNormalSet[14] = 2;
                            break;
                        case 7:
                            iNormalSet[0] = 1;
                            iNormalSet[1] = 0;
                            iNormalSet[2] = 1;
                            iNormalSet[3] = 0;
                            iNormalSet[4] = 2;
                            iNormalSet[5] = 0;
                            iNormalSet[6] = 1;
                            iNormalSet[7] = 0;
                            iNormalSet[8] = 0;
                            iNormalSet[9] = 0;
                            iNormalSet[10] = 1;
                            iNormalSet[11] = 0;
                            iNormalSet[12] = 1;
                            iNormalSet[13] = 0;
                            iNormalSet[14] = 2;
                            break;
                        // Rank 8 fills the outer-column rows at y 89 and 146 as well as the
                        // corners. Rank 9 adds the centre slot 7, and rank 10 replaces the centre
                        // with slots 6 and 8 in the middle column.
                        case 8:
                            iNormalSet[0] = 1;
                            iNormalSet[1] = 1;
                            iNormalSet[2] = 0;
                            iNormalSet[3] = 2;
                            iNormalSet[4] = 2;
                            iNormalSet[5] = 0;
                            iNormalSet[6] = 0;
                            iNormalSet[7] = 0;
                            iNormalSet[8] = 0;
                            iNormalSet[9] = 0;
                            iNormalSet[10] = 1;
                            iNormalSet[11] = 1;
                            iNormalSet[12] = 0;
                            iNormalSet[13] = 2;
                            iNormalSet[14] = 2;
                            break;
                        case 9:
                            iNormalSet[0] = 1;
                            iNormalSet[1] = 1;
                            iNormalSet[2] = 0;
                            iNormalSet[3] = 2;
                            iNormalSet[4] = 2;
                            iNormalSet[5] = 0;
                            iNormalSet[6] = 0;
                            iNormalSet[7] = 1;
                            iNormalSet[8] = 0;
                            iNormalSet[9] = 0;
                            iNormalSet[10] = 1;
                            iNormalSet[11] = 1;
                            iNormalSet[12] = 0;
                            iNormalSet[13] = 2;
                            iNormalSet[14] = 2;
                            break;
                        case 10:
                            iNormalSet[0] = 1;
                            iNormalSet[1] = 1;
                            iNormalSet[2] = 0;
                            iNormalSet[3] = 2;
                            iNormalSet[4] = 2;
                            iNormalSet[5] = 0;
                            iNormalSet[6] = 1;
                            iNormalSet[7] = 0;
                            iNormalSet[8] = 2;
                            iNormalSet[9] = 0;
                            iNormalSet[10] = 1;
                            iNormalSet[11] = 1;
                            iNormalSet[12] = 0;
                            iNormalSet[13] = 2;
                            iNormalSet[14] = 2;
                            break;
                    }
                    // For main 0 and rank 1 the pip loop is skipped and the ace image is drawn at
                    // (39,75) instead. bmpAce keeps that decode so CleanUp can recycle it.
                    if ((0 == main) && (1 == sub)) {

                        canvas.drawBitmap(bmpAce = BitmapFactory.decodeResource(refRes, R.drawable.ace), 39, 75,paint);
                    } else {

                        // Draws each slot by its code: 1 uses the upright large symbol, 2 the
                        // reversed one, and 0 or any other value draws nothing.
                        for (byte sub2 = 0; sub2 < 15; sub2++) {
                            switch (iNormalSet[sub2]) {
                                case 0:
                                    break;

                                case 1:
                                    // Only for rank 7, slot 6 is lowered by 10px, from y 65 to 75,
                                    // which pulls the extra middle-column pip toward the centre.
                                    if (7 == sub && 6 == sub2)
                                        canvas.drawBitmap(bmpimage, iNormalX[sub2], iNormalY[sub2] + 10, paint);
                                    else
                                        canvas.drawBitmap(bmpimage, iNormalX[sub2], iNormalY[sub2],paint);
                                    break;
                                case 2:
                                    canvas.drawBitmap(bmpimagerev, iNormalX[sub2], iNormalY[sub2],paint);
                                    break;
                            }
                        }
                    }
                }

                // A new output bitmap sized like dst1 is allocated for each card, and the work
                // bitmap is scaled into it. Because the work bitmap is reused, this copy must
                // happen before the next iteration clears it.
                SurfaceScreen.bmpCard[main][sub] = Bitmap.createBitmap((int) (80* SurfaceScreen.fscXFinal), (int) (123* SurfaceScreen.fscXFinal), Bitmap.Config.RGB_565);
                canvasWork = new Canvas(SurfaceScreen.bmpCard[main][sub]);
                canvasWork.drawBitmap(newbitmap, src1, dst1, paint);

            }
        }
    }

    /**
     * Recycles the static work bitmaps and nulls each one, so repeated calls do nothing more. The
     * scaled cards in SurfaceScreen.bmpCard are separate bitmaps and are not touched. DrawCards
     * recreates newbitmap, so it can run again afterwards. The method is an instance method even
     * though it only touches static fields.
     */
    public void CleanUp() {

        if(bmpimage != null) {
            bmpimage.recycle();
            bmpimage = null;
        }
        if(bmpimagerev != null) {
            bmpimagerev.recycle();
            bmpimagerev = null;
        }
        if(bmpAce != null) {
            bmpAce.recycle();
            bmpAce= null;
        }
        if(newbitmap != null) {
            newbitmap.recycle();
            newbitmap= null;
        }
    }

    /**
     * Sets m_iResID to the picture for main 0–3 with sub 11–13. Any other combination leaves
     * m_iResID as it was, so a decode would reuse the last id; DrawCards calls this only when sub
     * is above 10.
     */
    public static void GetEfuda(byte main, byte sub)
    {
        switch (main) {
            case 0:
                switch (sub) {
                    case 11: m_iResID = R.drawable.efudasj; break;
                    case 12: m_iResID = R.drawable.efudasq; break;
                    case 13: m_iResID = R.drawable.efudask; break;
                }
                break;
            case 1:
                switch (sub) {
                    case 11: m_iResID = R.drawable.efudahj; break;
                    case 12: m_iResID = R.drawable.efudahq; break;
                    case 13: m_iResID = R.drawable.efudahk; break;
                }
                break;
            case 2:
                switch (sub) {
                    case 11: m_iResID = R.drawable.efudadj; break;
                    case 12: m_iResID = R.drawable.efudadq; break;
                    case 13: m_iResID = R.drawable.efudadk; break;
                }
                break;
            case 3:
                switch (sub) {
                    case 11: m_iResID = R.drawable.efudacj; break;
                    case 12: m_iResID = R.drawable.efudacq; break;
                    case 13: m_iResID = R.drawable.efudack; break;
                }
                break;
        }
    }

    /**
     * Sets m_iResID and m_iResIDrev to the upright and reversed corner index images for the rank.
     * main 0 and 3 take one image family; 1, 2 and any other value take the other. A sub outside
     * 1–13 leaves both ids unchanged.
     */
    public static void GetResIDNum(byte main, byte sub)
    {
        switch (main) {
            case 0:
            case 3:
                switch (sub) {
                    case 1:  m_iResID = R.drawable.charba;  m_iResIDrev = R.drawable.charbarev;  break;
                    case 2:  m_iResID = R.drawable.charb2;  m_iResIDrev = R.drawable.charb2rev;  break;
                    case 3:  m_iResID = R.drawable.charb3;  m_iResIDrev = R.drawable.charb3rev;  break;
                    case 4:  m_iResID = R.drawable.charb4;  m_iResIDrev = R.drawable.charb4rev;  break;
                    case 5:  m_iResID = R.drawable.charb5;  m_iResIDrev = R.drawable.charb5rev;  break;
                    case 6:  m_iResID = R.drawable.charb6;  m_iResIDrev = R.drawable.charb6rev;  break;
                    case 7:  m_iResID = R.drawable.charb7;  m_iResIDrev = R.drawable.charb7rev;  break;
                    case 8:  m_iResID = R.drawable.charb8;  m_iResIDrev = R.drawable.charb8rev;  break;
                    case 9:  m_iResID = R.drawable.charb9;  m_iResIDrev = R.drawable.charb9rev;  break;
                    case 10: m_iResID = R.drawable.charb10; m_iResIDrev = R.drawable.charb10rev; break;
                    case 11: m_iResID = R.drawable.charbj;  m_iResIDrev = R.drawable.charbjrev;  break;
                    case 12: m_iResID = R.drawable.charbq;  m_iResIDrev = R.drawable.charbqrev;  break;
                    case 13: m_iResID = R.drawable.charbk;  m_iResIDrev = R.drawable.charbkrev;  break;
                }
                break;
            case 1:
            case 2:
            default:
                switch (sub) {
                    case 1:  m_iResID = R.drawable.charra;  m_iResIDrev = R.drawable.charrarev;  break;
                    case 2:  m_iResID = R.drawable.charr2;  m_iResIDrev = R.drawable.charr2rev;  break;
                    case 3:  m_iResID = R.drawable.charr3;  m_iResIDrev = R.drawable.charr3rev;  break;
                    case 4:  m_iResID = R.drawable.charr4;  m_iResIDrev = R.drawable.charr4rev;  break;
                    case 5:  m_iResID = R.drawable.charr5;  m_iResIDrev = R.drawable.charr5rev;  break;
                    case 6:  m_iResID = R.drawable.charr6;  m_iResIDrev = R.drawable.charr6rev;  break;
                    case 7:  m_iResID = R.drawable.charr7;  m_iResIDrev = R.drawable.charr7rev;  break;
                    case 8:  m_iResID = R.drawable.charr8;  m_iResIDrev = R.drawable.charr8rev;  break;
                    case 9:  m_iResID = R.drawable.charr9;  m_iResIDrev = R.drawable.charr9rev;  break;
                    case 10: m_iResID = R.drawable.charr10; m_iResIDrev = R.drawable.charr10rev; break;
                    case 11: m_iResID = R.drawable.charrj;  m_iResIDrev = R.drawable.charrjrev;  break;
                    case 12: m_iResID = R.drawable.charrq;  m_iResIDrev = R.drawable.charrqrev;  break;
                    case 13: m_iResID = R.drawable.charrk;  m_iResIDrev = R.drawable.charrkrev;  break;
                }
                break;
        }
    }

    /**
     * Writes bmp as filename plus .png into a PLAYINGCARDS directory at the root of external
     * storage and returns the full path. It returns an empty string when the directory step throws
     * SecurityException or the write throws IOException.
     */
    public String Save_Image(Bitmap bmp, String filename)
    {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/PLAYINGCARDS");

        String filePath;
        try
        {
            // The directory is created only when absent, and mkdir creates just the last path
            // element.
            if (!file.exists())
            {
                file.mkdir();
            }
        } catch (SecurityException e)
        {
            return "";
        }

        String strFileName = filename + ".png";

        filePath = file.getAbsolutePath() + "/" + strFileName;

        FileOutputStream fileOutputStream = null;
        try
        {
            fileOutputStream = new FileOutputStream(filePath);
            // PNG is lossless, so the quality value 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e)
        {
            // Any failure while opening, writing, flushing or closing the stream ends here.
            // Callers must test for the empty string to know nothing was saved.
            return "";
        }

        ContentValues values = new ContentValues();

        values.put(Images.Media.MIME_TYPE, "image/jpeg");

        values.put(Images.Media.TITLE, strFileName);

        values.put("_data", filePath);

        return filePath;
    }
}
