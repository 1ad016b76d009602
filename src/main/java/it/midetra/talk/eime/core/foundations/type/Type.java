package it.midetra.talk.eime.core.foundations.type;

/**
 * Type provides an interface for all classes that need to wrap a concrete class.
 *
 * @param <T>
 *            the wrapped class
 */
public interface Type<T>
{
	/**
	 * Gets the concrete class associated with this {@link Type}
	 * 
	 * @return
	 *         The class
	 */
	public Class<T> getTypeClass();

	/**
	 * Gets the name of the type associated with this {@link Type}
	 * 
	 * @return
	 *         The type name
	 */
	public String getTypeName();
}
