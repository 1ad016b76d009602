/*
 * Strict comparisons, so zero and any negative width or height give false, while 1 gives true.
 */
package app.sizes;

public class PositiveCheckerImpl implements PositiveChecker {

    @Override
    public boolean isPositiveWidth(int width) {
        return width > 0;
    }

    @Override
    public boolean isPositiveHeight(int height) {
        return height > 0;
    }
}
