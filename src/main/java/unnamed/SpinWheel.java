package unnamed;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Picks one outcome at random, weighted by its probability, and turns it into a rotation angle.
 * Sector positions follow the order of the constructor array.
 */
public class SpinWheel {
    private final List<Outcome> rewards = new ArrayList<>(10);
    private float offsetAngle;
    private final int direction;

    /**
     *
     * @param probableRewards массив, описывающий все возможные исходы
     * @param halfSectorUsed имеется ли сектор в угле 0 градусов
     * @param direction направление вращения: 1 -> по часовой,
     *                            -1 -> против часовой
     */
    public SpinWheel(Outcome[] probableRewards,
                     boolean halfSectorUsed, int direction) {
        this.direction = direction;
        this.rewards.addAll(Arrays.asList(probableRewards));
        // With no sector at 0 degrees, the wheel is shifted by half a sector. For example, 6
        // outcomes give 180/6 = 30 and 7 give 25.7.
        this.offsetAngle = halfSectorUsed
                ? 0F
                : 180F/rewards.size();
        // Throws IllegalArgumentException unless the probabilities add up to 1, give or take float
        // rounding.
        this.checkProbabilities();
    }

    /**
     * <p>Возвращает значение угла на которое нужно повернуть диск.
     * Принимает во внимание смещение и направление вращения.</p>
     *
     * @return - Pair, объединяющий в себе значения:
     *          1. Приз
     *          2. Угол спина
     */
    public Pair<Outcome, Float> spin() {
        // A sorted copy is used, so this.rewards keeps the sector order that the angles rely on.
        List<Outcome> rewards = new ArrayList<>(this.rewards);
        Collections.sort(rewards, (probableReward1, probableReward2) -> {
            int reward1 = probableReward1.getReward();
            int reward2 = probableReward2.getReward();
            return reward1 == reward2 ? 0 : reward1 < reward2 ? -1 : 1;
        });
        // p is in [0, 1). It is matched against running sums in ascending reward order. For
        // example, with 0.5, 0.3 and 0.2, p = 0.6 picks the second. If p exceeds every sum, the
        // first sorted entry is kept.
        double p = Math.random();
        double cumulativeProbability = 0.0;
        Outcome currentReward = rewards.get(0);
        for (Outcome reward : rewards) {
            cumulativeProbability += reward.getProbability();
            if (p <= cumulativeProbability) {
                currentReward = reward;
                break;
            }
        }
        Log.d("SpinHelper", "Reward: " + currentReward.getReward());
        // The angle comes from the position in the original order. For example, index 2 of 6 gives
        // 360*2/6 = 120.
        float targetAngle = 360F * this.rewards.indexOf(currentReward) / this.rewards.size();
        // Three full turns are signed by direction, then target and offset are added and the total
        // is negated. For example, 1, 120 and 30 give -1230.
        float processedTargetAngle = -(direction * 360 * 3/*количество оборотов*/ +
                targetAngle + this.offsetAngle);
        return new Pair<>(currentReward, processedTargetAngle);
    }

    private void checkProbabilities() {
        float sum = 0F;
        for (Outcome reward: this.rewards) {
            sum += reward.getProbability();
        }
        if (Math.abs(sum - 1F) > 1e-5F) throw new IllegalArgumentException("Sum of probabilities != 1");
    }

}
