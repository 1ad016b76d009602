/*
 * Lists three deep-link states: processed, pending, or none.
 */
package it.wind.valvoNix.flows.navigation;

public enum DeeplinkState {
	PROCESSED,
	PENDING,
	NONE
}
