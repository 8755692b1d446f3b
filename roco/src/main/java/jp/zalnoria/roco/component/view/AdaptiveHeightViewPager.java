/*
 * Lets a ViewPager grow to fit its tallest attached page rather than needing a fixed height. Each
 * page is measured with an unbounded height, and the pager then measures itself with the largest
 * result as an exact height.
 */
package jp.zalnoria.roco.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public final class AdaptiveHeightViewPager extends ViewPager {

  public AdaptiveHeightViewPager(Context context) {

    super(context);
  }

  public AdaptiveHeightViewPager(Context context, AttributeSet attrs) {

    super(context, attrs);
  }

  // Measures every page and sizes the pager to the tallest one.
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int finalHeight = 0;

    for (int i = 0, count = getChildCount(); i < count; ++i) {
      View child = getChildAt(i);
      // UNSPECIFIED lets each page report its natural height whatever the pager's own height spec
      // says, while the width spec is passed through unchanged.
      child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      int childHeight = child.getMeasuredHeight();
      if (childHeight > finalHeight) finalHeight = childHeight;
    }
    // Pages of 120 and 300 px give an exact height of 300; with no children finalHeight stays 0
    // and the pager is measured zero pixels tall.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
  }
}
