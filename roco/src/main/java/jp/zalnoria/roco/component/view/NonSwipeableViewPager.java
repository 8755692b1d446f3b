package jp.zalnoria.roco.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pages change only through code.
 */
public final class NonSwipeableViewPager extends ViewPager {

  public NonSwipeableViewPager(Context context) {

    super(context);
  }

  public NonSwipeableViewPager(Context context, AttributeSet attrs) {

    super(context, attrs);
  }

  /**
   * Not intercepting lets touches still reach the current page's children.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent event) {

    // Never allow swiping to switch between pages
    return false;
  }

  /**
   * Declining the event passes it on to the parent.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {

    // Never allow swiping to switch between pages
    return false;
  }

  /**
   * Enclosing scrollables treat this pager as unable to scroll sideways.
   */
  @Override public boolean canScrollHorizontally(int direction) {

    // Never allow swiping to switch between pages
    return false;
  }
}
