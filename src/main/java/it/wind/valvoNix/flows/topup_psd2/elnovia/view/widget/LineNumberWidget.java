/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.widget;

public class LineNumberWidget
{
}
