/*
 * Rounds a bitmap's corners for Picasso by filling a rounded rectangle with a clamped shader of
 * the source. The corner radius scales with the smaller side of the image.
 */
package com.zenbezo.treeinventry.Global;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/** Picasso transformation that rounds the corners of thumbnails. */
public class RoundedCornersTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP the shader repeats edge pixels past the bitmap's bounds, but the rectangle
        // matches the source size, so no clamped pixels are drawn.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The radius is an eighth of the shorter side. For a 400x300 source, 300 / 8f gives 37.5.
        float radius = Math.min(source.getWidth(), source.getHeight()) / 8f;
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso's Transformation contract requires the source to be recycled when a different
        // bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso uses the key in its cache key. The key is constant because every instance
        // applies the same rounding.
        return "rounded_corners";
    }
}
