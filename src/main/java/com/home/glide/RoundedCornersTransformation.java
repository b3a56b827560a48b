/*
 * Glide bitmap transformation that center-crops the image to the requested size, then draws the
 * crop as a rounded rectangle into a new ARGB_8888 bitmap. The corner radius is fixed per
 * instance, in pixels, from a dp value. The no-argument constructor uses 2 dp.
 */
package com.home.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * 图片圆角效果Transformation
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Each instance keeps its own radius.
     */
    private float radius = 0f;

    public RoundedCornersTransformation() {
        this(2);
    }

    public RoundedCornersTransformation(int dp) {
        // Converts dp to pixels with the system display density. For example, the default 2 dp on
        // a screen with density 3.0 gives a 6 px radius.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }



    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping to outWidth x outHeight first makes the corners round on the visible frame
        // rather than on the source's own edges.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return transformRoundedCorners(pool, bitmap);
    }




    /**
     * 图片转换圆角
     */
    private Bitmap transformRoundedCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Tries to reuse a same-sized bitmap from Glide's pool and allocates a new one only when
        // the pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the source's pixels inside the rounded rectangle. Anti-aliasing
        // smooths the curved corner edges.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
