/*
 * Five size levels, which SizeMapperImpl maps in order to 10, 15, 20, 30 and 40.
 */
package app.sizes;

public enum Size2 {
    TINY, SMALL, MEDIUM, BIG, HUGE
}
