/*
 * Contract a flex container gives to its line-building code: measuring and placing child views,
 * recording FlexLine objects, and reporting padding, layout direction and item alignment.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface LayoutHelper {

    int getChildSize(View view, int widthMeasureSpec, int heightMeasureSpec);

    int getChildMeasureSpec(int parentSize, int parentPadding, int childDimension);

    int indexOfView(View view);

    void addFlexLine(FlexLine flexLine);

    int getFlexLineCount();

    /**
     * Takes the parent's width and height measure specs along with the line index, so a line's
     * size can depend on the current measurement.
     */
    int getFlexLineSize(int index, int widthSpec, int heightSpec);

    void layoutItem(View view, int left, int top, FlexLine flexLine);

    View getChildAt(int index);

    int getChildCount();

    void addViewAt(int index, View view);

    int getFlexDirection();

    int getPaddingLeft();

    int getPaddingRight();

    int getPaddingTop();

    int getPaddingBottom();

    /**
     * Start and end padding sit beside left and right so callers can follow layout direction, as
     * reported by isLayoutRtl.
     */
    int getPaddingStart();

    int getPaddingEnd();

    int getLayoutDirection();

    boolean isLayoutRtl();

    int getAlignItems();

    List<FlexLine> getFlexLines();
}
