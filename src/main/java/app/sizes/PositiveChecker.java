/*
 * Contract for checking that a width or a height is strictly above zero.
 */
package app.sizes;

public interface PositiveChecker {
    boolean isPositiveWidth(int width);
    boolean isPositiveHeight(int height);
}
