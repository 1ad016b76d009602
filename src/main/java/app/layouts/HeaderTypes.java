package app.layouts;

/**
 * Holds the header type value 3, distinct from FooterTypes.FOOTER.
 */
public final class HeaderTypes {

	public static final int HEADER = 3;

}
