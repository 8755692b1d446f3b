/*
 * A plain View whose height is its measured width times an aspect ratio. The ratio comes from a
 * layout attribute or from setAspectRatio. Only the constructors that take attributes read that
 * attribute; the context-only constructor keeps the default ratio.
 */
package jp.zalnoria.roco.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;

public class DynamicHeightView extends View {

  /**
   * Height-to-width ratio. The default of 1.0 makes the view square.
   */
  private float aspectRatio = 1.0f;

  public DynamicHeightView(Context context) {

    super(context);
  }

  public DynamicHeightView(Context context, AttributeSet attrs) {

    super(context, attrs);
    readAttributes(context, attrs);
  }

  public DynamicHeightView(Context context, AttributeSet attrs, int defStyleAttr) {

    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  public DynamicHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(context, attrs);
  }

  public void readAttributes(Context context, AttributeSet attrs) {

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DynamicHeightView);
    aspectRatio = attributes.getFloat(R.styleable.DynamicHeightView_dynamicHeightAspectRatio, 1.0f);
    // A negative attribute value is raised to 0, which gives zero height. setAspectRatio stores
    // its argument without this step.
    aspectRatio = Math.max(aspectRatio, 0.0f);
    attributes.recycle();
  }


  public final float getAspectRatio() {

    return aspectRatio;
  }


  public final void setAspectRatio(float ratio) {

    // Only stores the value; the new ratio takes effect at the next measure pass.
    aspectRatio = ratio;
  }


  // Height follows the measured width times the aspect ratio.
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The cast truncates, so width 301 with ratio 0.5 gives 150.5 and then 150. The incoming
    // height spec has no effect on the final height.
    setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * aspectRatio));
  }
}
