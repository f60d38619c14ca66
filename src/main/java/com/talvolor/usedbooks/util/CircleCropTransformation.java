/*
 * Glide transformation that crops the centered square of a bitmap and paints it through a shader
 * as a circle. It draws into an ARGB_8888 bitmap taken from Glide's pool when one is available.
 * The requested output size is ignored; the result's side equals the source's shorter side.
 */
package com.talvolor.usedbooks.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class CircleCropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation
{
    public CircleCropTransformation(Context context)
    {
        super(context);
    }

    @Override
    public String getId()
    {
        // The cache key is the class name alone, since the output depends only on the input
        // bitmap.
        return this.getClass().getName();
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        return cropToCircle(pool, toTransform);
    }

    private static Bitmap cropToCircle(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        } else
        {
            int length = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Centers the crop: for a 300×200 image, length is 200, x is 50 and y is 0.
            int x = (bitmap.getWidth() - length) / 2;
            int y = (bitmap.getHeight() - length) / 2;
            Bitmap square = Bitmap.createBitmap(bitmap, x, y, length, length);
            Bitmap result = pool.get(length, length, Bitmap.Config.ARGB_8888);
            if (result == null)
            {
                // Falls back to a fresh bitmap when the pool holds none of that size and config.
                result = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // Radius and center are both half the side, so the circle touches all four edges and
            // the corners stay unpainted.
            float r = (float) length / 2.0F;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }
    }
}
