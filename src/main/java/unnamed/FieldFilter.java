package unnamed;

/**
 * Decides which reflected fields take part. Both checks return true to include.
 */
public interface FieldFilter {

	/**
	 * Determine whether the given field is to be included.
	 * @param field the field to check
	 * @return {@code true} if the field is to be included
	 */
	boolean acceptsField(ReflectedField field);

	/**
	 * Determine whether the given field type is accepted.
	 * @param fieldType the type to check
	 * @return {@code true} if the field's type is accepted
	 */
	boolean acceptsType(Class<?> fieldType);

}
