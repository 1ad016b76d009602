/*
 * Declares an empty class; only the implicit no-argument constructor exists.
 */
package it.wind.valvoNix.bean;

public class BollettiniResponse {
}
