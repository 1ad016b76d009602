/*
 * A final Screen subclass that adds no members of its own.
 */
package screen;

public final class DefaultScreen extends Screen {
}
