/*
 * Wraps a reflection Field, handing it to ReflectionUtils.makeAccessible before storing it.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectedField {

    private final Field field;

    public ReflectedField(final Field field) {
        ReflectionUtils.makeAccessible(field);

        this.field = field;
    }

}
