/*
 * Holds a list of LineSummaryFisso.Parameter values. The list starts empty, and the setter swaps
 * in the caller's list as is.
 */
package it.wind.valvoNix.bean;

import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import java.util.ArrayList;

public class FamilyParameters {
	
	ArrayList<Parameter> jsonListParameters = new ArrayList<Parameter>();

	public ArrayList<Parameter> getJsonListParameters() {
		return jsonListParameters;
	}

	public void setJsonListParameters(ArrayList<Parameter> jsonListParameters) {
		this.jsonListParameters = jsonListParameters;
	}
	
}
