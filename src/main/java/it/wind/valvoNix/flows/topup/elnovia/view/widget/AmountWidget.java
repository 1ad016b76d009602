/*
 * Declares an empty class with no fields or methods of its own.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.widget;

public class AmountWidget{}
