package unnamed;

import android.content.Context;

public class SharedPrefsStore implements KeyValueStore {
    SharedPrefsStore(Context context) {
        // Initialises PersistentStorage on every construction; put and get rely on it.
        PersistentStorage.init(context).build();
    }

    @Override
    public void put(String key, int value) {
        // Boxed as Integer, so it must be read back with an Integer default.
        PersistentStorage.put(key, Integer.valueOf(value));
    }

    @Override
    public void put(String key, long value) {
        PersistentStorage.put(key, Long.valueOf(value));
    }

    @Override
    public <T> T get(String key, T defaultValue) {
        return PersistentStorage.get(key, defaultValue);
    }
}
