/*
 * Defines a type with no fields; its only member is a public no-argument constructor.
 */
package it.wind.valvoNix.bean;

public class TuoiDatiOption {
	
	public TuoiDatiOption() {
	}

}
