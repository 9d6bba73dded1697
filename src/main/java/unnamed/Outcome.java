/*
 * Immutable pair of an integer reward and the float probability of drawing it, read by LottoHelper
 * through TaggedOutcome.
 */
package unnamed;

public class Outcome {
    private final int reward;
    private final float probability;

    public Outcome(int reward, float probability) {
        this.reward = reward;
        this.probability = probability;
    }

    public int getReward() {
        return reward;
    }

    public float getProbability() {
        return probability;
    }
}
