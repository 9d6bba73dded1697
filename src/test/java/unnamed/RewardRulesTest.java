/*
 * Tests the random reward pickers and a few helpers with fixed rules. Wheel spins must give an
 * angle built from the sector's position in the array, three full turns, an optional half-sector
 * shift and a direction sign. Weighted pickers must never choose a zero-probability outcome and
 * must refuse weights that do not total one. The other tests check that slot types honour their
 * exclusions, that indices and ranges are drawn correctly, that a key string has an exact format,
 * and that a native library that fails to load is tried only once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardRulesTest {

    @Test
    public void spinWheelAngleComesFromTheSectorOrderOffsetAndDirection() {
        // Sectors out of reward order, so a position taken from the sorted copy would show.
        Outcome[] sectors = {new Outcome(30, 0.25f), new Outcome(10, 0.25f), new Outcome(40, 0.25f), new Outcome(20, 0.25f)};
        // The boolean and int arguments set direction and offset. With (false, 1) the angle is
        // negative and shifted by half a sector, and with (true, -1) it is positive with no shift.
        SpinWheel clockwiseShifted = new SpinWheel(sectors, false, 1);
        SpinWheel counterClockwise = new SpinWheel(sectors, true, -1);
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            Pair<Outcome, Float> shifted = clockwiseShifted.spin();
            int index = Arrays.asList(sectors).indexOf(shifted.first);
            // Three turns, 90 degrees a sector, and half a sector (45) when none sits at 0.
            assertEquals(-(1080 + 90 * index + 45), shifted.second, 0f);
            Pair<Outcome, Float> back = counterClockwise.spin();
            assertEquals(1080 - 90 * Arrays.asList(sectors).indexOf(back.first), back.second, 0f);
            seen.add(shifted.first.getReward());
        }
        // Each sector has probability 0.25, so 200 spins are expected to reach all four rewards.
        assertEquals(4, seen.size());
    }

    @Test
    public void weightedPicksFollowTheProbabilitiesWhichMustSumToOne() {
        Outcome never = new Outcome(50, 0f);
        SpinWheel wheel = new SpinWheel(new Outcome[] {never, new Outcome(5, 1f)}, true, 1);
        TaggedOutcome sure = new TaggedOutcome(10, 1f, 4);
        LottoHelper lotto = new LottoHelper(new TaggedOutcome[] {new TaggedOutcome(100, 0f, 5), sure});
        for (int i = 0; i < 100; i++) {
            assertNotSame(never, wheel.spin().first);
            assertSame(sure, lotto.pickReward());
        }
        Outcome[] tenths = new Outcome[10];
        TaggedOutcome[] taggedTenths = new TaggedOutcome[10];
        for (int i = 0; i < 10; i++) {
            tenths[i] = new Outcome(i, 0.1f);
            taggedTenths[i] = new TaggedOutcome(i, 0.1f, i);
        }
        // Ten weights of 0.1 are accepted as summing to one, while totals of 0.9 and 0.7 and an
        // empty array are refused with IllegalArgumentException.
        new SpinWheel(tenths, true, 1);
        new LottoHelper(taggedTenths);
        assertThrows(IllegalArgumentException.class, () -> new SpinWheel(new Outcome[] {new Outcome(1, 0.5f), new Outcome(2, 0.4f)}, true, 1));
        assertThrows(IllegalArgumentException.class, () -> new LottoHelper(new TaggedOutcome[] {new TaggedOutcome(1, 0.7f, 1)}));
        assertThrows(IllegalArgumentException.class, () -> new LottoHelper(new TaggedOutcome[0]));
    }

    @Test
    public void slotMatchesShareOutOneAndEveryPickIsOneOfThem() {
        float sum = 0f;
        for (SlotMatchHelper.SlotMatch match : SlotMatchHelper.SlotMatch.values()) {
            sum += match.getProbability();
        }
        assertEquals(1f, sum, 1e-6f);
        SlotMatchHelper helper = new SlotMatchHelper();
        for (int i = 0; i < 100; i++) {
            assertTrue(Arrays.asList(SlotMatchHelper.SlotMatch.values()).contains(helper.pickMatch()));
        }
    }

    @Test
    public void slotTypePickersNeverReturnWhatTheyExclude() {
        Set<Slot.SlotType> seen = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            seen.add(Slot.SlotType.random());
            // randomExcluding takes any number of types to skip. randomExcludingOrdinal returns an
            // ordinal rather than a type, so it is compared as an int.
            Slot.SlotType excluded = Slot.SlotType.randomExcluding(Slot.SlotType.BELL, Slot.SlotType.SEVEN);
            assertNotEquals(Slot.SlotType.BELL, excluded);
            assertNotEquals(Slot.SlotType.SEVEN, excluded);
            assertNotEquals(Slot.SlotType.CHERRY, Slot.SlotType.randomExcludingOne(Slot.SlotType.CHERRY));
            assertNotEquals(Slot.SlotType.COIN.ordinal(), Slot.SlotType.randomExcludingOrdinal(Slot.SlotType.COIN));
        }
        // Over 300 draws, random() is expected to return five distinct types. Excluding every type
        // leaves nothing to pick, and the call throws.
        assertEquals(5, seen.size());
        assertThrows(IllegalArgumentException.class, () -> Slot.SlotType.randomExcluding(Slot.SlotType.values()));
    }

    @Test
    public void uniqueIndexPickerGivesEachIndexOnceAndRandomUtilKeepsBothEnds() {
        UniqueIndexPicker picker = new UniqueIndexPicker(5);
        Set<Integer> taken = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            taken.add(picker.takeRandomIndex());
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4)), taken);
        // Once all five indices have been taken, a further take throws.
        assertThrows(IllegalArgumentException.class, picker::takeRandomIndex);

        Set<Integer> values = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            values.add(RandomUtil.nextInRange(3, 5));
        }
        // Both ends are inclusive: a range from 3 to 5 yields 3, 4 and 5, and a reversed range
        // throws.
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), values);
        assertThrows(IllegalArgumentException.class, () -> RandomUtil.nextInRange(5, 4));
    }

    @Test
    public void keysAndReflectedFields() throws Exception {
        // The exact string is checked, including its "null" prefix.
        assertEquals("null.KEY_A.b", PrefKeys.formatKey("A", "b"));
        Field field = Outcome.class.getDeclaredField("reward");
        new ReflectedField(field);
        // Reading the field after it has been wrapped in ReflectedField checks that the wrapping
        // leaves it readable.
        assertEquals(7, field.get(new Outcome(7, 1f)));
    }

    @Test
    public void nativeLibraryLoaderTriesOnceAndRethrowsTheFirstError() {
        NativeLibraryLoader loader = new NativeLibraryLoader();
        LibraryLoadException first = assertThrows(LibraryLoadException.class, loader::ensureLoaded);
        // Under the JVM the library cannot load, so the first call fails with an
        // UnsatisfiedLinkError as the cause.
        assertTrue(first.getCause() instanceof UnsatisfiedLinkError);
        LibraryLoadException second = assertThrows(LibraryLoadException.class, loader::ensureLoaded);
        // The second call rethrows that same cause instead of trying to load again.
        assertSame(first.getCause(), second.getCause());
    }
}
