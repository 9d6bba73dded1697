/*
 * Picks one of a fixed set of tagged rewards at random, weighted by each entry's probability. The
 * constructor copies the entries and checks that their probabilities sum to one. pickReward sorts
 * a copy by ascending reward, walks a running sum against one uniform draw, logs the chosen reward
 * and returns that entry.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LottoHelper {
    private final List<TaggedOutcome> rewards = new ArrayList<>(10);

    /**
     * Throws unless the probabilities sum to 1.0f, give or take float rounding. An empty array sums
     * to 0 and throws.
     */
    public LottoHelper(TaggedOutcome[] taggedProbableRewards) {
        this.rewards.addAll(Arrays.asList(taggedProbableRewards));
        validateProbabilities();
    }

    public TaggedOutcome pickReward() {
        List<TaggedOutcome> sortedRewards = new ArrayList<>(this.rewards);
        // Sorting a copy leaves the stored list untouched; Collections.sort is stable, so entries
        // with equal rewards keep their input order.
        Collections.sort(sortedRewards, (probableReward1, probableReward2) -> {
            int reward1 = probableReward1.getReward();
            int reward2 = probableReward2.getReward();
            return reward1 == reward2 ? 0 : reward1 < reward2 ? -1 : 1;
        });
        double p = Math.random();
        double cumulativeProbability = 0.0;
        // If float rounding leaves the running sum below p, this lowest-reward entry is returned.
        TaggedOutcome currentReward = sortedRewards.get(0);
        for (TaggedOutcome reward : sortedRewards) {
            cumulativeProbability += reward.getProbability();
            // Example: rewards 10, 50 and 100 with probabilities 0.5, 0.3 and 0.2; p = 0.7 passes
            // 0.5 and stops at 0.8, giving 50.
            if (p <= cumulativeProbability) {
                currentReward = reward;
                break;
            }
        }
        Log.d("LottoHelper", "Reward: " + currentReward.getReward());
        return currentReward;
    }

    private void validateProbabilities() {
        float sum = 0.0f;
        for (TaggedOutcome reward : this.rewards) {
            sum += reward.getProbability();
        }
        // The tolerance 1e-5 absorbs float rounding in the sum.
        if (Math.abs(sum - 1.0f) > 1e-5f) {
            throw new IllegalArgumentException("Sum of probabilities != 1");
        }
    }
}
