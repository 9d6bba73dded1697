/*
 * Two-valued limited or unlimited flag; no behaviour is attached to it.
 */
package unnamed;

public enum Limit {
    LIMITED,
    UNLIMITED
}
