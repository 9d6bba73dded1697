package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FlexLine {
    int maxMainSize;
    float totalFlexGrow;
    float totalFlexShrink;
    public int crossSize;
    /**
     * Starts at the extreme values, so the first item's edges always replace them.
     */
    int minLeft = Integer.MAX_VALUE;
    int minTop = Integer.MAX_VALUE;
    int maxRight = Integer.MIN_VALUE;
    int maxBottom = Integer.MIN_VALUE;
    public int firstIndex;
    public int lastIndex;
    int itemCount;
    List<Integer> indices = new ArrayList<>();

    public int mainSize;
    public int mainSizeOffset;

    public int crossSizeOffset;

    int baseIndex;

    /**
     * Package-private, so only code in this package creates lines.
     */
    FlexLine() {
    }

    /**
     * Returns the index of the first view in this flex line.
     */
    public int getFirstIndex() {
        // Index in the container's child list.
        return firstIndex;
    }

    /**
     * Returns the index of the last view in this flex line.
     */
    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * Returns the number of items holding this flex line.
     */
    public int getItemCount() {
        // Computed from lastIndex and baseIndex.
        return lastIndex - baseIndex;
    }

}
