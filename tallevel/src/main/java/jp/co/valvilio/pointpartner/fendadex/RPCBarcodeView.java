/*
 * Encodes a number into CODE 128 modules and paints each dark module as a full-height black bar.
 * setBarcode replaces the module row and requests a redraw, and onDraw stretches that row over the
 * view's width.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.EnumMap;

import barcode.writer.OneDimensionalWriter;

/** Draws the member's number as a CODE 128 barcode across the view's width. */
public class RPCBarcodeView extends View {

    private static final OneDimensionalWriter WRITER = new OneDimensionalWriter() {
        @Override
        public boolean[] encodeBits(String contents) {
            return new Code128Writer().encode(contents);
        }
    };

    private final Paint paint = new Paint();
    private BitMatrix modules;

    public RPCBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void setBarcode(String number) {
        // Cleared first so a null, empty or unencodable number leaves the view blank instead of
        // showing the previous barcode.
        modules = null;
        if (number != null && !number.isEmpty()) {
            try {
                modules = WRITER.encode(number, 1, new EnumMap<>(EncodeHintType.class));
            } catch (WriterException | IllegalArgumentException e) {
                modules = null;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (modules == null) {
            return;
        }
        // A fractional width lets the bars span the whole view; for example, a 1080 px view with
        // 135 modules gives 8 px per module.
        float moduleWidth = (float) getWidth() / modules.getWidth();
        for (int x = 0; x < modules.getWidth(); x++) {
            // Only row 0 is read, and each set module becomes one bar from top to bottom.
            if (modules.get(x, 0)) {
                canvas.drawRect(x * moduleWidth, 0, (x + 1) * moduleWidth, getHeight(), paint);
            }
        }
    }
}
