/*
 * Lists the six game kinds; no behaviour is attached to them.
 */
package unnamed;

public enum GameType {
    CANDY,
    COSMOS,
    PIGGY_BANK,
    SLOT,
    LOTTO,
    FRUIT_MARKET
}
