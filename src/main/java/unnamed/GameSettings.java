/*
 * Keeps a balance and, for the cosmos, slot, lotto and piggy-bank games, a remaining-use counter
 * and a saved long timer start, all through a KeyValueStore backed by SharedPrefsStore. Each
 * getter reads the store and falls back to a default when nothing is saved; each setter writes
 * straight through, and nothing is cached here. The use and add helpers read a counter, check a
 * bound and write the new value back, returning false when the bound stops them.
 */
package unnamed;

import android.content.Context;

public class GameSettings {
    /**
     * Fixed storage keys, one per value; changing a string leaves anything saved under the old key
     * unread.
     */
    private final String balanceKey;
    private final String cosmosSpinsKey;
    private final String cosmosTimerKey;
    private final String slotSpinsKey;
    private final String slotTimerKey;
    private final String lottoTriesKey;
    private final String lottoTimerKey;
    private final String piggyBankTriesKey;
    private final String piggyBankTimerKey;
    private KeyValueStore store;

    public GameSettings(Context context) {
        this.balanceKey = "xpeiuaaidn";
        this.cosmosSpinsKey = "ctjggmfuzp";
        this.cosmosTimerKey = "ttpoefbskx";
        this.slotSpinsKey = "xeebizbfio";
        this.slotTimerKey = "qqettszcjs";
        this.lottoTriesKey = "dukalaxoct";
        this.lottoTimerKey = "qzivakjusc";
        this.piggyBankTriesKey = "tkpeaumqgo";
        this.piggyBankTimerKey = "dfhwhblmui";
        // Each GameSettings builds its own SharedPrefsStore, which initialises Hawk again.
        this.store = new SharedPrefsStore(context);
    }

    public int getBalance() {
        return store.get(balanceKey, 0);
    }

    public void setBalance(int balance) {
        store.put(balanceKey, balance);
    }

    public int getCosmosSpins() {
        // Cosmos and slot spins start at 5 until a value is saved, and 5 is also where
        // addCosmosSpin and addSlotSpin stop.
        return store.get(cosmosSpinsKey, 5);
    }

    public void setCosmosSpins(int spins) {
        store.put(cosmosSpinsKey, spins);
    }

    public long getCosmosTimerStart() {
        // Timer starts read as 0 until one is saved.
        return store.get(cosmosTimerKey, 0L);
    }

    public void setCosmosTimerStart(long timerStart) {
        store.put(cosmosTimerKey, timerStart);
    }

    public int getSlotSpins() {
        return store.get(slotSpinsKey, 5);
    }

    public void setSlotSpins(int spins) {
        store.put(slotSpinsKey, spins);
    }

    public long getSlotTimerStart() {
        return store.get(slotTimerKey, 0L);
    }

    public void setSlotTimerStart(long timerStart) {
        store.put(slotTimerKey, timerStart);
    }

    public int getLottoTries() {
        // Lotto and piggy-bank tries start at 10, the same cap their add methods clamp to.
        return store.get(this.lottoTriesKey, 10);
    }

    public void setLottoTries(int tries) {
        store.put(this.lottoTriesKey, tries);
    }

    public long getLottoTimerStart() {
        return store.get(this.lottoTimerKey, 0L);
    }

    public void setLottoTimerStart(long lottoTimerStart) {
        store.put(this.lottoTimerKey, lottoTimerStart);
    }

    public int getPiggyBankTries() {
        return store.get(this.piggyBankTriesKey, 10);
    }

    public void setPiggyBankTries(int tries) {
        store.put(this.piggyBankTriesKey, tries);
    }

    public long getPiggyBankTimerStart() {
        return store.get(this.piggyBankTimerKey, 0L);
    }

    public void setPiggyBankTimerStart(long timerStart) {
        store.put(this.piggyBankTimerKey, timerStart);
    }

    public void addBalance(int change) {
        // No upper bound is applied, and a negative change lowers the balance.
        setBalance(getBalance() + change);
    }

    public boolean spendBalance(int cost) {
        int balance = getBalance();
        // Spending the whole balance is allowed. Example: a balance of 30 with cost 30 leaves 0
        // and returns true, while cost 31 returns false and writes nothing.
        if (balance < cost) {
            return false;
        }
        setBalance(balance - cost);
        return true;
    }

    public boolean tryUseCosmosSpin() {
        int spins = getCosmosSpins();
        // Only an exact zero is refused; otherwise one spin is taken.
        if (spins == 0) {
            return false;
        }
        setCosmosSpins(spins - 1);
        return true;
    }

    public boolean addCosmosSpin() {
        int spins = getCosmosSpins();
        // Refuses only at exactly 5; below that one spin is added.
        if (spins == 5) {
            return false;
        }
        setCosmosSpins(spins + 1);
        return true;
    }

    public boolean useSlotSpin() {
        int spins = getSlotSpins();
        if (spins == 0) {
            return false;
        }
        setSlotSpins(spins - 1);
        return true;
    }

    public boolean addSlotSpin() {
        int spins = getSlotSpins();
        if (spins == 5) {
            return false;
        }
        setSlotSpins(spins + 1);
        return true;
    }

    public boolean useLottoTry() {
        int tries = getLottoTries();
        if (tries == 0) {
            return false;
        }
        setLottoTries(tries - 1);
        return true;
    }

    public boolean addLottoTries(int tries) {
        int totalTries = getLottoTries();
        // Returns false only when already at 10. Otherwise the sum is capped: 7 plus 5 saves 10,
        // and 3 plus 4 saves 7, both returning true.
        if (totalTries == 10) {
            return false;
        }
        if (totalTries + tries > 10) {
            setLottoTries(10);
        } else {
            setLottoTries(totalTries + tries);
        }
        return true;
    }

    public boolean usePiggyBankTry() {
        int tries = getPiggyBankTries();
        if (tries == 0) {
            return false;
        }
        setPiggyBankTries(tries - 1);
        return true;
    }

    public boolean addPiggyBankTries(int tries) {
        // Same rules as addLottoTries: false at 10, else the sum is capped at 10.
        int totalTries = getPiggyBankTries();
        if (totalTries == 10) {
            return false;
        }
        if (totalTries + tries > 10) {
            setPiggyBankTries(10);
        } else {
            setPiggyBankTries(totalTries + tries);
        }
        return true;
    }
}
