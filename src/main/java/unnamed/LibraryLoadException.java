/*
 * Checked exception that carries only an underlying cause.
 */
package unnamed;

public class LibraryLoadException extends Exception {
    public LibraryLoadException(Throwable cause) {
        super(cause);
    }
}
