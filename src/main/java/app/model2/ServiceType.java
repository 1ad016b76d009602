/*
 * Six numbered service types plus NONE, in declared order.
 */
package app.model2;

public enum ServiceType {
    NONE, TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6
}
