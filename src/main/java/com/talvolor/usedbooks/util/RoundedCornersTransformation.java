/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners, painted through
 * a shader. The corner radius is given in dp and converted to pixels once with the system display
 * density. It draws onto an ARGB_8888 bitmap taken from Glide's pool, or onto a new bitmap when
 * the pool has none.
 */
package com.talvolor.usedbooks.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation
{
    private float radius = 0.0F;

    public RoundedCornersTransformation(Context context, int dp)
    {
        super(context);
        // For 8 dp on a density-2.0 screen, the radius is 16 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public String getId()
    {
        // Appending the rounded radius keeps cached results for different radii apart; 16 px gives
        // the class name followed by 16.
        return this.getClass().getName() + Math.round(radius);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        } else
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null)
            {
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0.0F, 0.0F, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            // The area outside the rounded rectangle is left unpainted, which produces the
            // transparent corners.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }
    }
}
