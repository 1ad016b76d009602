/*
 * Three retention levels; RetentionHolder uses RUNTIME when none is given.
 */
package app.annotations;

public enum RetentionLevel {
    SOURCE,
    BINARY,
    RUNTIME
}
