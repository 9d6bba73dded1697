/*
 * Holds one reel symbol; SlotType gives uniform random symbols through RandomUtil.nextInRange,
 * optionally leaving some out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Slot {
    private final SlotType type;

    public Slot(SlotType type) {
        this.type = type;
    }

    public SlotType getType() {
        return type;
    }

    public enum SlotType {
        BELL,
        CHERRY,
        COIN,
        COINS,
        SEVEN;

        public static SlotType random() {
            int randomOrdinal = RandomUtil.nextInRange(0, SlotType.values().length - 1);
            return SlotType.values()[randomOrdinal];
        }

        public static SlotType randomExcluding(SlotType... exclude) {
            List<SlotType> types = new ArrayList<>(Arrays.asList(SlotType.values()));
            // removeAll drops every listed type; excluding all five leaves nextInRange(0, -1),
            // which throws. Example: excluding BELL and SEVEN picks CHERRY, COIN or COINS, a third
            // each.
            types.removeAll(Arrays.asList(exclude));
            int randomOrdinal = RandomUtil.nextInRange(0, types.size() - 1);
            return types.get(randomOrdinal);
        }

        public static SlotType randomExcludingOne(SlotType exclude) {
            List<SlotType> types = new ArrayList<>(Arrays.asList(SlotType.values()));
            types.remove(exclude);
            int randomOrdinal = RandomUtil.nextInRange(0, types.size() - 1);
            return types.get(randomOrdinal);
        }

        public static int randomExcludingOrdinal(SlotType exclude) {
            SlotType type = SlotType.randomExcludingOne(exclude);
            // The ordinal is in the full enum, not the shortened list: excluding CHERRY yields 0,
            // 2, 3 or 4.
            return type.ordinal();
        }
    }
}
