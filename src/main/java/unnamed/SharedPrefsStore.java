/*
 * KeyValueStore backed by Hawk: ints and longs are boxed and written under the key, and get
 * returns Hawk's stored value or the caller's default.
 */
package unnamed;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

public class SharedPrefsStore implements KeyValueStore {
    SharedPrefsStore(Context context) {
        // Initialises Hawk on every construction; put and get rely on it.
        Hawk.init(context).build();
    }

    @Override
    public void put(String key, int value) {
        Hawk.put(key, Integer.valueOf(value));
    }

    @Override
    public void put(String key, long value) {
        Hawk.put(key, Long.valueOf(value));
    }

    @Override
    public <T> T get(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }
}
