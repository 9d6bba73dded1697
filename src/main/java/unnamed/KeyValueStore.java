/*
 * Minimal storage contract: int and long writes, and typed reads with a default.
 */
package unnamed;

public interface KeyValueStore {
    void put(String key, int value);

    void put(String key, long value);

    <T> T get(String key, T defaultValue);
}
