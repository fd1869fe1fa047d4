/*
 * Renders one character on a newly allocated square bitmap filled with a solid colour, with its
 * size taken from dimension resources.
 */
package com.pelsanix.romscore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pelsanix.romscore.R;

public class BitmapUtil {

    /**
     * A square of the given colour, sized by the letter_bitmap dimens, with the letter drawn
     * black in its middle (upper-cased when asked).
     */
    public static Bitmap getBitmapForCharacter(Context context, char letter, int color,
                                               boolean upperCase) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.letter_bitmap_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.letter_bitmap_height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The text is 60% of the bitmap height, e.g. 30 px on a square 50 px tall.
        paint.setTextSize(height * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = String.valueOf(upperCase ? Character.toUpperCase(letter) : letter);
        // drawText takes a baseline, and ascent is negative, so (height - ascent - descent) / 2
        // puts the middle of the glyph box at height / 2: with height 50, ascent -28 and descent 7
        // the baseline is 35.5. Centre alignment makes width / 2 the horizontal middle.
        canvas.drawText(text, width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint);
        return bitmap;
    }

}
