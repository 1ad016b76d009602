package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the TYPO procedure roamingRopzs: the roaming offers a line can have.
 */
public class RopzList {

	private List<Ropz> ropzs;

	public List<Ropz> getRopzs() {
		return ropzs;
	}
}
