/*
 * Contract for making native code available, throwing LibraryLoadException on failure.
 */
package unnamed;

public interface NativeLoader {
    void ensureLoaded() throws LibraryLoadException;
}
