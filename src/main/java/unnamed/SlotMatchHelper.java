/*
 * Draws one SlotMatch at random with the probabilities declared on the enum, whose eleven values
 * add up to 1.0. pickMatch sorts the matches by ascending probability, walks a running sum against
 * one uniform draw, logs the chosen reward and returns the match.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SlotMatchHelper {
    public SlotMatch pickMatch() {
        // values() returns a fresh array on each call, so sorting this list view leaves the enum's
        // own order alone.
        List<SlotMatch> sortedRewards = Arrays.asList(SlotMatch.values());
        // The sort is stable, so ties keep declaration order; the sorted list starts NO_MATCH
        // 0.01, TRIPLE_SEVEN 0.02, DOUBLE_SEVEN 0.03.
        Collections.sort(sortedRewards, (match1, match2) -> {
            float probability1 = match1.getProbability();
            float probability2 = match2.getProbability();
            return probability1 == probability2 ? 0 : probability1 < probability2 ? -1 : 1;
        });
        double p = Math.random();
        double cumulativeProbability = 0.0;
        // If float rounding leaves the running sum below p, the least likely match, NO_MATCH, is
        // returned.
        SlotMatch currentMatch = sortedRewards.get(0);
        for (SlotMatch match : sortedRewards) {
            cumulativeProbability += match.getProbability();
            // Example: p = 0.04 passes sums 0.01 and 0.03 and stops at 0.06, giving DOUBLE_SEVEN.
            if (p <= cumulativeProbability) {
                currentMatch = match;
                break;
            }
        }
        Log.d("SlotMatchHelper", "Reward: " + currentMatch.getReward());
        return currentMatch;
    }

    public enum SlotMatch {
        TRIPLE_SEVEN(0.02f, 100),
        TRIPLE_BELL(0.05f, 50),
        TRIPLE_CHERRY(0.1f, 30),
        TRIPLE_COINS(0.1f, 20),
        TRIPLE_COIN(0.2f, 10),
        DOUBLE_SEVEN(0.03f, 50),
        DOUBLE_BELL(0.05f, 25),
        DOUBLE_CHERRY(0.1f, 15),
        DOUBLE_COINS(0.14f, 10),
        DOUBLE_COIN(0.2f, 5),
        NO_MATCH(0.01f, 0);

        private final float probability;
        private final int reward;

        private SlotMatch(float probability, int reward) {
            this.probability = probability;
            this.reward = reward;
        }

        public float getProbability() {
            return probability;
        }

        public int getReward() {
            return reward;
        }
    }
}
