/*
 * Declares an empty class with no fields, constructors or methods.
 */
package it.wind.valvoNix.bean;

public class BollettiniPostali {
}
