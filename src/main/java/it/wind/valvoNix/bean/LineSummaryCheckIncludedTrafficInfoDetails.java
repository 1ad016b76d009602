/*
 * Declares no members of its own, so it holds only what LineSummaryInfoDetails holds.
 */
package it.wind.valvoNix.bean;

public class LineSummaryCheckIncludedTrafficInfoDetails extends
		LineSummaryInfoDetails {

}
