/*
 * Shared Random giving uniform ints in an inclusive range: nextInRange(2, 4) yields 2, 3 or 4.
 */
package unnamed;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    public static int nextInRange(int min, int max) {
        // max below min makes the bound zero or negative, and nextInt then throws
        // IllegalArgumentException.
        return random.nextInt((max - min) + 1) + min;
    }
}
