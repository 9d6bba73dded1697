/*
 * Builds preference keys: formatKey("user", "id") yields "null.KEY_user.id".
 */
package unnamed;

public class PrefKeys {
    public static String formatKey(String tag, String key) {
        return String.format("%s%s.%s", "null.KEY_", tag, key);
    }

}
