/*
 * A RecyclerView that takes no touch input. It intercepts every event so its items never receive
 * them, then declines to handle them, which leaves the gesture to its ancestors.
 */
package jp.zalnoria.roco.component.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class NoneTouchEventRecyclerView extends RecyclerView {

  public NoneTouchEventRecyclerView(Context context) {

    super(context);
  }

  public NoneTouchEventRecyclerView(Context context, AttributeSet attrs) {

    super(context, attrs);
  }

  public NoneTouchEventRecyclerView(Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {

    return false;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent event) {

    // Returning true keeps every event from reaching the items; onTouchEvent then returns false,
    // so neither scrolling nor item taps happen.
    return true;
  }
}
