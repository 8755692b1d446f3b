package com.github.penfeizhou.animation.apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the animated-image library's APNG drawable (see ResourceStreamLoader): it draws the image's
 * default frame, which every APNG carries as a plain PNG, scaled to its bounds; the animation does not play.
 */
public class APNGDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public APNGDrawable(ResourceStreamLoader loader) {
        Bitmap decoded = null;
        try (InputStream in = loader.obtain()) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
            // an unreadable image draws nothing
        }
        bitmap = decoded;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
