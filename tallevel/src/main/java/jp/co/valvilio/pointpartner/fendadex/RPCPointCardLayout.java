/*
 * Point card view that shows a card number both as spaced text and as a barcode, with refresh and
 * warning controls whose clicks go to a listener. The rpcsdk_maxWidth attribute can cap the width,
 * and onMeasure applies that cap.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View of point card layout
 */
public class RPCPointCardLayout extends LinearLayout implements View.OnClickListener {
    @Nullable
    private PointCardListener listener;
    private RPCBarcodeView barcodeView;
    private TextView numberText;
    private final View warningView;

    /**
     * Zero when the attribute is absent, which turns the width cap off.
     */
    private final int maxWidth;

    public RPCPointCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.RPCSDKBoundedBarcodeView);
        maxWidth = a.getDimensionPixelSize(
                R.styleable.RPCSDKBoundedBarcodeView_rpcsdk_maxWidth, 0);
        a.recycle();

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view, so the findViewById calls below search its
        // children.
        inflater.inflate(R.layout.rpcsdk_pointcard_layout, this, true);
        barcodeView = findViewById(R.id.rpdsdk_barcode_image);
        numberText = findViewById(R.id.barcode_number);

        findViewById(R.id.rpcsdk_pointcard_refresh)
                .setOnClickListener(this);

        warningView = findViewById(R.id.rpcsdk_barcode_point_card_warning);
        warningView.setOnClickListener(this);
    }

    /**
     * Sets the listener for user interaction.
     *
     * @param listener an object which implements {@link PointCardListener}
     */
    public final void setListener(@NonNull PointCardListener listener) {
        this.listener = listener;
    }

    /**
     * Sets visibility of warning message.
     *
     * @param hidden true if the warning message should be hidden
     */
    public final void setWarningHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the warning's space, so the rest of the layout does not
        // shift.
        warningView.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.rpcsdk_pointcard_refresh) {
            // The listener is cast to BarcodeFragment, so any other PointCardListener set here
            // throws ClassCastException on click; with a null listener the click is ignored.
            if (listener != null) {
                ((BarcodeFragment) listener).refresh();
            }
        } else if (id == R.id.rpcsdk_barcode_point_card_warning) {
            if (listener != null) {
                ((BarcodeFragment) listener).showNotUsableMessage();
            }
        }
    }

    /**
     * Sets card number.
     *
     * @param cardNumber card number string
     */
    public final void setCardNumber(@Nullable String cardNumber) {
        String formattedNumber = cardNumber;
        if (cardNumber != null) {
            // Inserts four spaces after every group of four characters, then trims the trailing
            // whitespace; for example, "1234567890123456" becomes "1234    5678    9012    3456"
            // and "123456" becomes "1234    56".
            formattedNumber = cardNumber.replaceAll(".{4}", "$0    ")
                    .replaceAll("\\s+$", "");
        }
        numberText.setText(formattedNumber);
        // The barcode receives the unformatted number, without the inserted spaces.
        barcodeView.setBarcode(cardNumber);
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int maxMeasureSpec;
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Caps the width only when a cap is set and it is smaller than the offered size; for
        // example, maxWidth 600 with 1080 offered measures at 600 in the same mode, while 500
        // offered passes through unchanged.
        if (0 < maxWidth && maxWidth < measuredWidth) {
            maxMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        } else {
            maxMeasureSpec = widthMeasureSpec;
        }

        super.onMeasure(maxMeasureSpec, heightMeasureSpec);
    }

    /**
     * A listener interface which receives event about user interaction.
     */
    interface PointCardListener {
    }
}
