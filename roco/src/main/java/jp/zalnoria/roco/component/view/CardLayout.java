/*
 * Clips a RelativeLayout and its children to a rounded rectangle whose corner radius comes from a
 * layout attribute. onSizeChanged rebuilds the clip path from the new size. Both draw and
 * dispatchDraw apply that path, so the background and the children are cut to the same shape.
 */
package jp.zalnoria.roco.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import jp.co.fujiyakuhin.seims.R;

public final class CardLayout extends RelativeLayout {

  /**
   * Corner radius in pixels. It is set only at construction and read only when the clip path is
   * rebuilt.
   */
  private int cornerRadius;
  private final Path clipPath = new Path();
  /**
   * Reused on every size change so that rebuilding the path does not allocate a new rectangle.
   */
  private final RectF bounds = new RectF();

  public CardLayout(Context context, AttributeSet attrs) {

    super(context, attrs);
    readAttributes(attrs);
  }

  public CardLayout(Context context, AttributeSet attrs, int defStyleAttr) {

    super(context, attrs, defStyleAttr);
    readAttributes(attrs);
  }

  private void readAttributes(AttributeSet attrs) {

    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CardLayout);
    // The corner radius in pixels. When it is unset the radius stays 0, so corners are square.
    cornerRadius = ta.getDimensionPixelSize(R.styleable.CardLayout_cardLayoutCornerRadius, cornerRadius);
    // The TypedArray goes back to the system pool here and must not be read afterwards.
    ta.recycle();
  }

  @Override protected void dispatchDraw(Canvas canvas) {

    // Restoring to the saved count removes the clip once the children are drawn, so it does not
    // carry over into the parent's later drawing.
    int checkPoint = canvas.save();
    canvas.clipPath(clipPath);
    super.dispatchDraw(canvas);
    canvas.restoreToCount(checkPoint);
  }

  @Override public void draw(Canvas canvas) {

    // The same clip is applied to the whole draw pass, so the background and foreground are
    // rounded as well as the children.
    int checkPoint = canvas.save();
    canvas.clipPath(clipPath);
    super.draw(canvas);
    canvas.restoreToCount(checkPoint);
  }

  // Rebuilds the rounded clip path for the new size.
  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {

    super.onSizeChanged(w, h, oldw, oldh);

    // The rectangle spans the full view. A 200x100 view with radius 16 gets a 200x100 path with 16
    // px arcs at each corner.
    bounds.set(0, 0, w, h);
    clipPath.reset();
    clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    clipPath.close();
  }
}
