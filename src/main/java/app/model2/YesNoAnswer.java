/*
 * Four answer values: Y, N, NA and NONE.
 */
package app.model2;

public enum  YesNoAnswer {
    Y,N,NA,NONE
}
