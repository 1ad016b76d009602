/*
 * Four stack kinds; LEGACY and DIGITAL match the names in StackTypes.
 */
package app.model2;

public enum LineStack {
    LEGACY, DIGITAL, NO_STACK, TRE
}
