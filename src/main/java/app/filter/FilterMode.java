/*
 * Lists the three modes a filter can take: ALL, INCLUDE and NOT_INCLUDE.
 */
package app.filter;

public enum FilterMode {
    ALL,
    INCLUDE,
    NOT_INCLUDE,
}
