/*
 * Draws a close button into its bounds: a filled dark gray disc as wide as the shorter side,
 * crossed by two white diagonal lines, with setAlpha and setColorFilter applied through the one
 * shared Paint.
 */
package jp.dormelix.ssbp.core.ads.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The close button of the interstitial: a dark disc with a white cross.
 */
public class ButtonClose extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mStroke;

    public ButtonClose(Context context) {
        // Stroke width is 2 dp in pixels, so a density of 3 gives a 6 px cross.
        mStroke = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The disc uses the shorter side, so bounds of 100 x 60 give a radius of 30 centred in the
        // box.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mStroke);
        // Each arm ends half a radius from the centre on both axes, about 0.71 of the radius along
        // the diagonal, so the cross stays inside the disc.
        float arm = radius / 2f;
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, mPaint);
        canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the disc are left undrawn and the alpha can be
        // lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
