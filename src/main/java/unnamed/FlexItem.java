/*
 * Read-only description of one flexible-layout child: its ordering, self-alignment, basis, grow
 * and shrink factors, size limits, margins and wrap-before flag, parcelable for saving.
 */
package unnamed;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    int getOrder();

    int getAlignSelf();

    float getFlexBasisPercent();

    float getFlexGrow();

    float getFlexShrink();

    int getMinWidth();

    int getMinHeight();

    int getMaxWidth();

    int getMaxHeight();

    int getWidth();

    int getHeight();

    int getMarginTop();

    int getMarginRight();

    int getMarginBottom();

    int getMarginStart();

    boolean isWrapBefore();

    int getMarginEnd();
}
