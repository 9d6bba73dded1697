/*
 * Hands out each index from 0 to size - 1 once, in random order; size 3 might yield 2, 0, then 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class UniqueIndexPicker {
    private final List<Integer> available = new ArrayList<>();

    public UniqueIndexPicker(int size) {
        for (int i = 0; i < size; i++) {
            available.add(i);
        }
    }

    public int takeRandomIndex() {
        // Once every index is taken, this asks nextInRange(0, -1), which throws.
        int indexToConsume = RandomUtil.nextInRange(0, available.size() - 1);
        int index = available.get(indexToConsume);
        // remove(int) removes by position, not by value, which is why the position is passed.
        available.remove(indexToConsume);
        return index;
    }
}
