/*
 * Exercises GameSettings through the application's own instance, which is backed by the real Hawk
 * store under Robolectric. One test writes every balance, counter and timer start and then reads
 * them back through a second GameSettings built on the same application, showing that values are
 * stored and not only held in memory. The others pin the counting rules: spending never goes below
 * zero, spins run from a cap of five down to zero, and tries run from a cap of ten, with additions
 * clamped to that cap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GameSettings over the real Hawk store, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The application is cast to BaseApplication, so the test application must be that class for
     * the settings to be reached.
     */
    private final GameSettings settings = ((BaseApplication) app).getSettings();

    @Test
    public void progressSurvivesARestart() {
        // The value is above Integer.MAX_VALUE, so any timer start stored or read back as an int
        // would fail the comparisons below.
        long start = 1_700_000_000_123L; // a clock time, beyond an int
        settings.setBalance(4321);
        settings.setCosmosSpins(2);
        settings.setCosmosTimerStart(start);
        settings.setSlotSpins(3);
        settings.setSlotTimerStart(start + 1);
        settings.setLottoTries(4);
        settings.setLottoTimerStart(start + 2);
        settings.setPiggyBankTries(6);
        settings.setPiggyBankTimerStart(start + 3);

        // A second instance over the same application reads only what the store kept, the way a
        // restart would.
        GameSettings restarted = new GameSettings(app);

        assertEquals(4321, restarted.getBalance());
        assertEquals(2, restarted.getCosmosSpins());
        assertEquals(start, restarted.getCosmosTimerStart());
        assertEquals(3, restarted.getSlotSpins());
        assertEquals(start + 1, restarted.getSlotTimerStart());
        assertEquals(4, restarted.getLottoTries());
        assertEquals(start + 2, restarted.getLottoTimerStart());
        assertEquals(6, restarted.getPiggyBankTries());
        assertEquals(start + 3, restarted.getPiggyBankTimerStart());
    }

    @Test
    public void spendingRefusesWhatTheBalanceCannotCover() {
        // A refused spend returns false and leaves the balance as it was, as the 61-of-60 case
        // confirms.
        assertFalse(settings.spendBalance(1)); // a new player has 0
        settings.addBalance(60);
        assertFalse(settings.spendBalance(61));
        assertEquals(60, settings.getBalance());
        assertTrue(settings.spendBalance(60));
        assertEquals(0, settings.getBalance());
    }

    @Test
    public void spinsStartAtTheCapOfFiveAndStopAtZero() {
        // A new player already holds the full five spins, so adding one more is refused and
        // returns false.
        assertFalse(settings.addCosmosSpin());
        assertFalse(settings.addSlotSpin());
        for (int i = 0; i < 5; i++) {
            assertTrue(settings.tryUseCosmosSpin());
            assertTrue(settings.useSlotSpin());
        }
        // The sixth use fails and the count stays at 0 rather than going negative.
        assertFalse(settings.tryUseCosmosSpin());
        assertFalse(settings.useSlotSpin());
        assertEquals(0, settings.getCosmosSpins());
        assertEquals(0, settings.getSlotSpins());
        assertTrue(settings.addCosmosSpin());
        assertTrue(settings.addSlotSpin());
        assertEquals(1, settings.getCosmosSpins());
        assertEquals(1, settings.getSlotSpins());
    }

    @Test
    public void triesStartAtTheCapOfTenStopAtZeroAndAddingClamps() {
        // Tries start at ten, so even adding two is refused at the cap.
        assertFalse(settings.addLottoTries(2));
        assertFalse(settings.addPiggyBankTries(2));
        for (int i = 0; i < 10; i++) {
            assertTrue(settings.useLottoTry());
            assertTrue(settings.usePiggyBankTry());
        }
        assertFalse(settings.useLottoTry());
        assertFalse(settings.usePiggyBankTry());
        assertEquals(0, settings.getLottoTries());
        assertEquals(0, settings.getPiggyBankTries());

        assertTrue(settings.addLottoTries(2));
        assertTrue(settings.addPiggyBankTries(2));
        assertEquals(2, settings.getLottoTries());
        assertEquals(2, settings.getPiggyBankTries());
        settings.setLottoTries(8);
        settings.setPiggyBankTries(8);
        // From 8, adding 5 would give 13. It is clamped to 10, and the call still returns true
        // because some tries were added.
        assertTrue(settings.addLottoTries(5));
        assertTrue(settings.addPiggyBankTries(5));
        assertEquals(10, settings.getLottoTries());
        assertEquals(10, settings.getPiggyBankTries());
    }
}
