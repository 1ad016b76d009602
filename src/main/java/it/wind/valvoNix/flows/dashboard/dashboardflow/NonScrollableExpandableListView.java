package it.wind.valvoNix.flows.dashboard.dashboardflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * The custom expandable list view.
 */
public class NonScrollableExpandableListView extends ExpandableListView {

  /**
   * Instantiates a new non scrollable expandable list view.
   *
   * @param context the context
   * @param attrs the attrs
   * @param defStyle the def style
   */
  public NonScrollableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Instantiates a new non scrollable expandable list view.
   *
   * @param context the context
   * @param attrs the attrs
   */
  public NonScrollableExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Instantiates a new non scrollable expandable list view.
   */
  public NonScrollableExpandableListView(Context context) {
    super(context);
  }

  /**
   * Measures with a very large height limit so that every item is laid out
   * and the view takes its full content height instead of scrolling.
   *
   * @param widthMeasureSpec the width measure spec
   * @param heightMeasureSpec the height measure spec
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The top two bits of a MeasureSpec hold the mode, so the size has to fit in the remaining 30
    // bits. Integer.MAX_VALUE >> 2 is 536870911, far above any real height. AT_MOST lets the list
    // measure every item and stop at its content height.
    int expandSpec = View.MeasureSpec.makeMeasureSpec(
        Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
    ViewGroup.LayoutParams params = getLayoutParams();
    // Writes the full measured height into the layout params as well as the measured dimension.
    params.height = getMeasuredHeight();
  }
}
