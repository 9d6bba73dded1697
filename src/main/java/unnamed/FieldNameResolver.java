package unnamed;

import java.lang.reflect.Field;

/**
 * Maps a Java Field to the name used for it.
 */
public interface FieldNameResolver {

	/**
	 * Performs the resolving of the field name.
	 * @param field the field of which the name is to be resolved.
	 * @return resolved name.
	 */
	String resolveName(Field field);

}
