package app.layouts;

/**
 * Holds the footer type value 2, distinct from HeaderTypes.HEADER.
 */
public final class FooterTypes {

	public static final int FOOTER = 2;

}
