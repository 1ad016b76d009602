package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the TYPO procedure fixedRoamingOptionArea: the prices of calls from a fixed line to each area.
 */
public class OptionsEsteroArea {

	private List<OptionEsteroArea> output;

	public List<OptionEsteroArea> getOutput() {
		return output;
	}
}
