/*
 * Loads the native libraries listed in LIBRARIES with System.loadLibrary, attempting this once per
 * instance, and reports failure as a LibraryLoadException carrying the stored
 * UnsatisfiedLinkError. Both methods synchronize on the instance, so concurrent callers share a
 * single attempt.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class NativeLibraryLoader implements NativeLoader {
    private static final ArrayList<String> LIBRARIES = new ArrayList<String>() {
        {
            add("conceal");
        }
    };
    private boolean firstAttempt = true;
    private boolean loaded = false;
    private volatile UnsatisfiedLinkError loadError = null;

    @Override
    public synchronized void ensureLoaded() throws LibraryLoadException {
        if (!loadLibraries()) {
            throw new LibraryLoadException(loadError);
        }
    }

    // Loads the libraries only on the first call and remembers the result.
    private synchronized boolean loadLibraries() {
        if (!this.firstAttempt) {
            return this.loaded;
        }
        try {
            Iterator<String> it = LIBRARIES.iterator();
            while (it.hasNext()) {
                System.loadLibrary(it.next());
            }
            this.loaded = true;
        } catch (UnsatisfiedLinkError e) {
            this.loadError = e;
            this.loaded = false;
        }
        // Cleared after success or a link failure alike, so a failed load is not retried; any
        // other throwable skips this line, and the next call tries again.
        this.firstAttempt = false;
        return this.loaded;
    }
}
