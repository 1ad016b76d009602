/*
 * Wraps a list of TreErrorModel entries behind a getter and setter; the list stays null until set.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import java.util.ArrayList;

public class ErrorMappingModel {

	private ArrayList<TreErrorModel> errorsCodes;

	public ArrayList<TreErrorModel> getErrorsCodes() {
		return errorsCodes;
	}

	public void setErrorsCodes(ArrayList<TreErrorModel> errorsCodes) {
		this.errorsCodes = errorsCodes;
	}

}
